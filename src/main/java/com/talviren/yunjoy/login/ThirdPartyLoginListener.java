/*
 * Receives a third-party authorization result for LoginActivity. Start and finish show and hide
 * the loading dialog. On completion the platform's user data becomes an OtherAccount sent through
 * the activity's handler, so LoginHandlerCallback runs loginThird on that handler's thread.
 */
package com.talviren.yunjoy.login;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.talviren.sharesdk.AuthCallback;
import com.talviren.sharesdk.OtherAccount;
import com.talviren.sharesdk.OtherAccountParser;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

import java.util.HashMap;

class ThirdPartyLoginListener implements AuthCallback {

	final LoginActivity activity;
	final LoginType loginType;

	public ThirdPartyLoginListener(LoginActivity activity, LoginType loginType) {
		this.activity = activity;
		this.loginType = loginType;
	}

	@Override
	public void onStart() {
		activity.sessionTracker.show(activity.getResources().getString(R.string.third_leading_login));
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.d(getClass().getCanonicalName(), "onCancel");
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Log.d(getClass().getCanonicalName(), "onError");
		// The toast shows the raw action code and the exception message.
		ToastUtil.showToast(activity, "action=" + action + ",t=" + throwable.getMessage());
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.d(getClass().getCanonicalName(), "onSuccess");
		try {
			OtherAccount obj = OtherAccountParser.parseAccount(platform.getName(), platform.getDb().getUserId(), res);
			// what must match the cases in LoginHandlerCallback. A new Message's what defaults to
			// 0, so an unmapped type would be treated as Tencent.
			Message msg = new Message();
			if (LoginType.TENCENT.equals(loginType)) {
				msg.what = 0;
			} else if (LoginType.WECHAT.equals(loginType)) {
				msg.what = 1;
			} else if (LoginType.WEIBO.equals(loginType)) {
				msg.what = 2;
			}
			msg.obj = obj;
			activity.handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		activity.sessionTracker.dismiss();
	}

}
