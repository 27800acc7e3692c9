/*
 * Listens for the custom light-control broadcast action and only logs when it arrives. Other
 * actions are ignored, and LightActivity's state is not touched.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LightBroadcastReceiver extends BroadcastReceiver {
    final LightActivity owner;

    LightBroadcastReceiver(LightActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talviren.yunjoy.BLUETOOTH_CUSTOM_LIGHT".equals(intent.getAction())) {
            Log.i(getClass().getCanonicalName(), "灯控回调广播");
        }
    }
}
