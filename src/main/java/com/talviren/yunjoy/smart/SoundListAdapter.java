package com.talviren.yunjoy.smart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;

/**
 * Lists either availableTypes or musicTitles, chosen by isExtraSource.
 */
class SoundListAdapter extends BaseAdapter {
	
	final AddAlarmClockActivity activity;

	public SoundListAdapter(AddAlarmClockActivity activity) {
		this.activity = activity;
		// WeekdayAdapter writes this field too. Both build it from the same activity.
		activity.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// getCount, getItem and getView must read the same list. After isExtraSource flips,
		// notifyDataSetChanged is needed.
		return activity.isExtraSource ? activity.availableTypes.size() : activity.musicTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.isExtraSource ? activity.availableTypes.get(position) : activity.musicTitles.get(position);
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
		
		// The checkbox is set on every bind, since recycled rows keep their previous state.
		if(activity.isExtraSource) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			if ((activity.typeIndex == position) && !viewHolder.checkBox.isChecked()) {
				viewHolder.checkBox.setChecked(true);
			}else{
				viewHolder.checkBox.setChecked(false);
			}
			viewHolder.title.setText((CharSequence) activity.availableTypes.get(position));
		}else{
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			if ((activity.musicIndex == position) && !viewHolder.checkBox.isChecked()) {
				viewHolder.checkBox.setChecked(true);
			}else{
				viewHolder.checkBox.setChecked(false);
			}
			viewHolder.title.setText((CharSequence) activity.musicTitles.get(position));
		}
		
		return convertView;
	}
}
