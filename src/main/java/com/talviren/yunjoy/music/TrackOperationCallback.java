/*
 * Confirm action for the album page's dialog. It dismisses the dialog, then maps action "0" to
 * startLoadAlbum, "1" to startBackgroundTask and "2" to addToPlayQueue with the row position; any
 * other action only dismisses.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.mine.DialogCallback;

class TrackOperationCallback implements DialogCallback {
	final AlbumListActivity activity;
	private final String action;
	private final int position;

	TrackOperationCallback(AlbumListActivity activity, String action, int position) {
		this.activity = activity;
		this.action = action;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();

		if ("0".equals(action)) {
			activity.startLoadAlbum();
		} else if ("1".equals(action)) {
			activity.startBackgroundTask(position);
		} else if ("2".equals(action)) {
			activity.addToPlayQueue(position);
		}
	}
}
