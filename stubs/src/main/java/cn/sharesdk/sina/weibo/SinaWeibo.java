/*
 * Stands for: ShareSDK's Weibo platform. Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK):
 * its NAME for ShareSDK.getPlatform and its ShareParams.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
