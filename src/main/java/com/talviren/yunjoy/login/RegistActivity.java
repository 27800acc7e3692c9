/*
 * One screen serves registration, password reset and phone binding for a third-party account,
 * chosen by the launching intent's action. Registration and reset run in two steps keyed on
 * passwordStep: first verifyCode checks the phone and code, then the new password is hashed and
 * sent to regist or resetPwd. Binding skips both steps and calls bindThird with the account passed
 * in the intent. The code button requests a verification code with registType, and a handler and a
 * runnable share countdownSeconds.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.sharesdk.OtherAccount;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.common.ToastUtil;

import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_regist)
public class RegistActivity extends ActivityBase {

	@ViewInject(R.id.phone_container)
	LinearLayout phoneContainer;
	@ViewInject(R.id.phone_input)
	EditText phoneInput;
	@ViewInject(R.id.code_input)
	EditText codeInput;
	@ViewInject(R.id.code_text)
	TextView sendCodeText;
	@ViewInject(R.id.password_container)
	LinearLayout passwordContainer;
	@ViewInject(R.id.new_password_input)
	EditText newPasswordInput;
	@ViewInject(R.id.confirm_password_input)
	EditText confirmPasswordInput;
	@ViewInject(R.id.title_text)
	TextView titleText;
	@ViewInject(R.id.submit_btn)
	Button submitButton;

	/**
	 * Starting value shared with countdownHandler's callback and countdownTask, both of which are
	 * built with this activity.
	 */
	int countdownSeconds = 60;
	/**
	 * A code must be exactly 4 characters; only its length is checked, so 12a4 passes.
	 */
	private final int codeLength = 4;
	private final int minPasswordLength = 8;
	private final int maxPasswordLength = 20;
	private String action;
	/**
	 * When false, submit validates the phone and code; when true, submit validates and sends the
	 * new password.
	 */
	boolean passwordStep = false;

	private String thirdPartyType;// 第三方类型
	private OtherAccount thirdPartyUser;// 第三方用户信息

	// 注册类型 0注册 2忘记密码
	private String registType = "0";

	Handler countdownHandler = new Handler(new RegistHandlerCallback(this));

	Runnable countdownTask = new CountdownRunnable(this);

	private void applyIntentAction(Intent intent) {
		newPasswordInput.setTypeface(Typeface.DEFAULT);

		newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

		confirmPasswordInput.setTypeface(Typeface.DEFAULT);

		confirmPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

		// The three checks are independent, so an action matching none leaves the default title
		// and registType "0". Binding also keeps "0", so its code request uses the registration
		// type.
		action = intent.getAction();
		if ("com.talviren.yunjoy.ACTION_TO_REGIST".equals(action)) {
			titleText.setText(getString(R.string.regist_title));
			// 注册类型 0注册
			registType = "0";
		}
		if ("com.talviren.yunjoy.ACTION_TO_RESET_PWD".equals(action)) {
			titleText.setText(getString(R.string.reset_pwd_title));
			// 注册类型 2忘记密码
			registType = "2";
		}
		if ("com.talviren.yunjoy.ACTION_TO_BIND_PHONE".equals(action)) {
			titleText.setText(getString(R.string.bind_phone_title));
			// Either extra may come back null, in which case registEvent shows an error toast
			// instead of binding.
			thirdPartyUser = (OtherAccount) intent.getSerializableExtra("com.talviren.yunjoy.THIRD_LOGIN_OTHERACCOUNT");
			thirdPartyType = intent.getStringExtra("com.talviren.yunjoy.THIRD_LOGIN_THIRD_TYPE");
			submitButton.setText(getString(R.string.bind));
		}

	}

	private boolean isValidPhone(String phone) {
		// Checks run in order and stop at the first failure, each with its own toast: empty,
		// non-digits, a length other than 11, then the carrier patterns.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, R.string.hint_regist_phone_not_null);
			return false;
		}
		if (!TextUtils.isDigitsOnly(phone)) {
			ToastUtil.showToast(this, R.string.hint_phone_not_digits);
			return false;
		}
		if (phone.length() != 11) {
			ToastUtil.showToast(this, R.string.hint_phone_length_error);
			return false;
		}
		// 三家通用的手机号码验证
		String mobileNumberAll = "^(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
		// 中国移动运营商手机号码验证
		String mobileNumberChinaMobile = "^1(34[0-8]|(3[5-9]|5[017-9]|8[278])\\d|705)\\d{7}$";
		// 中国联通运营商手机号码验证
		String mobileNumberUnion = "^1((3[0-2]|5[256]|8[56])\\d|709)\\d{7}$";
		// 中国电信运营商手机号码验证
		String mobileNumberTelecom = "^1((33|53|8[09])\\d|349|700)\\d{7}$";
		// The four anchored patterns are joined as alternatives. 13812345678 matches the first one
		// via 13[0-9] plus eight digits, while 12012345678 matches none and is rejected.
		String pattern = mobileNumberAll + "|" + mobileNumberChinaMobile + "|" + mobileNumberUnion + "|" + mobileNumberTelecom;
		if (!Pattern.compile(pattern).matcher(phone).matches()) {
			ToastUtil.showToast(this, R.string.hint_phone_number_error);
			return false;
		}
		return true;
	}

	private boolean isValidCode(String code) {
		if (TextUtils.isEmpty(code)) {
			showToastByResId(R.string.hint_code_empty);
			return false;
		}
		if (code.length() != codeLength) {
			showToast(getString(R.string.hint_code_error, codeLength));
			return false;
		}

		return true;
	}

	private boolean isValidPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			showToastByResId(R.string.hint_password_not_null);
			return false;
		}
		// Bounds are inclusive: 8 to 20 characters pass.
		if (password.length() < minPasswordLength || password.length() > maxPasswordLength) {
			showToast(getString(R.string.hint_password_length_error, minPasswordLength, maxPasswordLength));
			return false;
		}
		return true;
	}

	private boolean isPasswordConfirmed(String password, String confirmPassword) {
		if (TextUtils.isEmpty(confirmPassword)) {
			showToastByResId(R.string.hint_confirm_password_not_null);
			return false;
		}
		// Exact, case-sensitive comparison of the already trimmed values.
		if (!password.equals(confirmPassword)) {
			showToastByResId(R.string.hint_confirm_password_wrong);
			return false;
		}
		return true;
	}

	final void showToast(String msg) {
		ToastUtil.showToast(getApplicationContext(), msg);
	}

	private void showToastByResId(int res) {
		ToastUtil.showToast(getApplicationContext(), res);
	}

	@Event({ R.id.phone_input, R.id.back_btn, R.id.code_text })
	private void phone(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finishWithAnimation();
			break;
		// The code is requested only for a phone that passes isValidPhone; the reply goes to
		// SendCodeCallback.
		case R.id.code_text:
			String phone = phoneInput.getText().toString().trim();
			if (isValidPhone(phone)) {
				UserApi.getInstance().getCode(phone, registType, new SendCodeCallback(this));
			}
			break;
		}
	}

	@Event(R.id.submit_btn)
	private void registEvent(View view) {
		String phone = phoneInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		// Binding returns here in every case, and the phone and code are sent without the local
		// phone and code checks.
		if ("com.talviren.yunjoy.ACTION_TO_BIND_PHONE".equals(action)) {
			if (thirdPartyUser == null || thirdPartyType == null) {
				ToastUtil.showToast(this, getResources().getString(R.string.has_error));
			} else {
				UserApi.getInstance().bindThird(thirdPartyUser.getUserId(), thirdPartyType, thirdPartyUser.getUserName(), phone,
						thirdPartyUser.getHeadImg(), thirdPartyUser.getGender(), code, new RegistUserInfoCallback(this));
			}
			return;
		}
		if (!passwordStep) {
			// 验证手机和验证码
			if (isValidPhone(phone) && isValidCode(code)) {
				UserApi.getInstance().verifyCode(phone, code, new VerifyCodeCallback(this, phone, code));
				return;
			}
		} else {
			// 验证密码
			if (isValidPassword(newPassword) && isPasswordConfirmed(newPassword, confirmPassword)) {
				final String pwd = Md5Util.md5(newPassword);
				// Registration goes to RegistUserInfoCallback; reset also resends the code and
				// uses RegistCallback. Any other action sends nothing.
				if ("com.talviren.yunjoy.ACTION_TO_REGIST".equals(action)) {
					UserApi.getInstance().regist(phone, pwd, new RegistUserInfoCallback(this));
				} else if ("com.talviren.yunjoy.ACTION_TO_RESET_PWD".equals(action)) {
					UserApi.getInstance().resetPwd(phone, pwd, code, new RegistCallback(this));
				}
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		applyIntentAction(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登陆成功
		if (10 == requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 屏蔽滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getY();
		// Consumes every touch that reaches the activity itself.
		return true;
	}
}
