/*
 * Bottom share sheet for a title, text, link and optional image. showShare stores these fields and
 * shows one of two popups. A tap on a platform button builds a ShareContent and passes it to the
 * shared ShareManager with a new ShareLoadingCallback. fancyStyle chooses the popup: true uses a
 * full-screen PopupWindow with a scaled entry animation, false uses a BasePopupWindow. isShowing
 * and dismiss read the same flag, so if it changed between showing and dismissing they would act
 * on the other popup.
 */
package com.talviren.yunjoy.music.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.talviren.sharesdk.ShareContent;
import com.talviren.sharesdk.ShareManager;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.common.LoadingDialog;
import com.talviren.yunjoy.ui.BasePopupWindow;

import java.io.File;
import java.io.FileOutputStream;

public class SharePopup implements OnClickListener
{
	private PopupWindow animatedPopup;
	private BasePopupWindow simplePopup;
	private final int cancelButtonId = R.id.sucView_cancel;
	private final int shareButtonId1 = R.id.ShareWeixin;
	private final int shareButtonId2 = R.id.ShareCircle;
	private final int shareButtonId3 = R.id.ShareQQ;
	private final int shareButtonId4 = R.id.ShareWeibo;
	private Activity activity;
	private String title;
	/**
	 * Package-visible so ShareLoadingCallback can create, show and clear it.
	 */
	LoadingDialog loadingDialog;

	private String url;

	private String content;

	private String imageUrl = null;

	private boolean fancyStyle = false;

	private ShareManager shareManager;

	public final String downloadUrl = ApiClientBase.serverHost() + "/CloundSystem/page/download";
	public final String shareUrl = ApiClientBase.serverHost() + "/CloundSystem/page/share?id=";
	public final String infoUrl = ApiClientBase.serverHost() + "/CloundSystem/page/information?id=";

	/**
	 * Calls init on the ShareManager singleton with this activity on every construction, and
	 * builds both popups up front so either style can be shown.
	 */
	public SharePopup(Activity activity)
	{
		this.activity = activity;
		simplePopup = new BasePopupWindow(activity);
		animatedPopup = new PopupWindow(activity);
		shareManager = ShareManager.getInstance();
		shareManager.init(activity);
	}
	
	/**
	 * Inflates resId into animatedPopup and sizes it to fill the screen. The popup takes focus,
	 * closes on outside touches over the popup_background drawable, and resizes for the soft
	 * keyboard.
	 */
	private View inflatePopup(int resId)
	{
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View content = inflater.inflate(resId, null);
		animatedPopup.setContentView(content);
		animatedPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		animatedPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		animatedPopup.setFocusable(true);

		Resources r = activity.getResources();
		Drawable alphaImage = r.getDrawable(R.drawable.popup_background);
		animatedPopup.setBackgroundDrawable(alphaImage);
		animatedPopup.setOutsideTouchable(true);
		animatedPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return content;
	}

	/**
	 * The five button lookups run after either branch, so both layouts must contain all five ids.
	 * A missing id gives null, and its setOnClickListener call then throws.
	 */
	private void showPopup(View v)
	{
		View popupContent;
		if (fancyStyle)
		{
			popupContent = inflatePopup(R.layout.weixin_share_layout);
			animatedPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			View item = popupContent.findViewById(R.id.parentLayout);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scaled_animation);
			item.setAnimation(animation);
			// Tapping the animated panel only clears its animation; it does not close the popup.
			item.setOnClickListener(new ClearAnimationListener(this, item));
		} else
		{
			popupContent = simplePopup.inflateView(R.layout.share_popup_item);
			simplePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}

		Button sucView_cancel = (Button) popupContent.findViewById(cancelButtonId);
		ImageButton ShareWeixin = (ImageButton) popupContent.findViewById(shareButtonId1);
		ImageButton ShareCircle = (ImageButton) popupContent.findViewById(shareButtonId2);
		ImageButton ShareQQ = (ImageButton) popupContent.findViewById(shareButtonId3);
		ImageButton ShareWeibo = (ImageButton) popupContent.findViewById(shareButtonId4);

