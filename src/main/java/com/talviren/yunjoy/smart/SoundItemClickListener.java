/*
 * Records the picked row in whichever sound list the adapter is showing.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.AdapterView;

class SoundItemClickListener implements AdapterView.OnItemClickListener {
	
	final AddAlarmClockActivity activity;
	
	SoundItemClickListener(AddAlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In the extra-source list the row chooses a type through selectType. Otherwise it chooses
		// a music name and shows it.
		if (activity.isExtraSource) {
			String type = (String) activity.mAdapter.getItem(position);
			activity.selectType(type);
			activity.typeIndex = position;
		}else{
			String music = (String) activity.mAdapter.getItem(position);
			activity.musicIndex = position;
			activity.musicNameView.setText(music);
		}
		// Redraws the list so only the new row is checked.
		activity.mAdapter.notifyDataSetChanged();
	}
}
