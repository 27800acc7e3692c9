/*
 * Checks whether the album track at a given list position is already stored in the online music
 * database, calling the activity's updatePlayList for it if not and showing a "downloaded" toast
 * if it is. Each run refreshes the activity's dbTrackDtos from the DAO first.
 */
package com.talviren.yunjoy.music;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

/**
 * 检查歌曲是否已下载任务
 */
class CheckTrackDownloadedTask implements Runnable {

	final AlbumListActivity activity;
	private final int position;
	
	CheckTrackDownloadedTask(AlbumListActivity albumListActivity, int position) {
		this.activity = albumListActivity;
		this.position = position;
	}
	
	@Override
	public void run() {
		activity.dbTrackDtos = activity.onlineMusicDao.findAll();
		if (activity.dbTrackDtos != null) {
			Track track = activity.tracks.get(position);
			// A stored row matching the album id and order number means the track is already
			// there; when the DAO returns no rows at all, the lookup is skipped and updatePlayList
			// is called directly.
			if (activity.onlineMusicDao.findByAlbumId(track.getAlbum().getAlbumId(), track.getOrderNum()) == null) {
				activity.updatePlayList(position, false);
			} else {
				ToastUtil.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.track_downloaded));
			}
		} else {
			activity.updatePlayList(position, false);
		}
	}

	
}
