/*
 * When the permission callback broadcast reports the permission as granted, this finishes the
 * smart-device setup. It builds the pages, gets the Bluz device, registers the activity's device
 * listener on it, and creates the update dialog.
 */
package com.talviren.yunjoy.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.common.LoadingDialog;

class SmartPermissionReceiver extends BroadcastReceiver {
    final SmartActivity activity;

    SmartPermissionReceiver(SmartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talviren.yunjoy.SYSTEM_PERMISSIONS_CALLBACK".equals(intent.getAction()) &&
                intent.getBooleanExtra("permission", false)) {
            Log.i("SmartActivity", "初始化 bluzconnector");
            activity.initPages();
            activity.bluzDevice = activity.getBluzDevice();
            activity.bluzDevice.addListener(activity.deviceListener);
            // The dialog is created only when it does not exist yet, so a repeated grant broadcast
            // reuses it.
            if (activity.updateDownloader == null) {
                activity.updateDownloader = new LoadingDialog(activity);
            }
        }
    }
}
