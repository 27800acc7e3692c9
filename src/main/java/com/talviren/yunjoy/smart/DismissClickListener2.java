/*
 * Closes the activity's popup on a click of any view this listener is attached to.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

/**
 * 关闭Popup监听器
 *
 */
class DismissClickListener2 implements View.OnClickListener {
    final BluetoothMusicActivity activity;

    DismissClickListener2(BluetoothMusicActivity bluetoothMusicActivity) {
        activity = bluetoothMusicActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}
