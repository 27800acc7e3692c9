/*
 * Click listener on a row's more action that inflates the song information layout into the
 * fragment's shared popup window, shows it anchored at the bottom, and then fills it with this
 * song's details through the adapter's bindView.
 */
package com.talviren.yunjoy.music;

import android.view.Gravity;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;

class ShowMoreMenuListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	final LocalMp3Dto dto;

	public ShowMoreMenuListener(MusicListAdapter musicListAdapter, LocalMp3Dto dto) {
		this.adapter = musicListAdapter;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		View layout = adapter.fragment.fileManager.inflateView(R.layout.dialog_music_info);
		adapter.fragment.fileManager.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		adapter.bindView(adapter.fragment.fileManager, layout, dto);
	}
}
