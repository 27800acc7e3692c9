package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.ReadyCallback;

class MusicConnectCallback implements ReadyCallback {

    final BluetoothMusicActivity activity;

    MusicConnectCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Enables seeking and shows the dialog if one exists. Then the card player is started.
        activity.progressBar.setEnabled(true);
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
        activity.musicPlayer.play();
        activity.handler.sendEmptyMessage(4);
        activity.cdView.clearAnimation();
        activity.handler.sendEmptyMessage(3);
    }
}
