/*
 * Scroll listener for the local music list. Every scroll callback sets playbackPending, so the
 * adapter's next getView pass hides any open options strip on rows other than the pending one.
 * Scroll state changes are only logged.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.widget.AbsListView;

/**
 * 列表滚动监听处理类
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final LocalMusicFragment fragment;

	ListScrollListener(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		fragment.playbackPending = true;
		Log.i("LocalMusicFragment", "onscroll");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("LocalMusicFragment", "onScrollStateChanged");
	}

}
