// Stand-in for the Ximalaya open SDK (not served): a playback error as the player reports it to
// IXmPlayerStatusListener.onError (MediaPlayer's what/extra codes, or a failed data source).
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {

	public XmPlayerException(String message) {
		super(message);
	}
}
