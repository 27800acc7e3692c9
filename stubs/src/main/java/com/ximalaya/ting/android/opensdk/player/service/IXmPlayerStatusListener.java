// Stand-in for the Ximalaya open SDK (not served): what XmPlayerManager reports to the listeners the app
// registers. Called on the main thread.
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface IXmPlayerStatusListener {

	void onPlayStart();

	void onPlayPause();

	void onPlayStop();

	void onSoundPlayComplete();

	void onSoundPrepared();

	void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

	void onBufferingStart();

	void onBufferingStop();

	void onBufferProgress(int percent);

	/** positions in ms */
	void onPlayProgress(int currPos, int duration);

	boolean onError(XmPlayerException exception);
}
