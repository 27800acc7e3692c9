/*
 * Wraps ShareSDK to authorize users and share content to Weibo, QQ, WeChat and WeChat Moments.
 * init should run first so the SDK is set up. Each operation looks up the platform by name,
 * attaches a listener that routes SDK results into the caller's AuthCallback or ShareCallback,
 * then sends the request. Authorization first removes any stored account, so the user is asked
 * again every time.
 */
package com.talviren.sharesdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareManager {
	private static ShareManager instance;

	private ShareManager() {

	}

	/**
	 * Creates the single instance on the first call. The private constructor keeps other code from
	 * making more.
	 */
	public static ShareManager getInstance() {
		if (instance == null) {
			synchronized (ShareManager.class) {
				instance = new ShareManager();
			}
		}
		return instance;
	}

	/**
	 * 授权
	 * 
	 * @param platform
	 * @param callback
	 */
	private void authorize(Platform platform, final AuthCallback callback) {
		// The callback must not be null here, because onStart is called directly;
		// bindShareListener, by contrast, checks for null.
		callback.onStart();
		// 移除授权状态和本地缓存，下次授权会重新授权
		platform.removeAccount();
		platform.setPlatformActionListener(new AuthActionListener(this, callback));
		// The results come back through the AuthActionListener set above as ACTION_USER_INFOR
		// events.
		platform.showUser(null);
	}

	/**
	 * 初始化sdk
	 * 
	 * @param context
	 */
	private void initSdk(Context context) {
		try {
			// Exceptions are printed and swallowed, so init returns normally even if the SDK
			// failed to initialize.
			ShareSDK.initSDK(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		initSdk(context);
	}

	/**
	 * 绑定监听
	 * 
	 * @param platform
	 * @param shareCallback
	 */
	public void bindShareListener(Platform platform, final ShareCallback shareCallback) {
		// onStart fires before the listener is attached and before any share request. A null
		// callback is accepted and makes the listener do nothing.
		if (shareCallback != null) {
			shareCallback.onStart();
		}
		platform.setPlatformActionListener(new ShareActionListener(this, shareCallback));
	}

	/**
	 * 微博授权
	 * 
	 * @param callback
	 */
	public void authorizeWeibo(final AuthCallback callback) {
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		authorize(platform, callback);
		// 添加sso就会优先使用客户端授权，如果客户端不存在，则使用shareapi微博授权
		platform.SSOSetting(false);

	}

	/**
	 * 微博分享
	 * 
	 * @param shareContent
	 */
	public void shareToWeibo(ShareContent shareContent, final ShareCallback callback ) {
		final SinaWeibo.ShareParams sharePara = new SinaWeibo.ShareParams();
		sharePara.setText(shareContent.getText());
		sharePara.setTitle(shareContent.getTitle());
		// Exactly one image source is sent: the URL when it is set, otherwise the local path.
		if (shareContent.getImageUrl() == null) {
			sharePara.setImagePath(shareContent.getImagePath());
		} else {
			sharePara.setImageUrl(shareContent.getImageUrl());
		}

		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		platform.SSOSetting(true);// 支持sso
		this.bindShareListener(platform, callback);

		// Any stored Weibo account is removed and WebView cookies are cleared before sharing, so
		// an earlier login is not reused.
		if (platform.isValid()) {
			platform.removeAccount();
		}

		// The CookieSyncManager must be created before its getInstance is called; sync then writes
		// the cookie removal out.
		CookieSyncManager.createInstance(platform.getContext());
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();

		platform.share(sharePara);
	}

	/**
	 * AuthActionListener uses this to print authorization outcomes to stdout.
	 */
	public void logAuth(String s) {
		System.out.println("auth :" + s);
	}

	/**
	 * 微信授权
	 * 
	 * @param callback
	 */
	public void authorizeWechat(final AuthCallback callback) {
		// WeChat authorization leaves the SSO setting alone, unlike Weibo and QQ.
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		authorize(platform, callback);
	}

	/**
	 * QQ分享
	 * 
	 * @param shareContent
	 */
	public void shareToQQ(ShareContent shareContent, ShareCallback callback ) {
		final QQ.ShareParams sharePara = new QQ.ShareParams();
		sharePara.setText(shareContent.getText());
		sharePara.setTitle(shareContent.getTitle());
		if (shareContent.getImageUrl() == null) {
			sharePara.setImagePath(shareContent.getImagePath());
		} else {
			sharePara.setImageUrl(shareContent.getImageUrl());
		}

		// The content URL is sent as QQ's title link.
		sharePara.setTitleUrl(shareContent.getUrl());

		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		this.bindShareListener(platform, callback);

		platform.share(sharePara);
	}

	/**
	 * QQ授权
	 * 
	 * @param callback
	 */
	public void authorizeQQ(final AuthCallback callback) {
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		authorize(platform, callback);
		platform.SSOSetting(false);
	}

	/**
	 * 微信分享
	 * 
	 * @param shareContent
	 * @param callback
	 */
	public void shareToWechat(ShareContent shareContent, ShareCallback callback ) {
		final Wechat.ShareParams sharePara = new Wechat.ShareParams();
		// The share is sent as a webpage, using the content URL set below.
		sharePara.setShareType(Platform.SHARE_WEBPAGE);

		sharePara.setTitle(shareContent.getTitle());
		sharePara.setText(shareContent.getText());
		sharePara.setUrl(shareContent.getUrl());

		if (shareContent.getImageUrl() == null) {
			sharePara.setImagePath(shareContent.getImagePath());
		} else {
			sharePara.setImageUrl(shareContent.getImageUrl());
		}
		// Unlike the Weibo share, this keeps any stored account and the cookies.
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		this.bindShareListener(platform, callback);
		platform.share(sharePara);
	}

	/**
	 * 微信朋友圈分享
	 * 
	 * @param shareContent
	 * @param callback
	 */
	public void shareToWechatMoments(ShareContent shareContent, ShareCallback callback) {
		final WechatMoments.ShareParams sharePara = new WechatMoments.ShareParams();
		sharePara.setShareType(Platform.SHARE_WEBPAGE);

		sharePara.setTitle(shareContent.getText());
		sharePara.setText(shareContent.getText());
		sharePara.setUrl(shareContent.getUrl());

		if (shareContent.getImageUrl() == null) {
			sharePara.setImagePath(shareContent.getImagePath());
		} else {
			sharePara.setImageUrl(shareContent.getImageUrl());
		}
		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		this.bindShareListener(platform, callback);
		platform.share(sharePara);
	}
}
