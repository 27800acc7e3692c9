package com.talviren.yunjoy.music;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

/**
 * Keeps checkedMap matched to one row's checkbox, and the select-all box matched to the whole
 * list.
 */
class CheckBoxClickListener2 implements View.OnClickListener {
	
	final CheckBox checkBox;
	final int position;
	final OnlineTrackAdapter adapter;
	
	public CheckBoxClickListener2(OnlineTrackAdapter adapter, CheckBox checkBox, int position) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		
		Log.i("BasePlayActivity", "checked=" + checkBox.isChecked());
		// The click has already toggled the box. Unchecked rows are removed rather than stored as
		// false, so the map size equals the number of checked rows.
		if (checkBox.isChecked()) {
			checkBox.setChecked(true);
			adapter.activity.checkedMap.put(position, true);
		} else {
			checkBox.setChecked(false);
			adapter.activity.checkedMap.remove(position);
		}

		// Select-all is on only when every row is checked.
		if (adapter.activity.checkedMap != null && adapter.activity.checkedMap.size() == adapter.activity.trackList.size()) {
			adapter.activity.allChecked = true;
			adapter.activity.checkAllBox.setChecked(true);
		} else {
			adapter.activity.allChecked = false;
			adapter.activity.checkAllBox.setChecked(false);
		}
	}
}
