/*
 * Keeps pull-to-refresh from taking scroll gestures in the device grid by enabling the
 * SwipeRefreshLayout only while the grid sits at its very top.
 */
package com.talviren.yunjoy.smart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

class DeviceListScrollListener implements AbsListView.OnScrollListener {
    private SwipeRefreshLayout refreshLayout;
    final SmartControlFragment owner;
    private AbsListView.OnScrollListener delegate;

    public DeviceListScrollListener(SmartControlFragment owner, SwipeRefreshLayout refreshLayout) {
        this.owner = owner;
        this.refreshLayout = refreshLayout;
    }

    // 主要用于下拉刷新滚动冲突处理
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        View firstChild = view.getChildAt(firstVisibleItem);
        // Refresh is enabled when the first visible item is position 0 and its child is missing or
        // flush with the top. Any other scroll state disables it.
        if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }

        // Scroll events are passed on when a delegate is set.
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
