/*
 * Holds the title and checkbox of one sound row.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;

public class SoundViewHolder {
	@ViewInject(R.id.sound_title)
	TextView title;
	
	@ViewInject(R.id.alarm_repeat_item_check)
	CheckBox checkBox;
	
	final SoundListAdapter adapter;
	
	public SoundViewHolder(SoundListAdapter adapter, View view) {
		this.adapter = adapter;
		// xUtils injects the fields by id from the view, which must come from the sound_item
		// layout.
		org.xutils.x.view().inject(this, view);
	}
}
