/*
 * Cancels an edit popup by restoring the values it started with.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

import com.talviren.yunjoy.R;

import java.util.HashMap;

class RepeatCancelListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	private final View view;
	
	RepeatCancelListener(AddAlarmClockActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View clickView) {
		activity.popupWindow.dismiss();
		activity.isCustomMode = false;
		 if (view.getId() == R.id.timeRow) {
			// The wheels go back to the last committed values, discarding any scrolling.
			activity.countWheel.setSelection(activity.countValue);
			activity.dayWheel.setSelection(activity.dayValue);
			activity.secondWheel.setSelection(activity.secondValue);
		 }else if (view.getId() == R.id.weekdaysLayout) {
			// Restores the snapshot taken by RepeatConfirmListener. musicFlags then becomes an
			// empty map until the next confirm takes a fresh copy.
			activity.repeatFlags = activity.musicFlags;
			activity.musicFlags = new HashMap<Integer, Boolean>();
		 }
	}
}
