/*
 * Appends each batch of loaded songs to the screen's musicList and refreshes the list. While the
 * progress dialog is showing, it shows the device's song count next to how many songs have loaded
 * so far.
 */
package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.ListCallback;
import com.actions.ibluz.manager.PlaylistItem;
import com.talviren.yunjoy.R;

import java.util.List;

class PlaylistLoadCallback implements ListCallback {

    final BluetoothMusicActivity activity;

    PlaylistLoadCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSongsLoaded(List<PlaylistItem> playlist) {
        activity.musicList.addAll(playlist);
        activity.listAdapter.notifyDataSetChanged();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.setMessage(activity.getText(R.string.scan_music_number) + String.valueOf(activity.musicPlayer.getSongCount())
                    + "\n" + activity.getText(R.string.load_music_number) + activity.musicList.size());
        }
        // Each batch ends by posting message 4 to the activity's handler.
        activity.handler.sendEmptyMessage(4);
    }

}
