/*
 * Forwards each index change from the Bluetooth manager to the music screen's setPlayState,
 * passing the value unchanged.
 */
package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.IndexListener;

class StateCallback implements IndexListener {
    final BluetoothMusicActivity activity;

    StateCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int state) {
        activity.setPlayState(state);
    }

}
