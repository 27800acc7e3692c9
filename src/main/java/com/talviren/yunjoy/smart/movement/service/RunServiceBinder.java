/*
 * Binder returned from onBind so that a bound client can reach the RunService instance directly.
 */
package com.talviren.yunjoy.smart.movement.service;

import android.os.Binder;

public class RunServiceBinder extends Binder {
    final RunService service;

    public RunServiceBinder(RunService service) {
        this.service = service;
    }

    public RunService getService() {
        return service;
    }
}
