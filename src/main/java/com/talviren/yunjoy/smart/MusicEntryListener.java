/*
 * Receives the track the device reports as current, saves it in MusicPrefs under the
 * selected-position key, keeps it on the fragment as currentEntry and shows its title.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.talviren.yunjoy.music.helper.MusicPrefs;

class MusicEntryListener implements com.actions.ibluz.manager.ResultCallback {
    final SmartFragment fragment;

    MusicEntryListener(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onResult(com.actions.ibluz.manager.MusicEntry musicEntry) {
        Log.i(getClass().getCanonicalName(), "step 当前播放音乐回调:entry.index=" + musicEntry.trackNumber);
        MusicPrefs.getInstance(this.fragment.getContext()).putObject("com.talviren.yunjoy.BLUETOOTH_MUSIC_SELECT_POSITION", musicEntry);
        this.fragment.currentEntry = musicEntry;
        if (this.fragment.currentEntry != null) {
            // setTrackTitle writes the title to both track labels and uses the unknown-music text
            // when the title is null.
            this.fragment.setTrackTitle(this.fragment.currentEntry.title);
        }
    }
}
