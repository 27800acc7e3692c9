/*
 * Logs each on/off change of the switch and passes the new state to FMActivity.setSwitchState.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.talviren.yunjoy.view.OnBooleanChangeListener;

class FmSwitchListener implements OnBooleanChangeListener {
    final FMActivity owner;

    FmSwitchListener(FMActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBooleanChanged(boolean isOpen) {
        Log.d(getClass().getCanonicalName(), "isSwitch=" + isOpen);
        owner.setSwitchState(isOpen);
    }
}
