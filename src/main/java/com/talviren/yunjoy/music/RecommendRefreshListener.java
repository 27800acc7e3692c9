package com.talviren.yunjoy.music;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 列表的刷新监听器
class RecommendRefreshListener implements com.handmark.pulltorefresh.library.i<GridView> {

    final RecommendMusicActivity activity;

    /**
     * 刷新监听器
     * @param activity 主类的引用
     */
    RecommendRefreshListener(RecommendMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * a and b reload the same categoryId. a passes true as the refresh flag and b passes false.
	 */
	@Override
	public void a(PullToRefreshBase<GridView> refreshView) {
		activity.loadAlbums(activity.categoryId, true);
	}

	@Override
	public void b(PullToRefreshBase<GridView> refreshView) {
		activity.loadAlbums(activity.categoryId, false);
	}
}
