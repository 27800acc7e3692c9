// Stand-in for the Ximalaya open SDK (not served): a playback error as the player reports it to
// IXmPlayerStatusListener.onError (MediaPlayer's what/extra codes, or a failed data source).
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {

	private final int what;
	private final int extra;

	public XmPlayerException(int what, int extra, String message) {
		super(message);
		this.what = what;
		this.extra = extra;
	}

	public int getWhat() {
		return what;
	}

	public int getExtra() {
		return extra;
	}
}
