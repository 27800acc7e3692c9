/*
 * Screen for viewing and changing the user's avatar. initData closes the screen when nobody is
 * logged in; otherwise it loads the session user and shows the avatar. Tapping the avatar area
 * opens the photo picker popup. The picked image comes back through onActivityResult, where it is
 * compressed and uploaded, and HeadImgCallback then stores the new URL and calls refreshAvatar.
 */
package com.talviren.yunjoy.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.ui.PhotoPickerPopup;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_edit_photo)
public class EditPhotoActivity extends ActivityBase {

	@ViewInject(R.id.avatar_img)
	ImageView avatarView;
	@ViewInject(R.id.edit_photo_empty_avatar_hint)
	TextView emptyAvatarHint;

	/**
	 * Created in initData only when a user is logged in.
	 */
	private PhotoPickerPopup photoHelper;
	private ImageOptions imageOptions = null;
	private UserSession userManager;
	/**
	 * Package-visible so HeadImgCallback can write the uploaded image URL into it and save it
	 * through userDao.
	 */
	UserDto currentUser;
	UserDao userDao;


	/**
	 * 加载图片
	 * @param imageView 图片控件
	 * @param imageUrl 图片路径
	 */
	private void loadAvatar(ImageView imageView, String imageUrl) {
		// The options are built on the first load and reused for every later one.
		initImageOptions();
		x.image().bind(imageView, imageUrl, imageOptions);
	}

	void showToast(final String msg) {
		ToastUtil.showToast(getApplicationContext(), msg);
	}

	private void initImageOptions() {
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true).build();
		}
	}


	/**
	 * 刷新头像
	 */
	final void refreshAvatar() {
		// Rereads the session user each time, so changes saved by HeadImgCallback show up.
		currentUser = userManager.getUser();
		if (currentUser != null) {
			// The hint appears when there is no image, but the image load still runs with the
			// empty value.
			if(currentUser.getImg() == null || TextUtils.isEmpty(currentUser.getImg())){
				emptyAvatarHint.setVisibility(View.VISIBLE);
				Log.d("EditPhotoActivity", "暂无头像");
			}
			else{
				emptyAvatarHint.setVisibility(View.GONE);
			}
			loadAvatar(avatarView, currentUser.getImg());
		}
	}


	@Event(value = {R.id.btn_back, R.id.edit_photo_avatar_layout, R.id.edit_photo_layout}, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finishWithAnimation();
			break;
		// Both the row and the avatar itself open the picker popup.
		case R.id.edit_photo_layout:
		case R.id.edit_photo_avatar_layout:
			photoHelper.createPopup();
			photoHelper.show2(view);
			break;
		default:
			break;
		}
	}


	@Override
	public void initData() {
		super.initData();
		userManager = UserSession.getInstance(this);
		// Without a logged-in user the screen finishes before any helper is created.
		if(!userManager.isLogin() || userManager.getUser() == null){
			finish();
		}
		else{
			currentUser = userManager.getUser();
			userDao = new UserDao(this);
			photoHelper = new PhotoPickerPopup(this);
			refreshAvatar();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The popup helper turns the request code, result code and intent into a file path. A null
		// or empty path skips everything, including super.onActivityResult.
		String picPath = photoHelper.getResultPath(requestCode, resultCode, data);
		Log.i("EditPhotoActivity", "照片路径：path="+picPath);
		if(picPath != null && !TextUtils.isEmpty(picPath)){
			// The image is compressed through the popup helper before the upload, and the reply
			// goes to HeadImgCallback.
			File headImgFile = photoHelper.compressImage(picPath, 1024);
			UserApi.getInstance().updateHeadImg(currentUser.getId(), headImgFile, new HeadImgCallback(this));
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
