/*
 * Toggles one day's repeat flag when its row is tapped and redraws the day list.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class WeekdayItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddAlarmClockActivity activity;
	
	WeekdayItemClickListener(AddAlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d(this.getClass().getCanonicalName(), "周期选择：position=" + position);
		// With a null map the tap is ignored and nothing redraws.
		if (activity.repeatFlags != null) {
			// A missing key counts as false, so the first tap on a day sets it to true.
			if(activity.repeatFlags != null && activity.repeatFlags.containsKey(position) && activity.repeatFlags.get(position)){
				activity.repeatFlags.put(position,false);
				Log.d(this.getClass().getCanonicalName(), "false");
			} else {
				activity.repeatFlags.put(position,true);
				Log.d(this.getClass().getCanonicalName(), "true");
			}
			activity.mOnAdapter.notifyDataSetChanged();
		}
	}
}
