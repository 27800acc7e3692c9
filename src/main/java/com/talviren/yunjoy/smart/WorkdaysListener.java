/*
 * Selects workdays: closes the popup, shows the workday text and rewrites all seven flags.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

import com.talviren.yunjoy.R;

class WorkdaysListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	WorkdaysListener(AddAlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.repeatView.setText(activity.getResources().getString(R.string.alarm_repeat_values_workday));
		for (int i = 0; i < 7; i++) {
			// Positions 0 and 6 are cleared and positions 1 to 5 are set.
			if (i == 0 || i == 6) {
				activity.repeatFlags.put(i, false);
			}else{
				activity.repeatFlags.put(i, true);
			}
		}
	}
}
