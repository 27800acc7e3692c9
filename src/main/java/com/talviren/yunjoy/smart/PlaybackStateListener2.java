/*
 * Follows the device's play state and animates the fragment's spectrum bar: state 1 starts the
 * bars and every other value stops them, while repeat changes are ignored.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

class PlaybackStateListener2 implements com.actions.ibluz.manager.StateListener {
    final SmartFragment fragment;

    PlaybackStateListener2(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onRepeatChanged(int i) {
    }

    @Override
    public void onPlayStateChanged(int state) {
        Log.d(getClass().getCanonicalName(), "播放状态改变监听 state=" + state);
        if (1 == state) {
            this.fragment.spectrumBar.startBars();
        } else {
            this.fragment.spectrumBar.stopBars();
        }
    }
}
