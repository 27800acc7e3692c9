/*
 * Drives the start page countdown through Handler messages. Message 1 is a one-second tick that
 * reschedules itself and updates the skip label. Message 2 stops the ticks and moves on to the
 * main screen.
 */
package com.talviren.yunjoy.login;

import android.os.Handler;
import android.os.Message;

import com.talviren.yunjoy.R;

class StartCountdownHandler implements Handler.Callback {

    final StartPageActivity activity;

    StartCountdownHandler(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.countdownSeconds--;
                // Clearing pending ticks before sending one keeps a single tick chain alive, even
                // if message 1 was sent twice.
                activity.handler.removeMessages(1);
                activity.handler.sendEmptyMessageDelayed(1, 1000);
                // Parsed as (countdownEnabled && seconds <= 1) || seconds == 0. With the flag on
                // the splash leaves at 1; with it off it leaves only at 0.
                if (activity.countdownEnabled && activity.countdownSeconds <= 1
                        || activity.countdownSeconds == 0) {
                    activity.handler.sendEmptyMessage(2);
                }
                activity.skipText.setText(activity.getResources().getString(R.string.start_page_skip_ad,
                        activity.countdownSeconds));
                break;
            case 2:
                activity.handler.removeMessages(1);
                activity.goToMain();
                break;
            default:
                break;
        }
        return false;
    }

}
