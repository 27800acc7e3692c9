/*
 * Once layout has measured it, the medal count view gets a bottom padding of half its measured
 * height.
 */
package com.talviren.yunjoy.main.activity;

import android.view.ViewTreeObserver;

class BottomPaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RunActivity activity;

    BottomPaddingLayoutListener(RunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The zero check makes this a one-time change, so later layout passes keep the padding
        // already set.
        if (activity.medalCountView.getPaddingBottom() == 0) {
            activity.medalCountView.setPadding(0, 0, 0, activity.medalCountView.getMeasuredHeight() / 2);
        }
    }
}
