/*
 * Holds the label of one weekday row.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;

public class WeekdayViewHolder {
	@ViewInject(R.id.alarm_repeat_item_label)
	TextView dayLabel;
	
	final WeekdayAdapter adapter;
	
	public WeekdayViewHolder(WeekdayAdapter adapter, View view) {
		this.adapter = adapter;
		// xUtils injects the label by id, so the view must come from the alarm_repeat_item layout.
		org.xutils.x.view().inject(this, view);
	}
}
