/*
 * Queries the songs stored on the device, installs them as the shared play list, and then posts
 * message 1 to the fragment's handler, so the follow-up work runs on that handler's thread.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

import java.util.List;

class LoadLocalMusicTask implements Runnable {

	final LocalMusicFragment fragment;

	LoadLocalMusicTask(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		List<LocalMp3Dto> playList = LocalMusicManager.getInstance().queryLocalMp3s(fragment.getContext());
		LocalMusicManager.getInstance().setPlayList(playList);
		fragment.handler.sendEmptyMessage(1);
	}

}
