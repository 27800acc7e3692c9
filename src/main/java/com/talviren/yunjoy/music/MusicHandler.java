/*
 * Redraws the local music list when a message with what equal to 1 arrives; any other message is
 * ignored.
 */
package com.talviren.yunjoy.music;

import android.os.Handler;
import android.os.Message;

class MusicHandler extends Handler {

	final LocalMusicFragment fragment;

	MusicHandler(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// adapter stays null until initViews has run.
			if (this.fragment.adapter != null) {
				this.fragment.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}

	}

}
