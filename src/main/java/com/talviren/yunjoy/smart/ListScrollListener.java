/*
 * Enables the music list's pull-to-refresh only while the list sits at its very top, so a downward
 * swipe in the middle of the list scrolls instead of refreshing.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final BluetoothMusicActivity activity;

    ListScrollListener(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        View firstChild = view.getChildAt(firstVisibleItem);
        // The list counts as at the top when the first visible item is 0 and either no child is
        // laid out yet or that child's top edge is at 0.
        if (firstVisibleItem == 0 && (firstChild == null || firstChild.getTop() == 0)) {
            activity.swipeRefresh.setEnabled(true);
            view.scrollTo(0, 0);
        } else
            activity.swipeRefresh.setEnabled(false);
    }

}
