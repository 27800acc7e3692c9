/*
 * Receives share events from ShareManager. onStart fires when the listener is bound, before the
 * share request is sent.
 */
package com.talviren.sharesdk;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 分享回调
 */
public interface ShareCallback {

	public void onStart();
	/** 取消 */
	public void onCancel(Platform platform, int action);

	/** 错误 */
	public void onError(Platform platform, int action, Throwable t);

	/** 成功完成 */
	public void onComplete(Platform platform, HashMap<String, Object> res);

	/** 结束 */
	public void onFinish();
}
