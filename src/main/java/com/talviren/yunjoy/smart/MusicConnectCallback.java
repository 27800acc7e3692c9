package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.aj;

class MusicConnectCallback implements aj {

    final BluetoothMusicActivity activity;

    MusicConnectCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Enables seeking and shows the dialog if one exists. Then pendingPlayer becomes the
        // active player and is started.
        activity.progressBar.setEnabled(true);
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
        activity.activePlayer = activity.pendingPlayer;
        activity.activePlayer.prepare();
        activity.activePlayer.start();
        activity.handler.sendEmptyMessage(4);
        activity.cdView.clearAnimation();
        activity.handler.sendEmptyMessage(3);
    }
}
