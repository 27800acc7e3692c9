/*
 * On a pull-to-refresh gesture, re-requests the category list and keeps the spinner on;
 * CategoriesCallback turns it off when the reply arrives.
 */
package com.talviren.yunjoy.music;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final OnlineMusicFragment fragment;

	RefreshListener(OnlineMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.loadCategories();
		this.fragment.refreshLayout.setRefreshing(true);
	}
}
