/*
 * Receives the server's reply to a profile detail edit. On failure it shows the server message. On
 * success with user data, it copies the one edited field into the session's cached user, stores
 * that user locally, puts it back in the session, then closes the screen.
 */
package com.talviren.yunjoy.mine;

import android.util.Log;

import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

class EditDetailCallback extends ResponseCallback<UserInfoResponse> {

    final EditDetailActivity activity;

    public EditDetailCallback(EditDetailActivity activity) {
        super(UserInfoResponse.class, activity);
        this.activity = activity;
    }

    @Override
    public void onResultFail(Object obj, UserInfoResponse resp) {
        // The server's own message is shown and the screen stays open.
        activity.showToast(resp.getReMsg());
    }

    @Override
    public void onResultSuccess(Object obj, UserInfoResponse resp) {
        Log.i("EditDetailActivity", "个人资料修改成功：resp=" + resp.getUserInfo());
        // A success reply with no user data changes nothing and leaves the screen open.
        if (resp.getUserInfo() != null) {
            UserDto dto = resp.getUserInfo();
            UserDto user = UserSession.getInstance(activity).getUser();
            // only the field that was edited is copied into the cached user
            switch (activity.editType) {
                // editType 1 to 5 pick nickname, gender, birth, height or weight; any other value
                // copies nothing, yet the user is still saved below.
                case 1:
                    user.setNickName(dto.getNickName());
                    break;
                case 2:
                    user.setGender(dto.getGender());
                    break;
                case 3:
                    user.setBirth(dto.getBirth());
                    break;
                case 4:
                    user.setHeight(dto.getHeight());
                    break;
                case 5:
                    user.setWeight(dto.getWeight());
                    break;
            }
            // The local store is written before the session is reset, so both hold the same
            // updated object.
            activity.localUserStore.saveOrUpdate(user);
            UserSession.getInstance(activity).setUser(user);
            // The screen is closed before the success toast is shown.
            activity.finishWithAnimation();
            activity.showToast("编辑成功");
            Log.i("EditDetailActivity", "用户信息：userdto=" + activity.localUserStore.findLast());
        }

    }
}
