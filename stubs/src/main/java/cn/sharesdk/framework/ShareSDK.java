/*
 * Stands for: ShareSDK (cn.sharesdk), the sign-in and share service of QQ, WeChat and Weibo, which can't be
 * had. A plain stand-in with the members the app calls: platforms by name, sign-in that gives the profile a
 * system property names (see Platform), and share that reports back what was shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static Context context;
	private static final Map<String, Platform> platforms = new HashMap<>();

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/** The platform of that name (SinaWeibo.NAME, QQ.NAME, Wechat.NAME, WechatMoments.NAME), one per name. */
	public static synchronized Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		p.context = context;
		return p;
	}
}
