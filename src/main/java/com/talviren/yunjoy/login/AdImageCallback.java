/*
 * Adjusts the start-page countdown shared with StartPageActivity according to how the ad image
 * load ends. Each outcome is handled in its own callback, so onFinished adds nothing.
 */
package com.talviren.yunjoy.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talviren.yunjoy.R;

import org.xutils.common.Callback;

class AdImageCallback implements Callback.CommonCallback<Drawable> {

    final StartPageActivity activity;

    AdImageCallback(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Drawable result) {
        // With the flag off, StartCountdownHandler leaves only when the count reaches 0, so the ad
        // stays up while the label counts 4 down to 0.
        activity.countdownEnabled = false;
        activity.countdownSeconds = 5;
        activity.skipText.setVisibility(View.VISIBLE);
        activity.skipText.setText(activity.getResources().getString(
                R.string.start_page_skip_ad, activity.countdownSeconds));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Turns the early exit back on, so the splash ends once the count reaches 1.
        activity.countdownEnabled = true;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        activity.countdownEnabled = true;
    }

    @Override
    public void onFinished() {
    }

}
