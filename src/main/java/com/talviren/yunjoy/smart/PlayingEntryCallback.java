/*
 * Receives the track the device reports as playing, saves it in MusicPrefs and makes it the
 * screen's currentEntry.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.View;

import com.actions.ibluz.manager.MusicEntry;
import com.actions.ibluz.manager.ResultCallback;
import com.talviren.yunjoy.music.helper.MusicPrefs;

class PlayingEntryCallback implements ResultCallback {
    final BluetoothMusicActivity activity;

    PlayingEntryCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(MusicEntry entry) {
        Log.i(getClass().getCanonicalName(), "当前播放音乐回调:entry.index=" + entry.trackNumber);
        MusicPrefs.getInstance(activity).putObject("com.talviren.yunjoy.BLUETOOTH_MUSIC_SELECT_POSITION", entry);
        activity.currentEntry = entry;
        // With the list shown, the adapter redraws its highlight and the list scrolls so that
        // track n's row, at position n-1, sits 100 pixels below the top; otherwise the title goes
        // into totalTimeText.
        if (activity.swipeRefresh.getVisibility() == View.VISIBLE) {
            activity.listAdapter.notifyDataSetChanged();
            activity.trackList.setSelectionFromTop(entry.trackNumber - 1, 100);
        } else
            activity.totalTimeText.setText(entry.title);
    }

}
