/*
 * Handles the answer to the enable-Bluetooth request that SmartControlFragment.syncConnection
 * sends with request code 100. On OK it starts device discovery, and on cancel it stops the
 * pull-to-refresh spinner and toasts that Bluetooth is closed. Other request or result codes are
 * ignored.
 */
package com.talviren.yunjoy.smart;

import android.app.Activity;
import android.content.Intent;

import com.talviren.yunjoy.ActivityResultCallback;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

class ActivityResultListener implements ActivityResultCallback {
    final SmartControlFragment owner;

    ActivityResultListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                owner.startDiscovery();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                owner.swipeRefresh.setRefreshing(false);
                ToastUtil.showToast(owner.getContext(),
                        owner.getResources().getString(R.string.bluetooth_is_closed));
            }
        }
    }
}
