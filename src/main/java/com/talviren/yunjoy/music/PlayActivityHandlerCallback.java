/*
 * Handler callback for the play activity that consumes no message; returning false lets the
 * Handler's own handleMessage run for every message.
 */
package com.talviren.yunjoy.music;

import android.os.Handler;
import android.os.Message;

class PlayActivityHandlerCallback implements Handler.Callback {
    final OnlineMusicPlayActivity activity;

    PlayActivityHandlerCallback(OnlineMusicPlayActivity onlineMusicPlayActivity) {
        this.activity = onlineMusicPlayActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
