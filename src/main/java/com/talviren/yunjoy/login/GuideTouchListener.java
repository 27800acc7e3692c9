/*
 * Consumes touches on the guide pager when there are zero or one images, blocking swipes;
 * otherwise the pager scrolls normally.
 */
package com.talviren.yunjoy.login;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {

	final GuideActivity activity;

	GuideTouchListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.imageResIds.length == 0 || activity.imageResIds.length == 1;
	}

}
