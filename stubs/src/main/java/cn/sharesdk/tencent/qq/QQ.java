/*
 * Stands for: ShareSDK's QQ platform. Part of the ShareSDK stand-in (see cn.sharesdk.framework.ShareSDK):
 * its NAME for ShareSDK.getPlatform and its ShareParams.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
