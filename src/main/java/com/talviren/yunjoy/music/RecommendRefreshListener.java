package com.talviren.yunjoy.music;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 列表的刷新监听器
class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final RecommendMusicActivity activity;

    /**
     * 刷新监听器
     * @param activity 主类的引用
     */
    RecommendRefreshListener(RecommendMusicActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both reload the same categoryId. A pull down passes true as the refresh flag and a pull up
	 * passes false.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadAlbums(activity.categoryId, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.loadAlbums(activity.categoryId, false);
	}
}
