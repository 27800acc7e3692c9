/*
 * Click listener on a row's share action that opens the music manager's share panel for one song,
 * with a title naming the song, a download page on the API server host, and the default share
 * text.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;

class ShareClickListener implements View.OnClickListener {
	final LocalMp3Dto dto;
	final LocalMusicFragment fragment;

	public ShareClickListener(LocalMusicFragment localMusicFragment, LocalMp3Dto dto) {
		this.fragment = localMusicFragment;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		fragment.musicManager.showShare(v, fragment.getResources().getString(R.string.share_default_title, dto.getName()),
				ApiClientBase.serverHost() + "/CloundSystem/page/download", null,
				fragment.getResources().getString(R.string.share_default_content));
	}
}
