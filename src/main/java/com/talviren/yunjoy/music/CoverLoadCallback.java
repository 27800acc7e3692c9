/*
 * Receives the result of an asynchronous cover-image load for a BasePlayActivity. On success it
 * stores the drawable in the activity's placeholderDrawable and posts CoverApplyRunnable to run 50
 * ms later, which blurs and shows it. An error shows the exception message as a toast, while
 * cancel and finish only log.
 */
package com.talviren.yunjoy.music;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.talviren.yunjoy.common.ToastUtil;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class CoverLoadCallback implements CommonCallback<Drawable> {
    final BasePlayActivity activity;
    private final boolean reload;

    CoverLoadCallback(BasePlayActivity basePlayActivity, boolean reload) {
        this.activity = basePlayActivity;
        this.reload = reload;
    }

    @Override
    public void onCancelled(CancelledException cancelledException) {
        Log.d("BasePlayActivity", "加载图片6：onCancelled");
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        Log.d("BasePlayActivity", "加载图片5：onError");
        if (throwable != null && throwable.getMessage() != null) {
            ToastUtil.showToast(this.activity.getApplicationContext(), throwable.getMessage().toString());
        }
    }

    @Override
    public void onFinished() {
        Log.d("BasePlayActivity", "加载图片4：onFinished");
    }

    @Override
    public void onSuccess(Drawable drawable) {
        Log.d("BasePlayActivity", "加载图片2：onSuccess=" + drawable.equals(this.activity.placeholderDrawable));
        // When reload is false, a drawable equal to the current one is ignored, so the same cover
        // is not drawn and blurred again.
        if (this.reload || !drawable.equals(this.activity.placeholderDrawable)) {
            Log.d("BasePlayActivity", "加载图片3：");
            this.activity.placeholderDrawable = drawable;
            // new Handler() binds to the calling thread's Looper, so the runnable runs on that
            // thread.
            new Handler().postDelayed(new CoverApplyRunnable(this), 50);

        }
    }
}
