/*
 * Runs on the UI thread after a play-refresh broadcast. It finds the row whose album id and order
 * number match the track, makes it selectPosition, updates the track view, then redraws and
 * scrolls the list.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.track.Track;

// 刷新页面播放位置
class RefreshPositionTask implements Runnable {

	final PlayRefreshReceiver receiver;
	private final Track track;

	RefreshPositionTask(PlayRefreshReceiver receiver, Track track) {
		this.receiver = receiver;
		this.track = track;
	}

	@Override
	public void run() {
		// The loop does not stop at a match, so if keys repeat the last match wins; with no match,
		// selectPosition keeps its old value.
		for (int i = 0; i < receiver.activity.trackDtoList.size(); i++) {
			if (receiver.activity.trackDtoList.get(i).getAlbumId() == track.getAlbum().getAlbumId()
					&& receiver.activity.trackDtoList.get(i).getOrderNum() == track.getOrderNum()) {
				receiver.activity.selectPosition = i;
				Log.d("BasePlayActivity", "在线音乐：position=" + receiver.activity.selectPosition);
			}
		}
	
		receiver.activity.updateTrackView(track, true);	
		// Redrawing and scrolling are skipped until the adapter exists, while the track view is
		// updated either way.
		if (receiver.activity.adapter != null) {
			receiver.activity.adapter.notifyDataSetChanged();		
			
			// 滚动到当前播放的位置
			receiver.activity.listView.setSelectionFromTop (receiver.activity.selectPosition, 100);
		}
	}
}
