package com.talviren.yunjoy.smart;

import android.view.View;

import java.util.HashMap;

class RepeatConfirmListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	private final View view;
	
	RepeatConfirmListener(AddAlarmClockActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View clickView) {
		activity.popupWindow.dismiss();
		// Keeps a copy of the flags, which cancelling the day list restores.
		activity.musicFlags = new HashMap<Integer, Boolean>(activity.repeatFlags);
		activity.isCustomMode = true;
		activity.showPopup(view);
	}
}
