/*
 * Records on the activity whether the album track list is moving, so the adapter can skip cover
 * loads while scrolling.
 */
package com.talviren.yunjoy.music;

import android.widget.AbsListView;

import com.talviren.yunjoy.view.ListViewScrollListener;

class AlbumListScrollListener implements ListViewScrollListener {
	
	final AlbumListActivity activity;
	
	AlbumListScrollListener(AlbumListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// State 0 is idle. Clearing isLoading and redrawing lets getView load real covers for the
		// rows that got the placeholder while the list was moving.
		if (scrollState == 0) {
			activity.isLoading = false;
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.isLoading = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
