/*
 * Pull-to-refresh handler: only mode 1 posts message 4 to the activity's handler, and any other
 * mode ends the refresh spinner at once so it does not keep spinning.
 */
package com.talviren.yunjoy.smart;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    final BluetoothMusicActivity activity;

    RefreshCallback(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.currentMode == 1) {
            activity.handler.sendEmptyMessage(4);
        } else
            activity.swipeRefresh.setRefreshing(false);
    }
}
