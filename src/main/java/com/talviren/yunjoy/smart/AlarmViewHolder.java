/*
 * Holds the time, label and switch views of one alarm row.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.view.IosSwitchView;

import org.xutils.view.annotation.ViewInject;

public class AlarmViewHolder {
	
	@ViewInject(R.id.alarm_time)
	TextView timeText;
	
	@ViewInject(R.id.alarm_label)
	TextView labelText;
	
	@ViewInject(R.id.alarm_switch)
	IosSwitchView switchView;
	
	final AlarmListAdapter adapter;
	
	public AlarmViewHolder(AlarmListAdapter adapter, View view) {
		this.adapter = adapter;
		// xUtils fills the annotated fields by id from the given view, so the view must be
		// inflated from the alarm_item layout.
		org.xutils.x.view().inject(this, view);
	}
}
