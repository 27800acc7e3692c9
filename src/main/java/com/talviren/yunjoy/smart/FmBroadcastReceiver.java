/*
 * Listens for the custom FM broadcast action and only writes a log line when it arrives. Other
 * actions are ignored, and FMActivity's state is not touched.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FmBroadcastReceiver extends BroadcastReceiver {
    final FMActivity owner;

    FmBroadcastReceiver(FMActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talviren.yunjoy.BLUETOOTH_CUSTOM_FM".equals(intent.getAction())) {
            Log.i(getClass().getCanonicalName(), "FM回调广播");
        }
    }
}
