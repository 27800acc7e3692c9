/*
 * Turns the list's two pull gestures into loads on the activity. Pulling down asks for a fresh
 * first page (true), and pulling up asks for the next page (false).
 */
package com.talviren.yunjoy.main.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新, 上拉加载下一页
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DiscoverActivity activity;

    PullRefreshListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }
}
