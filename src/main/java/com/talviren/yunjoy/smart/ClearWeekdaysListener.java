/*
 * Clears the repeat selection: shows the cleared text, sets all seven flags to false and closes
 * the popup. Expects repeatFlags to be non-null.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

import com.talviren.yunjoy.R;

class ClearWeekdaysListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	ClearWeekdaysListener(AddAlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.repeatView.setText(activity.getResources().getString(R.string.alarm_repeat_values_clear));
		for (int i = 0; i < 7; i++) {
			activity.repeatFlags.put(i, false);
		}
		activity.popupWindow.dismiss();
	}
}
