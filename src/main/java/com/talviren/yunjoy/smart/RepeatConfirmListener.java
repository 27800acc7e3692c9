package com.talviren.yunjoy.smart;

import android.view.View;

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
		// Copies the reference, not the map. Both fields now share one set of flags.
		activity.unusedFlags = activity.repeatFlags;
		activity.isCustomMode = true;
		activity.showPopup(view);
	}
}
