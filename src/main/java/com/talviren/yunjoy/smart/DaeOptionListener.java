/*
 * When the DAE popup closes, copies the popup's six toggles into the activity's bit array. It then
 * packs the bits into one option value, saves it as a preference and sends it to the device
 * manager if there is one.
 */
package com.talviren.yunjoy.smart;

import com.talviren.yunjoy.music.helper.MusicPrefs;

import java.util.Map;

/**
 * DAE监听器
 *
 */
class DaeOptionListener implements com.talviren.yunjoy.ui.PopupCallback {
    final BluetoothMusicActivity activity;

    DaeOptionListener(BluetoothMusicActivity bluetoothMusicActivity) {
        activity = bluetoothMusicActivity;
    }

    @Override
    public void onPopupDismiss(boolean refreshList) {
        // Map keys 0–5 go to bit positions 0, 1, 4, 5, 6 and 7. Other keys are ignored, and a bit
        // whose key is missing keeps its earlier value.
        for (Map.Entry<Integer, Boolean> entry : activity.daeMap.entrySet()) {
            if (entry.getKey() == 0) {
                activity.daeBits[0] = entry.getValue();
            } else if (entry.getKey() == 1) {
                activity.daeBits[1] = entry.getValue();
            } else if (entry.getKey() == 2) {
                activity.daeBits[4] = entry.getValue();
            } else if (entry.getKey() == 3) {
                activity.daeBits[5] = entry.getValue();
            } else if (entry.getKey() == 4) {
                activity.daeBits[6] = entry.getValue();
            } else if (entry.getKey() == 5) {
                activity.daeBits[7] = entry.getValue();
            }
        }

        // Bits 2 and 3 are cleared whatever the map holds.
        activity.daeBits[2] = false;
        activity.daeBits[3] = false;

        int option = activity.packBits(activity.daeBits);
        MusicPrefs.getInstance(activity.getApplicationContext()).putPreference(activity, "com.talviren.yunjoy.SHARED_PREFERENCE_KEY_DAE_OPTION", option);

        if (activity.bluzManager != null) {
            // The byte cast passes only the low eight bits of the packed value to the device.
            activity.bluzManager.setDaeOption((byte) option);
        }
    }

}
