/*
 * On a swipe-down refresh, posts DelayedRefreshTask to run one second later, and that task reloads
 * the current album with the refresh flag set.
 */
package com.talviren.yunjoy.music;

class AlbumListRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

	final AlbumListActivity activity;

	AlbumListRefreshListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

		// 延迟刷新数据
		activity.refreshLayout.postDelayed(new DelayedRefreshTask(this), 1000);
	}
}
