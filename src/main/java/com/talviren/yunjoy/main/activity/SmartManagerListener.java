/*
 * One object implements all four manager callback interfaces, so SmartActivity registers the same
 * instance as the ready callback and as the playback, volume and feature listener. Every event
 * writes straight into smartFragment, so that fragment must already exist when the manager starts
 * reporting. Some events are also broadcast and some are stored in MusicPrefs, which lets screens
 * outside this activity follow the speaker.
 */
package com.talviren.yunjoy.main.activity;

import android.content.Intent;
import android.util.Log;

import com.actions.ibluz.manager.FeatureListener;
import com.actions.ibluz.manager.PlaybackListener;
import com.actions.ibluz.manager.ReadyCallback;
import com.actions.ibluz.manager.VolumeListener;
import com.talviren.yunjoy.music.helper.MusicPrefs;

/**
 * The speaker manager's callbacks for the Smart page: ready shows the speaker's home; its mode,
 * volume and TF card / USB state go to the home page, the open speaker screens (broadcasts) and
 * the preferences the source choosers read.
 */
class SmartManagerListener implements ReadyCallback, PlaybackListener, VolumeListener, FeatureListener {
    final SmartActivity activity;

    SmartManagerListener(SmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        Log.i("SmartActivity", "设备管理器就绪");
        // showPage(1) only switches the pager; its shutdown branch runs for page 0 alone.
        activity.managerReady = true;
        activity.showPage(1);
    }

    @Override
    public void onModeChanged(int mode) {
        // The home page is updated first, then every other open screen learns the mode from the
        // broadcast extra.
        activity.smartFragment.setMode(mode);
        activity.sendBroadcast(new Intent("com.talviren.yunjoy.BLUETOOTH_MODE_CHANGE")
                .putExtra("com.talviren.yunjoy.BLUETOOTH_MODE", mode));
    }

    @Override
    public void onVolumeChanged(int volume) {
        activity.smartFragment.setVolume(volume);
        activity.sendBroadcast(new Intent("com.talviren.yunjoy.SEND_BLUETOOTH_MUSIC_VOLUME")
                .putExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_VOLUME", volume));
    }

    // TF 卡插入/拔出
    @Override
    public void onSourceChanged(boolean hasSource) {
        // Stored as well as shown, so screens opened later can read whether a TF card is present
        // without waiting for another event.
        MusicPrefs.getInstance(activity).putBoolean("com.talviren.yunjoy.BLUETOOTH_CARD_CHANGE", hasSource);
        activity.smartFragment.onCardMenuChanged(hasSource);
    }

    // U 盘插入/拔出
    @Override
    public void onTargetChanged(boolean hasTarget) {
        MusicPrefs.getInstance(activity).putBoolean("com.talviren.yunjoy.BLUETOOTH_USBSOUND_CHANGE", hasTarget);
        activity.smartFragment.onUsbSoundMenuChanged(hasTarget);
    }

    // 音频线插入/拔出
    @Override
    public void onExtra1Changed(boolean hasExtra) {
        // Line-in and USB host changes only update the home page; they are neither stored nor
        // broadcast.
        activity.smartFragment.onLineinMenuChanged(hasExtra);
    }

    // USB 主机
    @Override
    public void onCodeChanged(boolean resolved) {
        activity.smartFragment.onUhostMenuChanged(resolved);
    }

    /**
     * Channel, length and flag events are ignored on this page.
     */
    @Override
    public void onChannelChanged(int channel, boolean emulated) {
    }

    @Override
    public void onLengthChanged(int length) {
    }

    @Override
    public void onFlagsChanged(int flags, boolean broadcast) {
    }
}
