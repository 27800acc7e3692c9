package com.talviren.yunjoy.smart;

import com.actions.ibluz.manager.an;
import com.actions.ibluz.manager.at;
import com.talviren.yunjoy.R;

import java.util.List;

class PlaylistLoadCallback implements an {

    final BluetoothMusicActivity activity;

    PlaylistLoadCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<at> playlist) {
        // Appends rather than replaces, so repeated loads add to the list.
        activity.musicList.addAll(playlist);
        activity.listAdapter.notifyDataSetChanged();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // While the dialog is open, it shows the track count next to the number loaded so far.
            activity.progressDialog.setMessage(activity.getText(R.string.scan_music_number) + String.valueOf(activity.musicPlayer.getTrackCount())
                    + "\n" + activity.getText(R.string.load_music_number) + activity.musicList.size());
        }
        activity.handler.sendEmptyMessage(4);
    }

}
