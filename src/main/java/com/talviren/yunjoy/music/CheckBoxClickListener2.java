/*
 * Created by OnlineTrackAdapter for each bound row. The click has already toggled the box, so
 * isChecked reads its new state.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

/**
 * Keeps checkedPositions matched to one row's checkbox, and the select-all box matched to the whole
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
		if (checkBox.isChecked()) {
			checkBox.setChecked(true);
			// A checked row is stored as true, and an unchecked row is removed rather than stored
			// as false. This keeps the map size equal to the number of checked rows.
			adapter.activity.checkedPositions.put(position, true);
		} else {
			checkBox.setChecked(false);
			adapter.activity.checkedPositions.remove(position);
		}

		// All rows count as selected only when the map size equals the trackList size. For
		// example, 5 of 5 checked ticks the select-all box, while 4 of 5 clears it.
		if (adapter.activity.checkedPositions != null && adapter.activity.checkedPositions.size() == adapter.activity.trackList.size()) {
			adapter.activity.isAllSelected = true;
			adapter.activity.selectAllCheckBox.setChecked(true);
		} else {
			adapter.activity.isAllSelected = false;
			adapter.activity.selectAllCheckBox.setChecked(false);
		}
	}
}
