/*
 * Holds the views of one local track row: number, name, singer, duration, highlight and playing
 * icon. xUtils injects each annotated field from the row view when the holder is built.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LocalMusicViewHolder {

	final LocalMusicAdapter adapter;
	@ViewInject(R.id.trackNumber)
	TextView trackNumberView;
	@ViewInject(R.id.name)
	TextView nameView;
	@ViewInject(R.id.singer)
	TextView singerView;
	@ViewInject(R.id.duration)
	TextView durationView;
	@ViewInject(R.id.highlight)
	View highlightView;
	@ViewInject(R.id.playing)
	View playingIconView;

	public LocalMusicViewHolder(LocalMusicAdapter adapter, View convertView) {
		this.adapter = adapter;
		x.view().inject(this, convertView);
	}

}
