/*
 * Mirrors AbsListView.OnScrollListener's two callbacks, for forwarding a list's scroll state and
 * visible range.
 */
package com.talviren.yunjoy.view;

import android.widget.AbsListView;

public interface ListViewScrollListener {
	void onScrollStateChanged(AbsListView view, int scrollState);
	void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount);
}
