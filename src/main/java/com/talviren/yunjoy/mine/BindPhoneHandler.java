/*
 * Handler callback for the bind-new-phone activity that consumes no message.
 */
package com.talviren.yunjoy.mine;

import android.os.Handler;
import android.os.Message;

class BindPhoneHandler implements Handler.Callback {
	final BindNewPhoneNumberActivity activity;

	BindPhoneHandler(BindNewPhoneNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message to the Handler's own handleMessage.
		return false;
	}
}
