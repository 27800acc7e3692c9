/*
 * Forwards a click to updateSortHeader with action "0" and position -1, a value that no list row
 * has.
 */
package com.talviren.yunjoy.music;

import android.view.View;

class AlbumListPlayAllListener implements View.OnClickListener {

	final AlbumListActivity activity;

	AlbumListPlayAllListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 对全部音轨执行操作
		activity.updateSortHeader("0", -1);
	}
}
