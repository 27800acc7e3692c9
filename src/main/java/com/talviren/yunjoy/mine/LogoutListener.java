/*
 * Confirm action of the logout dialog: it deletes every stored user record, clears the session and
 * closes the account-security screen.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UserDao;

/**
 * 注销账号点击之后
 */
class LogoutListener implements DialogCallback {
	final AccountSecurityActivity activity;

	LogoutListener(AccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		UserDao userDao = new UserDao(activity);
		userDao.deleteAll();
		UserSession userSession = UserSession.getInstance(activity);
		userSession.clear();
		activity.finishWithAnimation();
	}
}
