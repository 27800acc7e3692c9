/*
 * Stands for: the WeChat SDK's app-extend message payload. Part of the ShareSDK/WeChat stand-in.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
