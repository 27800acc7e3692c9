/*
 * One-second countdown tick for the change-phone send-code button, posted again on the activity's
 * handler after each run.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.R;

class ChangePhoneCountdown implements Runnable {
	final ChangePhoneNumberActivity activity;

	ChangePhoneCountdown(ChangePhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Decrements first and stops at -1: starting from 60, the button shows 59 down to 0, and
		// the 61st run resets it.
		activity.countdown--;
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.common_light_teal_800));
		activity.sendCodeButton.setText(activity.getResources().getString(R.string.sendcode_countdown, activity.countdown+""));
		// At -1 the button is re-enabled, relabelled and restyled, and countdown goes back to 60
		// for the next send; no further tick is posted.
		if(activity.countdown == -1){
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setText(activity.getString(R.string.find_pwd_sendcode));
			activity.sendCodeButton.setBackgroundResource(R.drawable.common_bg_light_teal_semi_long);
			activity.countdown = 60;
		}
		else{
			activity.handler.postDelayed(this, 1000);
		}
	}
}
