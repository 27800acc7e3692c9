/*
 * When a popup closes with success, puts the source_up arrow on the right of sourceText; a dismiss
 * without success changes nothing.
 */
package com.talviren.yunjoy.smart;

import android.graphics.drawable.Drawable;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.ui.PopupCallback;

class ToggleDrawableCallback implements PopupCallback {

    final BluetoothMusicActivity activity;

    ToggleDrawableCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupDismiss(boolean success) {
        if (!success) return;
        Drawable rightIcon = activity.getResources().getDrawable(R.drawable.source_up);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
        activity.sourceText.setCompoundDrawables(null, null, rightIcon, null);
    }
}
