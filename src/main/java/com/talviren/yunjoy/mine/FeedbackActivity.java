/*
 * Feedback screen: the back button closes it, and submit sends the trimmed text for the logged-in
 * user, with FeedbackCallback handling the reply.
 */
package com.talviren.yunjoy.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends ActivityBase {


	@ViewInject(R.id.feedback_content_input)
	EditText contentInput;


	@Event(value = {R.id.feedback_btn_back, R.id.feedback_submit}, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_btn_back:
			finishWithAnimation();
			break;
		case R.id.feedback_submit:
			// Trimming makes input of only whitespace count as empty, so it is rejected with a
			// toast.
			String content = contentInput.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ToastUtil.showToast(this, getResources().getString(R.string.empty_feedback_content));
				return;
			}
			UserSession userSession = UserSession.getInstance(this);
			// A logged-out user gets a login prompt, and nothing is sent.
			if(userSession.isLogin()){
				UserDto userDto = userSession.getUser();
				UserApi.getInstance().feedBack(userDto.getId(), content, new FeedbackCallback(this));
			}
			else{
				ToastUtil.showToast(this, getResources().getString(R.string.please_login));
				return;
			}
			break;
		default:
			break;
		}
	}
}
