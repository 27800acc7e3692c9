/*
 * Stands for: the WeChat SDK's message (as ShareSDK hands it on). Part of the ShareSDK/WeChat stand-in.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}
