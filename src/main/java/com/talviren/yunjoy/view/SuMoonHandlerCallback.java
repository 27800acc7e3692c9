/*
 * Runs SuMoonExchangeView's minute refresh: on code 5 it applies the current hour and minute
 * through setGlobalColor. It then clears pending code-5 messages and posts one 60 000 ms later, so
 * one refresh stays queued. Returning false lets the Handler's own handleMessage run too.
 */
package com.talviren.yunjoy.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;

class SuMoonHandlerCallback implements Handler.Callback {
    final SuMoonExchangeView view;

    SuMoonHandlerCallback(SuMoonExchangeView view){
        this.view=view;
    }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// 重新获取当前时间
			view.calendar = Calendar.getInstance();
			int  mHour = view.calendar.get(Calendar.HOUR_OF_DAY);   //获得小时
			int  munite = view.calendar.get(Calendar.MINUTE); //获取分钟
			Log.i(getClass().getCanonicalName(), "当前时间hour="+mHour+",munite="+(munite));
			view.setGlobalColor(mHour,munite );
			view.timeHandler.removeMessages(5);
			view.timeHandler.sendEmptyMessageDelayed(5, 1000 * 60);
			break;
		default:
			break;
		}
		return false;
	}
}
