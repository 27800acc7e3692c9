/*
 * Bottom popup that offers to take a photo with the camera or pick one from the gallery, with
 * helpers that turn the result into a downsampled, size-capped JPEG. createPopup must run first:
 * it inflates the layout into a separate inner PopupWindow and binds the buttons, and show2
 * displays that window while dimming the activity. Each action starts an activity for result with
 * request code 1111 (camera) or 1112 (gallery). The host passes onActivityResult's arguments to
 * getResultPath, which uses the photoDir and photoUri set by takePhoto on the same instance.
 * compressImage then writes a reduced copy to the external cache.
 */
package com.talviren.yunjoy.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talviren.yunjoy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoPickerPopup extends PopupWindow implements View.OnClickListener {
	final boolean enabled = false;
	private final int layoutId = R.layout.photopickerpopup;
	private final int takePhotoId = R.id.take_photo;
	private final int pickPhotoId = R.id.pick_photo;
	private final int cancelId = R.id.cancel;
	private final int animId = R.style.pop_menu_bottom;
	private final String fileName = System.currentTimeMillis() + ".jpg";
	/**
	 * Inner window that is actually shown; this object's own window state is dismissed alongside
	 * it.
	 */
	private PopupWindow menu;
	private ContentResolver resolver;
	/**
	 * Set by takePhoto and read back by getResultPath after the camera returns.
	 */
	private Uri photoUri;
	private File photoDir;

	private View contentView;
	private Activity activity;

	public PhotoPickerPopup(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Encodes at quality 100, then re-encodes 5 points lower each pass until the output fits. With
	 * a 200 KB cap, a 450 KB first pass retries at 95, 90 and so on. The final bytes overwrite
	 * bitmapFilep.
	 */
	private void compressBitmap(Bitmap bitmap, File bitmapFilep, int maxSizeInKb)
			throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
		// Whole-kilobyte division, so an output of maxSizeInKb*1024 + 1023 bytes still passes.
		while ((byteArrayOutputStream.toByteArray().length / 1024) > maxSizeInKb) {
			Log.i(getClass().getCanonicalName(), "压缩图片");
			byteArrayOutputStream.reset();
			quality -= 5;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
					byteArrayOutputStream);
		}
		// Closed in finally so the file handle is released if the write fails; the IOException
		// still reaches compressToFile.
		FileOutputStream fis = new FileOutputStream(bitmapFilep);
		try {
			fis.write(byteArrayOutputStream.toByteArray());
			fis.flush();
		} finally {
			fis.close();
		}
	}

	/**
	 * Same dimming as BasePopupWindow: alpha 0.7 with dim-behind while shown, alpha 1 without it
	 * afterwards.
	 */
	private void setBackgroundAlpha(boolean flag) {
		WindowManager.LayoutParams lp;
		if (flag) {
			lp = activity.getWindow().getAttributes();
			lp.alpha = 0.7f;
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			activity.getWindow().setAttributes(lp);
		} else {
			lp = activity.getWindow().getAttributes();
			lp.alpha = 1f;
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			activity.getWindow().setAttributes(lp);
		}
	}

	/**
	 * Needs contentView from createPopup. Take, pick and cancel go through onClick, which closes
	 * the popup after acting; cancel1 closes directly through CancelClickListener.
	 */
	private void bindClicks() {
		View takePhoto = contentView.findViewById(takePhotoId);
		takePhoto.setOnClickListener(this);
		View pickPhoto = contentView.findViewById(pickPhotoId);
		pickPhoto.setOnClickListener(this);
		View cancel = contentView.findViewById(cancelId);
		cancel.setOnClickListener(this);
		View cancel1 = contentView.findViewById(R.id.cancel1);
		cancel1.setOnClickListener(new CancelClickListener(this));
	}

	private void takePhoto() {
		File configFilesDir;
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		// Uses public DCIM when external storage is mounted, otherwise the app cache; photos go in
		// a yunjoy subfolder either way.
		if (isSdCardMounted()) {
			configFilesDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		} else {
			configFilesDir = activity.getCacheDir();
		}
		photoDir = new File(configFilesDir, "yunjoy");
		if (!photoDir.exists()) {
			photoDir.mkdirs();
		}
		// A fresh timestamped name per shot, so repeated photos do not overwrite each other.
		File photo = new File(photoDir, System.currentTimeMillis() + ".jpg");
		photoUri = Uri.fromFile(photo);
		Log.d(getClass().getCanonicalName(), "拍照保存文件路径:edFile="
				+ configFilesDir + ",bitmapFile=" + photoDir);

		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// getResultPath checks for request code 1111 to take the camera branch.
		activity.startActivityForResult(getImageByCamera, 1111);
	}

	private void pickPhoto() {
		Intent pickImage = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickImage
				.setDataAndType(
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
		// Request code 1112 selects the gallery branch in getResultPath.
		activity.startActivityForResult(pickImage, 1112);

	}

	public PopupWindow createPopup() {
		LayoutInflater inflater = activity.getLayoutInflater();
		// Kept in contentView so bindClicks can find the buttons.
		contentView = inflater.inflate(layoutId, null);
		menu = new PopupWindow();
		menu.setContentView(contentView);
		menu.setWidth(LayoutParams.MATCH_PARENT);
		menu.setHeight(LayoutParams.WRAP_CONTENT);
		menu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		menu.setOutsideTouchable(true);
		// Restores the activity's window whenever the inner menu closes, including by an outside
		// touch.
		menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(false);
			}
		});
		menu.setAnimationStyle(animId);
		bindClicks();
		return menu;
	}

	/**
	 * Writes to a new timestamped file in the external cache and returns it, even when writing
	 * fails with an IOException, which compressToFile only logs.
	 */
	public File compressImage(String srcPath, int maxSizeInKb) {
		File bitmapFilep = new File(activity.getExternalCacheDir(),
				System.currentTimeMillis() + ".jpg");
		Log.d(getClass().getCanonicalName(), "压缩文件路径bitmapFilep="
				+ bitmapFilep);
		compressToFile(srcPath, bitmapFilep, maxSizeInKb);
		return bitmapFilep;
	}

	/**
	 * Returns a file path for the captured or picked image. It returns null when the result is not
	 * OK, the request code is unknown, data is null, storage is unmounted, photoDir is gone, or
	 * the gallery row is not found.
	 */
	public String getResultPath(int requestCode, int resultCode, Intent data) {
		String path = null;
		resolver = activity.getContentResolver();
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1111) {
				Log.d(getClass().getCanonicalName(), "拍照后得到文件路径:bitmapFile="
						+ photoDir);
				if (isSdCardMounted()) {
					if (photoDir.exists()) {
						try {
							// The path comes from the URI chosen in takePhoto, not from the
							// returned intent.
							String photoPath = photoUri.getPath();
							photoDir.delete();
							Log.d(getClass().getCanonicalName(), "path=" + photoPath);
							path = photoPath;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.not_mount_sdcard),
							Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == 1112) {
				if (data != null) {
					String imagePath = null;
					Uri imageUri = data.getData();
					// A URI with an authority is a content URI, resolved through MediaStore's DATA
					// column. One without, such as a file URI, is used as a path directly.
					if (!TextUtils.isEmpty(imageUri.getAuthority())) {
						// 查询选择图片
						Cursor cursor = resolver.query(imageUri,
								new String[] { MediaStore.Images.Media.DATA },
								null, null, null);

						// 返回 没找到选择图片
						if (null == cursor) {
							Toast.makeText(
									activity,
									activity.getResources().getString(
											R.string.cannot_pick_bitmap),
									Toast.LENGTH_SHORT).show();
							// 未在数据库中查询到该图片
						} else {
							int index = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							if (index >= 0 && cursor.moveToFirst()) {
								imagePath = cursor.getString(index);
								path = imagePath;
							}
							cursor.close();
						}
					} else {
						imagePath = imageUri.getPath();
						path = imagePath;
					}
				}
			}
		}
		return path;
	}

	/**
	 * Needs createPopup first, since menu is created there.
	 */
	public void show2(View parent) {
		menu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		setBackgroundAlpha(true);

	}

	/**
	 * Decodes in two passes. The first reads only the dimensions. The second uses a sample size
	 * that brings the longer side near 480 (landscape or square) or 800 (portrait). For example,
	 * 1920x1080 gives (int)(1920/480) = 4, 3000x4000 gives (int)(4000/800) = 5, and 400x300 stays
	 * 1.
	 */
	public void compressToFile(String srcPath, File bitmapFilep,
			int maxSizeInKb) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		// In bounds-only mode this returns null and fills only outWidth and outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int zoom = 1;
		if (w >= h && w > 480f) {
			zoom = (int) (newOpts.outWidth / 480f);
		} else if (w < h && h > 800f) {
			zoom = (int) (newOpts.outHeight / 800f);
		}
		newOpts.inSampleSize = zoom > 0 ? zoom : 1;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		try {
			compressBitmap(bitmap, bitmapFilep, maxSizeInKb);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		this.dismiss();
	}

	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) {
		// Cancel has no case here but still reaches close below.
		switch (v.getId()) {
		case takePhotoId:
			takePhoto();
			break;
		case pickPhotoId:
			pickPhoto();
			break;
		}
		// Closes after every click, including after take or pick has started its activity.
		close();
	}

	/**
	 * Dismisses both this window and the inner menu, then undoes the dimming.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		menu.dismiss();
		setBackgroundAlpha(false);
	}

}
