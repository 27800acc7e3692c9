/*
 * Handles the buttons of the alarm edit panels by applying the panel content to
 * AddAlarmClockActivity fields and views. The branch is chosen by the view given at construction,
 * not by the clicked view, and the popup is dismissed first in every case.
 */
package com.talviren.yunjoy.smart;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

class AlarmOptionClickListener implements View.OnClickListener {
	
	final AddAlarmClockActivity activity;
	
	private final View view;
	private final EditText text;
	
	AlarmOptionClickListener(AddAlarmClockActivity activity, View view, EditText text) {
		this.activity = activity;
		this.view = view;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		switch (view.getId()) {
		case R.id.alarm_title_input_back:
			activity.closePanel();
			break;
		case R.id.titleRow:
			// A blank or empty title falls back to the default title string.
			String value = text.getText().toString().trim();
			if (value == null || TextUtils.isEmpty(value)) {
				value = activity.getResources().getString(R.string.alarm_input_title_default);
			}
			activity.alarmTitle = value;
			activity.titleView.setText(activity.alarmTitle);
			break;
		case R.id.timeRow:
			// The three wheel selections are committed to the activity fields, then formatted into
			// the summary in count, day, second order.
			activity.dayValue = activity.dayWheel.getSelection();
			activity.countValue = activity.countWheel.getSelection();
			activity.secondValue = activity.secondWheel.getSelection();
			activity.summaryView.setText(activity.getResources().getString(R.string.alarm_summary_format, activity.countValue, activity.dayValue, activity.secondValue));
			break;
		case R.id.deleteBtn:
			// Without a controller or a loaded entry nothing is removed and the panel stays open.
			if(activity.alarmController != null && activity.alarmEntry != null) {
				activity.alarmController.removeAlarm(activity.alarmEntry);
				ToastUtil.showToast(activity, activity.getResources().getString(R.string.alarm_deleted));
				activity.closePanel();
			}
			break;
		case R.id.weekdaysLayout:
			activity.isCustomMode = false;
			// Expects a flag under each of positions 0 to 6. Names of flagged days are joined in
			// position order with no separator, so flags at 1 and 3 give weekdays[1] followed by
			// weekdays[3]. No set flags give an empty text, and a null or empty map leaves the
			// text unchanged.
			if (activity.repeatFlags != null && activity.repeatFlags.size() > 0) {
				String summary = "";
				for (int i = 0; i < 7; i++) {
					if (activity.repeatFlags.get(i)) {
						summary += activity.weekdays[i];
					}
				}
				activity.repeatView.setText(summary);
			}
			break;
		}
	}
}
