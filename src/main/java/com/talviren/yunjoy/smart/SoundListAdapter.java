/*
 * Backs the alarm sound list and reads from AddAlarmClockActivity on every call, so one adapter
 * serves both lists. After isExtraSource changes, notifyDataSetChanged must run so that count and
 * items agree. SoundItemClickListener writes the selected indices that getView turns into
 * checkmarks.
 */
package com.talviren.yunjoy.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;

/**
 * Lists either validMusicEntries or musicList, chosen by isExtraSource.
 */
class SoundListAdapter extends BaseAdapter {
	
	final AddAlarmClockActivity activity;

	public SoundListAdapter(AddAlarmClockActivity activity) {
		this.activity = activity;
		// Sets the activity's shared inflater, which WeekdayAdapter also assigns.
		activity.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.isExtraSource ? activity.validMusicEntries.size() : activity.musicList.size();
	}

	@Override
	public Object getItem(int position) {
		// SoundItemClickListener casts items to String and getView casts them to CharSequence, so
		// both lists must hold strings.
		return activity.isExtraSource ? activity.validMusicEntries.get(position) : activity.musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SoundViewHolder viewHolder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.sound_item, parent, false);
			viewHolder = new SoundViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SoundViewHolder) convertView.getTag();
		}
		
		if(activity.isExtraSource) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// Only the row equal to the stored index is checked. An index that matches no row
			// checks none.
			viewHolder.checkBox.setChecked(activity.typeIndex == position);
			viewHolder.title.setText((CharSequence) activity.validMusicEntries.get(position));
		}else{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(activity.musicIndex == position);
			viewHolder.title.setText((CharSequence) activity.musicList.get(position));
		}
		
		return convertView;
	}
}
