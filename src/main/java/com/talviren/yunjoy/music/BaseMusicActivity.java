/*
 * The shared player manager stays null until initData calls initXimalaya. That call gets the
 * singleton, initialises it and registers the status forwarder built when the activity was
 * constructed. onDestroy removes that same forwarder. Subclasses hand in their play-state
 * listeners through the two setters.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.base.ActivityBase;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

/**
 * Base activity for music screens; initializes the Ximalaya player in
 * initData.
 */
public class BaseMusicActivity extends ActivityBase {

	public XmPlayerManager playerManager;

	public IXmPlayerStatusListener playerStatusListener = new PlayerStatusForwarder(
			this);
	PlayStateListener statusListener;
	PlayStateListener2 playStateListener;

	/**
	 * @param statusListener
	 *            the statusListener to set
	 */
	public void setStatusListener(PlayStateListener statusListener) {
		this.statusListener = statusListener;
	}

	/**
	 * @param playStateListener
	 *            the playStateListener to set
	 */
	public void setPlayStateListener(PlayStateListener2 playStateListener) {
		this.playStateListener = playStateListener;
	}

	@Override
	public void initData() {
		super.initData();
		initXimalaya();
	}

	public void initXimalaya() {
		Log.d("BaseMusicActivity", "initXimalaya");
		playerManager = XmPlayerManager.getInstance(this);
		playerManager.init();
		playerManager.addPlayerStatusListener(playerStatusListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards the case where the activity is destroyed before initData ran.
		if (playerManager != null) {
			playerManager.removePlayerStatusListener(playerStatusListener);
		}
	}
}
