// Stand-in for the Ximalaya open SDK (not served): holds the play modes of XmPlayerManager's play list.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {

	public enum PlayMode {
		/** in list order, stopping after the last track */
		PLAY_MODEL_LIST,
		/** a random track of the list each time */
		PLAY_MODEL_RANDOM,
		/** the current track again and again */
		PLAY_MODEL_SINGLE_LOOP
	}
}
