/*
 * Forwards each mode change reported by the Bluetooth manager to the music screen as a play state,
 * logging the raw value first.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.actions.ibluz.manager.ModeListener;

class AuxCallback implements ModeListener {
    final BluetoothMusicActivity activity;

    AuxCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(int state) {
        Log.d(getClass().getCanonicalName(), "AUX回调：state=" + state);
        activity.setPlayState(state);
    }

}
