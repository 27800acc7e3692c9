/*
 * Turns a radio choice in the source popup into a numeric audio source code, closes the popup and
 * passes the code to the device manager. Card and USB are accepted only when their stored
 * availability flag is set; otherwise a dialog explains why.
 */
package com.talviren.yunjoy.smart;

import android.widget.RadioGroup;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.ui.DialogHelper;

/**
 * 音源选择
 *
 */
class SourceSelectListener implements RadioGroup.OnCheckedChangeListener {
    final BluetoothMusicActivity activity;

    SourceSelectListener(BluetoothMusicActivity bluetoothMusicActivity) {
        activity = bluetoothMusicActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The value stays -1 when a choice is refused or the id is unknown, and it is still passed
        // to setSource below.
        int source = -1;
        switch (checkedId) {
            case R.id.option_btaudio:
                // Bluetooth audio maps to 3, the same code as line-in, for devices isV8Control
                // accepts, and to 0 for all others.
                source = BluetoothMusicActivity.isV8Control(activity.currentDevice) ? 3 : 0;
                break;
            case R.id.option_tfcard:
                if (!MusicPrefs.getInstance(activity).getBoolean("com.talviren.yunjoy.BLUETOOTH_CARD_CHANGE")) {
                    DialogHelper.show(activity, activity.getResources().getString(R.string.music_bluetooth_no_card_into), true, null);
                } else {
                    source = 1;
                }
                break;
            case R.id.option_usb:
                if (!MusicPrefs.getInstance(activity).getBoolean("com.talviren.yunjoy.BLUETOOTH_USBSOUND_CHANGE")) {
                    DialogHelper.show(activity, activity.getResources().getString(R.string.music_bluetooth_no_linein_into), true, null);
                } else {
                    source = 2;
                }
                break;
            case R.id.option_linein:
                source = 3;
                break;
        }

        // The popup closes whether or not a source was accepted.
        activity.popup.dismiss();

        if (activity.bluzManager != null) {
            activity.bluzManager.setSource(source);
        }
    }
}
