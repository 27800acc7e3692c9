/*
 * Stands for: a ShareSDK platform (QQ, WeChat, Weibo). Part of the ShareSDK stand-in (see ShareSDK).
 * showUser(null) signs in: it answers on the main thread with ACTION_USER_INFOR and the profile named by the
 * system property "sharesdk.<NAME>" (for example -Dsharesdk.Wechat="unionid=u1&nickname=Tom&headimgurl=..&sex=1",
 * form-encoded key=value pairs; the key userId, if given, becomes getDb().getUserId()), or with onError when
 * the property is not set. share(params) answers onComplete with the parameters that were shared, and keeps
 * them for tests (getLastShared()).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARING = 9;
	public static final int SHARE_WEBPAGE = 4;

	/** What is shared; the platforms' own ShareParams extend it. */
	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<>();

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}

	private final String name;
	Context context;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean valid;
	private HashMap<String, Object> lastShared;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return valid;
	}

	public void removeAccount() {
		valid = false;
		db.userId = null;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Signs in and gives the signed-in user's profile (user == null: one's own). */
	public void showUser(String user) {
		final PlatformActionListener l = listener;
		final String setting = System.getProperty("sharesdk." + name);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l == null) {
					return;
				}
				if (setting == null || setting.isEmpty()) {
					l.onError(Platform.this, ACTION_USER_INFOR, new Throwable("no " + name + " account (system property sharesdk." + name + ")"));
					return;
				}
				HashMap<String, Object> profile = new HashMap<>();
				for (String pair : setting.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						profile.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
				db.userId = (String) profile.get("userId");
				valid = true;
				l.onComplete(Platform.this, ACTION_USER_INFOR, profile);
			}
		});
	}

	/** What the last share(..) of this platform shared (title, text, url, titleUrl, imageUrl, imagePath, shareType), or null. */
	public HashMap<String, Object> getLastShared() {
		return lastShared;
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		final HashMap<String, Object> shared = new HashMap<>(params.values);
		lastShared = shared;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARING, shared);
				}
			}
		});
	}
}
