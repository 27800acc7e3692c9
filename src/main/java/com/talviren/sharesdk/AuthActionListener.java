/*
 * Turns the SDK's platform listener events into AuthCallback events for the user-info request that
 * ShareManager.authorize starts. Each of the three outcomes is logged through the manager and
 * forwarded only when the action is ACTION_USER_INFOR. onFinish is still called after every action
 * whenever a callback was given.
 */
package com.talviren.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AuthActionListener implements PlatformActionListener {
	final ShareManager manager;
	private final AuthCallback callback;

	AuthActionListener(ShareManager manager, AuthCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Other action codes skip the log and the forward, but they still fall through to onFinish
		// below.
		if (action == Platform.ACTION_USER_INFOR) {
			manager.logAuth("授权取消");
			if (callback != null) {
				callback.onCancel(platform, action);
			}
		}
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		if (action == Platform.ACTION_USER_INFOR) {
			manager.logAuth("授权成功");
			if (callback != null) {
				callback.onComplete(platform, action, arg2);
			}
		}
		if (callback != null) {
			callback.onFinish();
		}
	};

	@Override
	public void onError(Platform platform, int action, Throwable arg2) {
		if (action == Platform.ACTION_USER_INFOR) {
			manager.logAuth("授权错误");
			if (callback != null) {
				callback.onError(platform, action, arg2);
			}
		}
		if (callback != null) {
			callback.onFinish();
		}
	};

}
