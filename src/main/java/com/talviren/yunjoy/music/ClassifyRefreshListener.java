/*
 * Reloads the fragment's tags from scratch when the user pulls the tag list to refresh.
 */
package com.talviren.yunjoy.music;

import android.support.v4.widget.SwipeRefreshLayout;

class ClassifyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ClassifyFragment fragment;

	ClassifyRefreshListener(ClassifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// 从头重新加载标签
		fragment.loadTags(true);
	}

}
