/*
 * Receives the player's state callbacks for the online play activity and mirrors them in its UI:
 * the CD view spins or pauses, the play button swaps its icon, and the progress display follows
 * playback. When a track completes, it picks the next track according to the activity's play mode.
 * It first reloads the track lists from the database when the stored count differs from the
 * in-memory list. It writes the activity's selectPosition, current album id, order number and its
 * randomPlayStarted and cycleAtEnd flags.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;
import java.util.Random;

class PlayerEventListener implements PlayStateListener2 {
    final OnlineMusicPlayActivity activity;

    //播放器事件监听
    PlayerEventListener(OnlineMusicPlayActivity onlineMusicPlayActivity) {
        this.activity = onlineMusicPlayActivity;
    }

    @Override
    public void onBufferingStart() {
        Log.i("BasePlayActivity", "onBufferingStart");
    }

    @Override
    public void onBufferProgress(int progress) {
        Log.i("BasePlayActivity", "onBufferProgress  trackList=" + activity.trackList +
                ",selectPosition=" + activity.selectPosition);
    }

    @Override
    public void onPlayProgress(int current, int duration) {
        Log.i("BasePlayActivity", "onPlayProgress currPos=" + current +
                ",duration=" + duration);
        activity.updateProgress(current, duration);
        // currentPosition ends up holding the latest reported position; duration is not stored.
        activity.currentPosition = current;
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel2) {
        Log.i("BasePlayActivity", "onSoundSwitch");
    }

    @Override
    public boolean onError(XmPlayerException e) {
        Log.i("BasePlayActivity", "onError");
        // Only a toast is shown; selectPosition and the icons are left as they were.
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.track_play_failed));
        return false;
    }

    @Override
    public void onBufferingStop() {
        Log.i("BasePlayActivity", "onBufferingStop");
    }

    @Override
    public void onPlayPause() {
        Log.i("BasePlayActivity", "onPlayPause");
        activity.cdView.pause();
        activity.playModeIcon.setImageResource(R.drawable.play_btn_selector);
    }

    @Override
    public void onPlayStart() {
        Log.i("BasePlayActivity", "onPlayStart");
        // Clearing the flag on each start re-arms the random branch of onSoundPlayComplete, so one
        // random pick happens per finished track.
        activity.randomPlayStarted = false;
        activity.cdView.play();
        activity.playModeIcon.setImageResource(R.drawable.pause_btn_selector);
    }

    @Override
    public void onPlayStop() {
        Log.i("BasePlayActivity", "onPlayStop");
        activity.cdView.pause();
        activity.playModeIcon.setImageResource(R.drawable.play_btn_selector);
    }

    @Override
    public void onSoundPlayComplete() {
        Log.i("BasePlayActivity", "onSoundPlayComplete");
        activity.playModeIcon.setImageResource(R.drawable.play_btn_selector);
        // Reset on every completion; only the CYCLE branch sets it back to true, once the last
        // track has finished.
        OnlineMusicPlayActivity.cycleAtEnd = false;
        switch (activity.playMode) {
            case CYCLE:
                List<TrackDto> findAl = activity.onlineMusicDao.findAll();
                // When the database holds a different number of tracks than trackDtoList,
                // restorePlayback(false) reloads the lists before the next index is chosen.
                if (findAl != null && findAl.size() != activity.trackDtoList.size()) {
                    activity.restorePlayback(false);
                    Log.d("BasePlayActivity", "数据库的数据和当前缓存的不一致");
                }
                Log.d("BasePlayActivity", "列表播放：" + activity.playerManager.hasNextSound());
                // List mode stops at the end instead of wrapping. With five tracks, finishing
                // index 4 pauses the CD view and sets cycleAtEnd, while finishing index 3 moves on
                // to 4.
                if (activity.playerManager == null || activity.selectPosition >= activity.trackDtoList.size() - 1) {
                    activity.cdView.pause();
                    OnlineMusicPlayActivity.cycleAtEnd = true;
                } else {
                    Log.d("BasePlayActivity", "列表播放获取的：selectPosition=" + activity.selectPosition + ",trackDtoList=" + activity.trackDtoList.size());
                    activity.selectPosition = activity.selectPosition + 1;
                    // Clamps against trackList, which can differ in size from trackDtoList; an
                    // empty trackList clamps to 0.
                    if (activity.selectPosition >= activity.trackList.size()) {
                        activity.selectPosition = activity.trackList.size() - 1 < 0 ? 0 : activity.trackList.size() - 1;
                    }
                    // The album id and order number are saved and copied to the activity before
                    // playList starts the new index.
                    activity.saveCurrentAlbum(activity.trackDtoList.get(activity.selectPosition).getAlbumId(), activity.trackDtoList.get(activity.selectPosition).getOrderNum());
                    activity.currentAlbumId = activity.trackDtoList.get(activity.selectPosition).getAlbumId();
                    activity.currentOrderNum = activity.trackDtoList.get(activity.selectPosition).getOrderNum();
                    // playList hands the player the whole trackList with the start index, and then
                    // the track view is refreshed for that track.
                    activity.playerManager.playList(activity.trackList, activity.selectPosition);
                    activity.updateTrackView(activity.trackList.get(activity.selectPosition), false);
                }
                Log.d("BasePlayActivity", "随机播放获取的：CYCLE=" + activity.selectPosition);
                return;
            case RAMDON:
                // The guard stops a second completion from picking again until onPlayStart clears
                // the flag.
                if (!activity.randomPlayStarted) {
                    List<TrackDto> findAll = activity.onlineMusicDao.findAll();
                    if (findAll != null && findAll.size() != activity.trackDtoList.size()) {
                        activity.restorePlayback(false);
                    }
                    // nextInt needs a positive size and returns 0 to size minus 1, e.g. 0 to 4 for
                    // five tracks, so the clamp below leaves its result unchanged.
                    activity.selectPosition = new Random().nextInt(activity.trackList.size());
                    Log.d("BasePlayActivity", "随机播放获取的：selectPosition=" + activity.selectPosition + ",trackList.size=" + activity.trackList.size());

                    if (activity.selectPosition >= activity.trackList.size()) {
                        activity.selectPosition = activity.trackList.size() - 1 < 0 ? 0 : activity.trackList.size() - 1;
                    }
                    activity.currentAlbumId = activity.trackDtoList.get(activity.selectPosition).getAlbumId();
                    activity.currentOrderNum = activity.trackDtoList.get(activity.selectPosition).getOrderNum();
                    activity.saveCurrentAlbum(activity.trackDtoList.get(activity.selectPosition).getAlbumId(), activity.trackDtoList.get(activity.selectPosition).getOrderNum());
                    activity.updateTrackView(activity.trackList.get(activity.selectPosition), false);
                    activity.playerManager.playList(activity.trackList, activity.selectPosition);
                    // Set after playback starts, so further completion callbacks are ignored until
                    // the next onPlayStart.
                    activity.randomPlayStarted = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onSoundPrepared() {
        Log.i("BasePlayActivity", "onSoundPrepared");
    }
}
