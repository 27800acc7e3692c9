/*
 * Adapts the alarm list of AlarmClockActivity to list rows. It reads activity.alarmEntries live on
 * every call and keeps no copy of its own. Each row is bound through an AlarmViewHolder, and its
 * switch gets a fresh AlarmSwitchListener tied to that row's entry, so toggles write straight back
 * into the shared entry objects.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;
import com.talviren.yunjoy.R;

class AlarmListAdapter extends BaseAdapter {
	
	final AlarmClockActivity activity;
	LayoutInflater inflater;

	public AlarmListAdapter(AlarmClockActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Position must be within alarmEntries. The list is read at call time, so changes show after
	 * notifyDataSetChanged.
	 */
	public AlarmEntry getAlarm(int position) {
		return activity.alarmEntries.get(position);
	}
	
	@Override
	public int getCount() {
		return activity.alarmEntries.size();
	}

	@Override
	public Object getItem(int position) {
		return getAlarm(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.alarm_item, parent, false);
			viewHolder = new AlarmViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AlarmViewHolder) convertView.getTag();
		}
		
		AlarmEntry entry = getAlarm(position);
		// A new listener is set on every bind because a recycled row carries a switch last bound
		// to another position; keeping the old listener would toggle that other entry.
		viewHolder.switchView.setOnSwitchChangeListener(new AlarmSwitchListener(this, viewHolder.switchView, entry));
		if (entry.state) {
			viewHolder.switchView.setOn(true,true);
		} else {
			viewHolder.switchView.setOn(false,true);
		}
		viewHolder.timeText.setTypeface(activity.typeface);
		Log.d(getClass().getCanonicalName(), "format="+String.format("%02d:%02d", entry.hour, entry.minute));
		// Hour and minute are zero-padded to two digits, so 7 and 5 show as 07:05.
		viewHolder.timeText.setText(String.format("%02d:%02d", entry.hour, entry.minute));
		viewHolder.labelText.setText(entry.title);
		
		return convertView;
	}
}
