/*
 * Refreshes dbTrackDtos from the DAO, then passes every track in the activity's list, with its
 * index, to saveTrack, and ends with a loading-finished toast.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class AllTracksLoadTask implements Runnable {

	final AlbumListActivity activity;

	AllTracksLoadTask(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dbTrackDtos = activity.onlineMusicDao.findAll();
		for (int i = 0; i < activity.tracks.size(); i++) {
			Track track = activity.tracks.get(i);
			activity.saveTrack(track, i);
		}
		// The toast is shown once the loop ends, even when the track list is empty.
		ToastUtil.showToast(activity.getApplicationContext(),
                activity.getResources().getString(R.string.loading_finished));
	}
}
