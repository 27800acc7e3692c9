/*
 * Runs the five-minute upload loop on the service's handler: message 0 uploads and re-arms itself,
 * and message 1 cancels the pending tick.
 */
package com.talviren.yunjoy.usetime.service;

import android.os.Handler;
import android.os.Message;

class UseTimeHandlerCallback implements Handler.Callback {
	final UseTimeService service;

	UseTimeHandlerCallback(UseTimeService service) {
		this.service = service;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			service.uploadUseTimes();// 上传听的时间
			// Clearing first leaves exactly one tick queued.
			service.handler.removeMessages(0);
			service.handler.sendEmptyMessageDelayed(0, 300000L);
			break;
		case 1:
			service.handler.removeMessages(0);
			break;
		}
		return false;
	}
}
