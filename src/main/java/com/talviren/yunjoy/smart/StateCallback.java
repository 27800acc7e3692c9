package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.as;

class StateCallback implements as {
    final BluetoothMusicActivity activity;

    StateCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
        // Passes the state straight to setPlayState.
        activity.setPlayState(state);
    }

}
