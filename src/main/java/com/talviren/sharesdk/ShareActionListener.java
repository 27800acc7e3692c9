/*
 * Passes the SDK's share outcomes on to a ShareCallback and follows each cancel, complete or error
 * with onFinish. Nothing happens when the callback is null. It does not filter by action code, and
 * onComplete drops that code.
 */
package com.talviren.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	final ShareManager manager;
	private final ShareCallback callback;

	ShareActionListener(ShareManager receiver, ShareCallback callback) {
		this.manager = receiver;
		this.callback = callback;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (callback != null) {
			callback.onCancel(platform, action);
			callback.onFinish();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		if (callback != null) {
			callback.onComplete(platform, arg2);
			callback.onFinish();
		}
	};

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		if (callback != null) {
			callback.onError(platform, action, arg2);
			callback.onFinish();
		}
	};

}
