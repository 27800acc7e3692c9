/*
 * Holds the three views of one album grid cell. xUtils view injection fills them from the
 * annotated ids when the holder is built.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

import com.talviren.yunjoy.R;

public class AlbumViewHolder {

	final AlbumGridAdapter adapter;

	@ViewInject(R.id.iv_cover)
	ImageView coverView;
	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_author)
	TextView authorView;

	public AlbumViewHolder(AlbumGridAdapter adapter, View view) {
		this.adapter = adapter;
		// Injection must run before the adapter writes to these fields; until then they are null.
		x.view().inject(this, view);
	}

}
