/*
 * Stands for: ShareSDK's WeChat-Moments platform. Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK):
 * its NAME for ShareSDK.getPlatform and its ShareParams.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {

	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}
}
