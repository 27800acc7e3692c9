/*
 * Handles the Bluetooth music screen's timed messages by their code: 3 refreshes playback
 * progress, 4 loads the device song list in batches, 10 sends a repeating heartbeat and 11 stops
 * it. It reads and changes the activity's fields directly and schedules follow-up messages through
 * the activity's handler.
 */
package com.talviren.yunjoy.smart;

import android.os.Handler;
import android.os.Message;

class BluetoothMusicHandler extends Handler {
    final BluetoothMusicActivity activity;

    BluetoothMusicHandler(BluetoothMusicActivity bluetoothMusicActivity) {
        activity = bluetoothMusicActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 同步播放进度
            case 3:
                // The work runs as a ProgressUpdater, which sends message 3 again itself, so one
                // message starts a refresh loop every 300 ms.
                activity.handler.post(new ProgressUpdater(this));
                break;
            case 4:
                /*
                 * 加载歌曲循环 如果发现具体的数目小于指定的数目则继续加载
				 */
                if (activity.musicList.size() < activity.musicPlayer.getSongCount()) {
                    int deltaSize = activity.musicPlayer.getSongCount() - activity.musicList.size();
                    // At most five songs are requested at a time. For example, 12 songs on the
                    // device and 10 already listed give a delta of 2, so enqueue(11, 2, ...) asks
                    // for the rest starting at the 1-based position 11.
                    int count = deltaSize < 5 ? deltaSize : 5;
                    activity.musicPlayer.enqueue(activity.musicList.size() + 1, count, activity.listCallback);
                } else if (activity.musicList.size() == activity.musicPlayer
                        .getSongCount()) {
                    activity.swipeRefresh.setRefreshing(false);
                    if (activity.currentEntry != null) {
                        // Once the list is complete, it scrolls to the playing track, 200 px from
                        // the top. trackNumber is 1-based, while list positions start at 0.
                        activity.trackList.setSelectionFromTop(
                                activity.currentEntry.trackNumber - 1, 200);
                    }
                    if (activity.progressDialog != null
                            && activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                }
                break;
            case 10:
                if (activity.remote != null) {
                    activity.remote.sendHeartbeat(SmartMode.MUSIC);
                    // Clearing any pending 10 before sending it again keeps a single heartbeat
                    // scheduled, spaced one second apart.
                    activity.handler.removeMessages(10);
                    activity.handler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    activity.handler.removeMessages(10);
                }
                break;
            case 11:
                activity.handler.removeMessages(10);
                break;
            default:
                break;
        }
    }
}
