/*
 * Handles the avatar upload reply for EditPhotoActivity. A failure toasts the server message.
 */
package com.talviren.yunjoy.mine;

import android.text.TextUtils;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.HeadImgResponse;

/**
 *	上传头像返回结果后，调用该类的回调处理
 */
class HeadImgCallback extends ResponseCallback<HeadImgResponse> {
	final EditPhotoActivity activity;
	public HeadImgCallback(EditPhotoActivity activity) {
		super(HeadImgResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, HeadImgResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, HeadImgResponse resp) {
		// Only a non-empty image URL is applied. It goes into the activity's currentUser, which is
		// saved to the database and the session before refreshAvatar rereads the session and
		// redraws. An empty URL changes nothing.
		if(resp.getHeadImg() != null && !TextUtils.isEmpty(resp.getHeadImg())){
			activity.currentUser.setImg(resp.getHeadImg());
			activity.userDao.saveOrUpdate(activity.currentUser);
			UserSession.getInstance(activity).setUser(activity.currentUser);
			activity.showToast(activity.getResources().getString(R.string.edit_photo_success));
			activity.refreshAvatar();
			Log.i("EditPhotoActivity", "用户信息：userdto=" + activity.userDao.findLast());
		}

	}

}
