/*
 * Passes a time reply to the ListManager's pending TimeListener as hour, minute and second, then
 * clears that listener. Each getTime call is answered at most once, and a reply that arrives with
 * no listener is dropped.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.AlarmResult;
import com.actions.ibluz.protocol.AlarmResultCallback;

class AlarmResultHandler implements AlarmResultCallback {
    final ListManager owner;

    AlarmResultHandler(ListManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAlarmResult(AlarmResult result) {
        if(this.owner.listener != null) {
            this.owner.listener.onTimeChanged(result.hour, result.minute, result.second);
            this.owner.listener = null;
        }

    }
}
