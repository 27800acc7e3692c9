/*
 * Handler callback that closes its owning LoadingDialog when a message with what 0 arrives; any
 * other code is ignored.
 */
package com.talviren.yunjoy.common;

import android.os.Handler;
import android.os.Message;

class DismissCallback implements Handler.Callback { final LoadingDialog owner;
	
	
	DismissCallback(LoadingDialog owner) {
		this.owner = owner;
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.owner.dismiss();
			break;
		}
		// Returning false lets the Handler still run its own handleMessage.
		return false;
	}
}
