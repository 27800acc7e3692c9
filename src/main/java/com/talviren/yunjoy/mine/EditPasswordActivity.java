/*
 * Lets the logged-in user change the password. initData caches the session user and masks the
 * three input fields. On save the inputs are trimmed, and the new password must be 8 to 20
 * characters long and equal the confirmation, with a toast for each failure. The old and new
 * passwords are then hashed with Md5Util and sent to UserApi.modifyPwd with the user id, and an
 * EditPasswordCallback holding this activity handles the reply. A touch above or below the
 * old-password box calls startMusicService.
 */
package com.talviren.yunjoy.mine;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.edit_password_activity)
public class EditPasswordActivity extends ActivityBase {
    @ViewInject(R.id.et_original_password) EditText oldPasswordEdit;
    @ViewInject(R.id.et_new_password) EditText newPasswordEdit;
    @ViewInject(R.id.et_confirm_password) EditText confirmPasswordEdit;
    private UserDto user;
    //密码的长度范围定义
    private final int minLength = 8;
    private final int maxLength = 20;

    /**
     * Checks emptiness first, then length against the inclusive bounds, so 8 and 20 characters
     * pass while 7 and 21 fail; each failure shows one toast and returns false, and the length
     * message is formatted with both bounds.
     */
    private boolean isValidPassword(String content){
        boolean _isEffective = false;
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.password_can_not_be_empty);
        } else if (content.length() < minLength || content.length() > maxLength) {
            showToast(getString(R.string.passwaord_length_error, minLength, maxLength));
        } else {
            _isEffective = true;
        }
        return _isEffective;
    }


    /**
     * Requires a non-empty confirmation before comparing; equals is exact and case-sensitive on
     * the already trimmed strings.
     */
    private boolean isPasswordMatch(String pwd, String confirmPwd){
        boolean _isEffective = false;
        if (TextUtils.isEmpty(confirmPwd)) {
            showToast(R.string.confirm_password_can_not_be_empty);
        } else if (!pwd.equals(confirmPwd)) {
            showToast(R.string.confirm_password_can_not_match_new_password);
        } else {
            _isEffective = true;
        }
        return _isEffective;

    }

    private void showToast(int stringResourceID){
        ToastUtil.showToast(getApplicationContext(), stringResourceID);
    }

    void showToast(String info){
        ToastUtil.showToast(getApplicationContext(), info);
    }

    /**
     * Without a session the activity finishes and user stays null; otherwise the cached user
     * supplies the id sent with the change.
     */
    private void loadUser(){
        UserSession sessionManager = UserSession.getInstance(this);
        if (!sessionManager.isLogin()) {
            finish();
            return;
        }
        user = sessionManager.getUser();
    }

    /**
     * Each field gets the default typeface and its own PasswordTransformationMethod instance.
     */
    private void setupPasswordFields(){
        //加密域展示的内容为点点点点点点
        oldPasswordEdit.setTypeface(Typeface.DEFAULT);
        oldPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());

        newPasswordEdit.setTypeface(Typeface.DEFAULT);
        newPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());

        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void initData() {
        //1. 获取当前登录的用户
        loadUser();
        setupPasswordFields();
    }

    @Event({R.id.iv_back, R.id.tv_save})
    private void onClick(View sender){
        switch(sender.getId()){
        case R.id.iv_back:
            finishWithAnimation();
            break;
        case R.id.tv_save :
            startMusicService(this);
            //1.从基本控件中获取ET的控件内容
            String oPwd = oldPasswordEdit.getText().toString().trim();
            String nPwd = newPasswordEdit.getText().toString().trim();
            String ncPwd = confirmPasswordEdit.getText().toString().trim();
            //2.判断数据的有效性：最大长度，最小长度，两次输入的密码是否匹配
            if (!isValidPassword(nPwd)|| !isPasswordMatch(nPwd, ncPwd)) {
                // The || short-circuits, so an invalid new password shows only its own toast and
                // the confirmation is not checked.
                return;
            }
            // Only the old password's hash is sent; it is not checked for emptiness or length
            // here.
            String oldPassword = Md5Util.md5(oPwd);
            String newPassword = Md5Util.md5(nPwd);
            //3.网络访问保存密码内容
            UserApi api = UserApi.getInstance();
            api.modifyPwd(user.getId(), oldPassword, newPassword, new EditPasswordCallback(this));
            break;
        }
    }

    /**
     * Compares the touch y with the old-password box's vertical span from getLocationInWindow; a
     * touch outside it calls startMusicService, and the event is always reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //取出当前事件的y坐标
        float y = event.getY();
        int[] _loc = new int[2];
        //获取输入框在窗口中的左上角x.y坐标
        oldPasswordEdit.getLocationInWindow(_loc);
        if (y < _loc[1] || y > (_loc[1] + oldPasswordEdit.getHeight())){
            startMusicService(this);
        }
        return true;
    }
}
