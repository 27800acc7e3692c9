package com.talviren.yunjoy.login;

import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {

	final GuideActivity activity;

	GuideHandler(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Each message 1 advances one page and posts the next, so scrolling continues until
		// messages are removed or the activity is finishing.
		switch (msg.what) {
		case 1:
			if (activity.isFinishing()) {
				break;
			}
			int index = activity.pager.getCurrentItem() + 1;
			activity.pager.setCurrentItem(index);
			activity.autoScrollHandler.sendEmptyMessageDelayed(1, 3000);
			break;
		}
		super.dispatchMessage(msg);
	}

}
