/*
 * Login screen that signs in with phone and password or through a third-party account, and opens
 * the registration screen for sign-up or password reset. Password login hashes the password and
 * calls UserApi.login, whose LoginUserInfoCallback saves the user and closes the screen.
 * Third-party buttons start authorization through ThirdPartyLoginListener, which posts the account
 * to handler; LoginHandlerCallback then issues loginThird. initData has to run before any click,
 * since it creates the share manager, user store and loading dialog.
 */
package com.talviren.yunjoy.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.sharesdk.ShareManager;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.LoadingDialog;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.UserDao;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends ActivityBase {

	@ViewInject(R.id.login_phone_input)
	EditText phoneInput;
	@ViewInject(R.id.password_input)
	EditText passwordInput;

	@ViewInject(R.id.agreement_text)
	TextView agreementText;

	/**
	 * Local user store; LoginUserInfoCallback writes the returned user into it.
	 */
	UserDao userManager;

	// 登陆处理器
	// THIRD_TYPE_TENCENT = 0; THIRD_TYPE_WECHAT = 1;THIRD_TYPE_WEIBO=2;
	Handler handler = new Handler(new LoginHandlerCallback(this));

	/**
	 * Loading dialog shown while third-party authorization runs; it is dismissed when
	 * authorization finishes and on every resume.
	 */
	LoadingDialog sessionTracker;
	/**
	 * Inclusive bounds on the trimmed password: 8 to 20 characters pass, while 7 or 21 are
	 * rejected with a toast naming both limits.
	 */
	private final int minPasswordLength = 8;
	private final int maxPasswordLength = 20;

	/**
	 * 第三方分享的实体类
	 */
	private ShareManager shareManager;

	void showToast(String msg) {
		ToastUtil.showToast(getApplicationContext(), msg);
	}

	/**
	 * 判断指定包名的应用是否已安装
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// the catch turns that into false.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	private void showToastByResId(int res) {
		ToastUtil.showToast(getApplicationContext(), res);
	}

	private void setupAgreementText() {
		String temp = LoginActivity.this.getResources().getString(R.string.agreement);
		Log.i(getClass().getCanonicalName(), temp.length() + "");

		SpannableStringBuilder style = new SpannableStringBuilder();
		// 设置文本
		style.append(getResources().getString(R.string.agreement));
		// Colours only the last two characters of the agreement string; for a 12-character string
		// the span covers indices 10 to 12. EXCLUSIVE_EXCLUSIVE keeps text added at either edge
		// uncoloured.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_primary_color)),
				getResources().getString(R.string.agreement).length() - 2, getResources().getString(R.string.agreement).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(style);
	}

	@Event(R.id.login_btn)
	private void loginEvent(View view) {
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		// The phone is only checked for emptiness here; the password check below runs on the
		// trimmed text.
		if (TextUtils.isEmpty(phone)) {
			showToastByResId(R.string.hint_phone_not_null);
			return;
		}

		int length = password.length();
		if (length < minPasswordLength || length > maxPasswordLength) {
			showToast(getString(R.string.hint_result_error_pwd, minPasswordLength, maxPasswordLength));
			return;
		}

		// 密码md5加密
		final String pwd = Md5Util.md5(password);
		// The request is asynchronous, and the MD5 hash, not the plain password, is sent and also
		// handed to the callback.
		UserApi.getInstance().login(phone, pwd, new LoginUserInfoCallback(this, pwd));
	}

	@Event({ R.id.back_btn, R.id.agreement_text, R.id.forget_password_btn, R.id.wechat_quick_login_btn, R.id.weibo_quick_login_btn,
			R.id.tencent_quick_login_btn })
	private void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finishWithAnimation();
			break;
		case R.id.agreement_text: {
			// Registration and password reset both open RegistActivity with request code 11. They
			// differ only in the action, which sets that screen's title and code type.
			Intent intent = new Intent(new Intent(this, RegistActivity.class));
			intent.setAction("com.talviren.yunjoy.ACTION_TO_REGIST");
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.wave_scale, R.anim.wave_alpha);
			break;
		}
		case R.id.forget_password_btn: {
			Intent intent = new Intent(new Intent(this, RegistActivity.class));
			intent.setAction("com.talviren.yunjoy.ACTION_TO_RESET_PWD");
			startActivityForResult(intent, 11);
			overridePendingTransition(R.anim.wave_scale, R.anim.wave_alpha);
			break;
		}
		case R.id.wechat_quick_login_btn: {
			// 微信登陆
			boolean isInset = isAppInstalled(this, "com.tencent.mm");// 微信安装状态
			// Only WeChat is checked for installation first; if it is missing, a toast is shown
			// and no authorization starts.
			if (!isInset) {
				ToastUtil.showToast(this, getResources().getString(R.string.not_install_wechat));
				break;
			}
			/**
			 * 第三方登陆方式
			 */
			shareManager.authorizeWechat(new ThirdPartyLoginListener(this, LoginType.WECHAT));
			break;
		}
		case R.id.weibo_quick_login_btn: {
			// 微博登陆
			shareManager.authorizeWeibo(new ThirdPartyLoginListener(this, LoginType.WEIBO));
			break;
		}
		case R.id.tencent_quick_login_btn: {
			// 腾讯登陆
			shareManager.authorizeQQ(new ThirdPartyLoginListener(this, LoginType.TENCENT));
			break;
		}
		}
	}

	@Override
	public void initData() {
		super.initData();
		userManager = new UserDao(this);
		/**
		 * 第三方分享sdk初始化
		 */
		shareManager = ShareManager.getInstance();
		shareManager.init(this);
		sessionTracker = new LoadingDialog(this);

		setupAgreementText();

		// Resetting the typeface keeps the masked field in the default font rather than a password
		// input's monospace.
		passwordInput.setTypeface(Typeface.DEFAULT);

		passwordInput.setTransformationMethod(new PasswordTransformationMethod());
	}

	/**
	 * 注册页面正常注册登陆回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功
		if (11 == requestCode && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Relies on initData having created the dialog; dismissing it here hides a leftover
		// loading state when the screen comes back.
		sessionTracker.dismiss();
	}

	/**
	 * 屏蔽滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
