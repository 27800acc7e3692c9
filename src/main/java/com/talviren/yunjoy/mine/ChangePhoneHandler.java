/*
 * Handler callback for the change-phone activity that consumes no message.
 */
package com.talviren.yunjoy.mine;

import android.os.Handler;
import android.os.Message;

class ChangePhoneHandler implements Handler.Callback {
	final ChangePhoneNumberActivity activity;

	ChangePhoneHandler(ChangePhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message to the Handler's own handleMessage.
		return false;
	}
}
