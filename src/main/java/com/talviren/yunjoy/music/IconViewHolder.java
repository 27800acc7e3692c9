/*
 * Holds the icon ImageView of one app-shortcut grid cell; xUtils injects the annotated field from
 * the cell view when the holder is built.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import com.talviren.yunjoy.R;

public class IconViewHolder {

	final MusicAppGridAdapter adapter;
	@ViewInject(R.id.icon)
	ImageView iconView;

	public IconViewHolder(MusicAppGridAdapter adapter, View convertView) {
		this.adapter = adapter;
		x.view().inject(this, convertView);
	}

}
