/*
 * A pull-to-refresh gesture calls syncConnection(true), which restarts discovery or asks to enable
 * Bluetooth.
 */
package com.talviren.yunjoy.smart;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SmartControlFragment owner;

    RefreshListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.syncConnection(true);
    }
}
