/*
 * Ticks the send-code button countdown of RegistActivity once a second through its
 * countdownHandler, re-posting itself until the count passes zero.
 */
package com.talviren.yunjoy.login;

import com.talviren.yunjoy.R;

/**
 * 注册界面发送验证码按钮倒计时
 */
class CountdownRunnable implements Runnable {

    final RegistActivity activity;

    CountdownRunnable(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        activity.sendCodeText.setTextColor(activity.getResources().getColor(
                R.color.text_color_9));
        activity.sendCodeText.setText(activity.getResources().getString(R.string.login_countdown,
                String.valueOf(activity.countdownSeconds)));
        // The check runs after the decrement. Starting from 60, the label shows 59 down to 0, and
        // the 61st run restores the button and resets the count to 60 for the next request.
        if (activity.countdownSeconds == -1) {
            activity.sendCodeText.setEnabled(true);
            activity.sendCodeText.setText(activity.getString(R.string.login_send_code));
            activity.sendCodeText.setBackgroundResource(R.drawable.shape_btn_gray);
            activity.countdownSeconds = 60;// 复位
        } else {
            activity.countdownHandler.postDelayed(this, 1000);
        }
    }

}
