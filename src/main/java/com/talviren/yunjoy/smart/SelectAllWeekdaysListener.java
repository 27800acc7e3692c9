/*
 * Selects every day: shows the all-days text, sets all seven flags to true and closes the popup.
 * Expects repeatFlags to be non-null.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

import com.talviren.yunjoy.R;

class SelectAllWeekdaysListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	SelectAllWeekdaysListener(AddAlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repeatView.setText(activity.getResources().getString(R.string.alarm_repeat_values_all));
		for (int i = 0; i < 7; i++) {
			activity.repeatFlags.put(i, true);
		}
		activity.popupWindow.dismiss();
	}
}
