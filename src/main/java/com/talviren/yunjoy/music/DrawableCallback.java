/*
 * Receives an image loaded by xUtils and places it on the left side of a TextView. A load error
 * shows a network-error toast, while cancel and finish do nothing.
 */
package com.talviren.yunjoy.music;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

import org.xutils.common.Callback;

class DrawableCallback implements Callback.CommonCallback<Drawable> {
	final MoreClassifyActivity activity;
	private final TextView textView;

	DrawableCallback(MoreClassifyActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		ToastUtil.showToast(this.activity, this.activity.getResources().getString(R.string.tip_info_network_error));
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Drawable drawable) {
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
		// drawable's minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
	}
}
