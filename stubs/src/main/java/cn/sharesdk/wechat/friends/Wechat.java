/*
 * Stands for: ShareSDK's WeChat(friends) platform. Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK):
 * its NAME for ShareSDK.getPlatform and its ShareParams.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}
}
