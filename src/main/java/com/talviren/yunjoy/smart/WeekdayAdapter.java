/*
 * Lists the weekday names for the custom repeat popup and marks each day selected when repeatFlags
 * holds true at its position. Rows and flags share the positions of activity.weekdays.
 * WeekdayItemClickListener toggles the flags and refreshes this adapter.
 */
package com.talviren.yunjoy.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;

class WeekdayAdapter extends BaseAdapter {
	
	final AddAlarmClockActivity activity;

	public WeekdayAdapter(AddAlarmClockActivity activity) {
		this.activity = activity;
		// Assigns the activity's shared inflater, as SoundListAdapter also does.
		activity.inflater = LayoutInflater.from(activity);
	}
	
	public String getDayName(int position) {
		return activity.weekdays[position];
	}
	@Override
	public int getCount() {
		// Row count follows weekdays. Flags are keyed by the same position.
		return activity.weekdays.length;
	}

	@Override
	public Object getItem(int position) {
		return getDayName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeekdayViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.alarm_repeat_item, parent, false);
			viewHolder = new WeekdayViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WeekdayViewHolder) convertView.getTag();
		}
		
		// A null map, a missing key or a false flag all show the day unselected.
		if(activity.repeatFlags != null && activity.repeatFlags.containsKey(position) && activity.repeatFlags.get(position)){
			viewHolder.dayLabel.setSelected(true);
		} else {
			viewHolder.dayLabel.setSelected(false);
		}
		viewHolder.dayLabel.setText(getDayName(position));
		
		return convertView;
	}
}
