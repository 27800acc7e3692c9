/*
 * Drives the RunService location loop: what 0 restarts locating and requeues itself in 5000 ms,
 * and what 1 cancels the queued restart.
 */
package com.talviren.yunjoy.smart.movement.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandlerCallback implements Handler.Callback {
    final RunService service;

    ServiceHandlerCallback(RunService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                service.startLocating();
                // Clearing queued 0s first keeps a single pending restart even if start was called
                // twice.
                service.handler.removeMessages(0);
                service.handler.sendEmptyMessageDelayed(0,5000L);
                break;
            case 1:
                service.handler.removeMessages(0);
                break;
        }
        return false;
    }
}