		sucView_cancel.setOnClickListener(this);
		ShareWeixin.setOnClickListener(this);
		ShareCircle.setOnClickListener(this);
		ShareQQ.setOnClickListener(this);
		ShareWeibo.setOnClickListener(this);
	}

	public Context getContext()
	{
		return activity;
	}

	/**
	 * Uses the external cache when storage is mounted, otherwise the internal cache, and returns
	 * the path of icon.png there. The launcher icon is written only when the file does not yet
	 * exist, so later calls reuse it. Any failure is caught and returns null.
	 */
	private String getIconPath()
	{
		String path = null;
		try
		{

			// 获取SdCard状态
			String state = Environment.getExternalStorageState();
			// 判断SdCard是否存在并且是可用的
			File file = null;

			if (state.equals(Environment.MEDIA_MOUNTED))
			{
				file = getActivity().getExternalCacheDir();
			} else
			{
				file = getActivity().getCacheDir();
			}
			if (file != null)
			{
				if (!file.exists())
				{
					file.mkdir();
				}
				path = file.getAbsolutePath() + "/icon.png";
				file = new File(path);
				if (!file.exists())
				{
					file.createNewFile();
					Resources res = activity.getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
					FileOutputStream fos = null;
					fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos); // 把Bitmap对象解析成流
					fos.flush();
					fos.close();
				}

				if (file.exists())
				{
					Log.e("TAG", "getPath " + path);
					return path;
				}
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void showShare(View anchor, String title, String content, String url)
	{
		this.title = title;
		this.content = content;
		this.url = url;
		showPopup(anchor);
	}

	/**
	 * The only overload that sets imageUrl; the others keep whatever an earlier call left.
	 */
	public void showShare(View anchor, String title, String content, String imageUrl, String url)
	{
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.url = url;
		showPopup(anchor);
	}

	/**
	 * The only overload that sets fancyStyle; once true, it stays true for later showShare calls
	 * on this object.
	 */
	public void showShare(View anchor, String title, String content, String url, boolean fancyStyle)
	{
		this.title = title;
		this.content = content;
		this.url = url;
		this.fancyStyle = fancyStyle;
		showPopup(anchor);
	}

	public Activity getActivity()
	{
		return activity;
	}

	public boolean isShowing()
	{
		return fancyStyle ? animatedPopup.isShowing() : simplePopup.isShowing();
	}

	public void dismiss()
	{
		if (fancyStyle)
		{
			animatedPopup.dismiss();
		} else
		{
			simplePopup.dismiss();
		}
	}

	public void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}

	/**
	 * Also runs for the cancel button. The content and icon file are prepared first, only the four
	 * platform ids start a share, and dismiss closes the sheet in every case.
	 */
	@Override
	public void onClick(View view)
	{
		ShareContent content = new ShareContent();
		content.setTitle(url);
		content.setText(title);
		content.setUrl(this.content);
		content.setImageUrl(imageUrl);
		// On first use this may write the icon file on the UI thread, because onClick runs there.
		content.setImagePath(getIconPath());

		switch (view.getId())
		{
		case shareButtonId1:
			shareManager.shareToWechat(content, new ShareLoadingCallback(this));
			break;
		case shareButtonId2:
			shareManager.shareToWechatMoments(content, new ShareLoadingCallback(this));
			break;
		case shareButtonId3:
			shareManager.shareToQQ(content, new ShareLoadingCallback(this));
			break;
		case shareButtonId4:
			// Weibo receives title and content joined into one text, with null content treated as
			// empty. For example, title "A" and content "B" give "AB".
			content.setText(title + (this.content == null ? "" : this.content));
			shareManager.shareToWeibo(content, new ShareLoadingCallback(this));
			break;
		default:
			break;
		}
		dismiss();
	}

}
