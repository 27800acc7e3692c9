/*
 * Stands for: ShareSDK's stored sign-in data of a platform. Part of the ShareSDK stand-in (see ShareSDK):
 * holds the user id of the last sign-in.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;

	public String getUserId() {
		return userId;
	}
}
