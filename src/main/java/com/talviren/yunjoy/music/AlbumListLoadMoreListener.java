/*
 * When a pull-up scroll finishes, waits one second on the refresh layout's queue, then asks the
 * album activity for more tracks through DelayedLoadMoreTask.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.view.OnScrollFinishedListener;

// 上拉加载
class AlbumListLoadMoreListener implements OnScrollFinishedListener {

	final AlbumListActivity activity;

	AlbumListLoadMoreListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollFinished() {
		// 延迟加载更多数据
		activity.refreshLayout.postDelayed(new DelayedLoadMoreTask(this), 1000);
	}	
}
