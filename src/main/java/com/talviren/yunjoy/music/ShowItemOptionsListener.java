/*
 * Click listener on a row's more button that records the row as pendingPosition, sets
 * playbackPending and redraws the list, so getView opens or closes that row's options strip and
 * closes the strips of the other rows.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class ShowItemOptionsListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	final LinearLayout layout;
	final int position;
	final ImageButton button;

	public ShowItemOptionsListener(MusicListAdapter musicListAdapter, LinearLayout layout, int position, ImageButton button) {
		this.adapter = musicListAdapter;
		this.layout = layout;
		this.position = position;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.playbackPending = true;
		adapter.fragment.pendingPosition = position;
		adapter.notifyDataSetChanged();
	}
}
