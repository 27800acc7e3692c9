/*
 * Handles a tap on a row's check box, recording the row in the fragment's selectedItems map and
 * keeping the select-all box in step with whether every play list entry is now selected.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.talviren.yunjoy.music.helper.LocalMusicManager;

class CheckBoxClickListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	final int position;
	final CheckBox checkBox;

	public CheckBoxClickListener(MusicListAdapter musicListAdapter, CheckBox checkBox, int position) {
		this.adapter = musicListAdapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.i("LocalMusicFragment", "checked=" + checkBox.isChecked());
		// By the time onClick runs the box has already toggled, so isChecked reports the new
		// state; checked rows are put as true and unchecked rows removed, so the map's size equals
		// the number of selected rows.
		if (checkBox.isChecked()) {
			checkBox.setChecked(true);
			adapter.fragment.selectedItems.put(position, true);
		} else {
			checkBox.setChecked(false);
			adapter.fragment.selectedItems.remove(position);
		}
		// Select-all is ticked only when the selection count equals the play list size, e.g. 3
		// selected out of 3 songs.
		if (adapter.fragment.selectedItems != null && adapter.fragment.selectedItems.size() == LocalMusicManager.getInstance().getPlayList().size()) {
			adapter.fragment.selectAllBox.setChecked(true);
		} else {
			adapter.fragment.selectAllBox.setChecked(false);
		}
	}
}
