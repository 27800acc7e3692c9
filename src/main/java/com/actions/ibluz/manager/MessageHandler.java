/*
 * An Android Handler for a BluzManager: message code 258 is logged and triggers notifyReady, and
 * every other code is ignored.
 */
package com.actions.ibluz.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MessageHandler extends Handler {
    final BluzManager owner;

    MessageHandler(BluzManager manager) {
        super();
        this.owner = manager;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 258:
                Log.i("BluzManager", "MESSAGE_MANAGER_READY");
                this.owner.notifyReady();
            default:
        }
    }
}
