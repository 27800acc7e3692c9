/*
 * Forwards each location callback to the start-run activity unless the callback is null or of type
 * 167.
 */
package com.talviren.yunjoy.smart.movement;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class RunLocationListener implements BDLocationListener {
    final StartRunActivity activity;

    RunLocationListener(StartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation cur) {
        if (cur == null)
            return;
        Log.d(getClass().getCanonicalName(), "定位回调:" + cur.getLocType());
        // A type 167 location is logged but not forwarded.
        if (cur != null && cur.getLocType() != 167)
            activity.updateLocation(cur);
    }
}
