/*
 * Turns a third-party account message into a server login. what 0, 1 and 2 pick the Tencent,
 * WeChat and Weibo types, any other value leaves the type null, and loginThird is then called with
 * the account's user id.
 */
package com.talviren.yunjoy.login;

import android.os.Handler;
import android.os.Message;

import com.talviren.sharesdk.OtherAccount;
import com.talviren.yunjoy.api.UserApi;

class LoginHandlerCallback implements Handler.Callback {

	final LoginActivity activity;

	LoginHandlerCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		OtherAccount obj = (OtherAccount) msg.obj;
		String loginType = null;
		switch (msg.what) {
		case 0: {
			loginType = LoginType.TENCENT.getValue();
			break;
		}
		case 1: {
			loginType = LoginType.WECHAT.getValue();
			break;
		}
		case 2: {
			loginType = LoginType.WEIBO.getValue();
			break;
		}
		default:
			break;
		}
		UserApi.getInstance().loginThird(obj.getUserId(), loginType, new ThirdLoginCallback(activity, obj, loginType));
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

}
