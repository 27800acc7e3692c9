package com.talviren.sharesdk;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 授权回调
 */
public interface AuthCallback {

	/** 开始授权 */
	public void onStart();

	/** 授权取消 */
	public void onCancel(Platform platform, int action);

	/** 授权出错 */
	public void onError(Platform platform, int action, Throwable t);

	/** 授权成功 */
	public void onComplete(Platform platform, int action, HashMap<String, Object> res);

	/** 授权操作结束 */
	public void onFinish();
}
