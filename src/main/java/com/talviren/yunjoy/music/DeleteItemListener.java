/*
 * Opens the delete confirmation dialog for one row and registers a DeleteItemCallback, which
 * removes the song at this listener's position when the user confirms.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.R;

class DeleteItemListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	final int position;

	public DeleteItemListener(MusicListAdapter musicListAdapter, int position) {
		this.adapter = musicListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.confirmDialog.showDialog(R.layout.dialog_music_delete);
		adapter.fragment.confirmDialog.setListener(new DeleteItemCallback(this));
	}
}
