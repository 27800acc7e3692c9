/*
 * Handler callback for RegistActivity that handles no message itself. Returning false lets the
 * Handler fall through to its own handleMessage.
 */
package com.talviren.yunjoy.login;

import android.os.Handler;
import android.os.Message;

class RegistHandlerCallback implements Handler.Callback {

    final RegistActivity activity;

    RegistHandlerCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
