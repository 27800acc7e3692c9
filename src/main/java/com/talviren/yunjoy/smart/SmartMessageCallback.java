/*
 * Runs the fragment's battery-voltage polling loop on its handler. Message 1 sends a VEHICLE
 * status query and reschedules itself one second later, and message 2 cancels any pending query.
 */
package com.talviren.yunjoy.smart;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class SmartMessageCallback implements Handler.Callback {
    final SmartFragment fragment;

     SmartMessageCallback(SmartFragment smartFragment) {
        this.fragment = smartFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.vehicleQuery != null) {
                    fragment.vehicleQuery.sendStatus(SmartMode.VEHICLE);
                    // Removing pending 1s first keeps a single loop even when 1 is sent several
                    // times, as onResume does.
                    fragment.handler.removeMessages(1);
                    fragment.handler.sendEmptyMessageDelayed(1, (long) 1000);
                    Log.d("StepPaugeFragment", "查询电压");
                } else {
                    // With the controller released, the loop stops itself instead of querying.
                    fragment.handler.sendEmptyMessage(2);
                }
                break;
            case 2:
                fragment.handler.removeMessages(1);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
