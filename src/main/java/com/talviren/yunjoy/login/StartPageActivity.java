/*
 * Splash screen that starts UseTimeService, reads a shared online music id from a VIEW intent,
 * requests ad info and drives a timer through handler messages. Message 1 is posted one second
 * after start and again on resume, while the skip text posts message 2 at once. goToMain ends the
 * screen, choosing the guide on first use and the main screen afterwards, and forwards the music
 * id.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.resp.AdInfoResponse;
import com.talviren.yunjoy.usetime.service.UseTimeService;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_start_page)
public class StartPageActivity extends ActivityBase {

	@ViewInject(R.id.skip_text)
	TextView skipText;
	@ViewInject(R.id.ad_image)
	ImageView adImage;

	private String onlineMusicId = null;
	private ImageOptions imageOptions = null;

	int countdownSeconds = 5;
	boolean countdownEnabled = true;
	private boolean paused = false;

	/**
	 * Ad clicks do nothing while this is null or empty.
	 */
	String adLink = null;

	Handler handler = new Handler(new StartCountdownHandler(this));

	void loadAdImage(ImageView imageView, String imageUrl) {
		initImageOptions();
		// Options are built once and reused; the image load result goes to AdImageCallback.
		x.image().bind(imageView, imageUrl, imageOptions, new AdImageCallback(this));
	}

	private void initImageOptions() {
		if (imageOptions == null) {
			// FIT_XY on both the placeholder and the image stretches them to fill the view.
			imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_XY).setImageScaleType(ImageView.ScaleType.FIT_XY).setCrop(true)
					.build();
		}
	}

	final void goToMain() {
		// 第一次使用先显示引导页, 引导页记下 FRIST_TIME_USE_APP 后再进入主页面
		boolean guideShown = MusicPrefs.getInstance(this).getBoolean("com.talviren.yunjoy.FRIST_TIME_USE_APP");
		startActivity(new Intent(this, guideShown ? MainActivity.class : GuideActivity.class).putExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID", onlineMusicId));
		overridePendingTransition(R.anim.wave_scale, R.anim.wave_alpha);
		finish();
	}

	// 从分享链接中读取在线音乐 id
	private void parseShareIntent() {
		Intent intent = getIntent();
		if(Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if(uri != null) {
				// For a data URI with the query id=42 this yields "42"; otherwise the id stays
				// null and is forwarded as null.
				onlineMusicId = uri.getQueryParameter("id");
				if(onlineMusicId != null && !TextUtils.isEmpty(onlineMusicId)) {
					Log.d(getClass().getCanonicalName(), "getOtherData onlineMusicId=" + onlineMusicId);
				}
			}
		}
	}

	private void requestAdInfo() {
		// The timer message is posted before the request, so timing does not wait on the ad
		// response.
		handler.sendEmptyMessageDelayed(1, 1000);
		UserApi.getInstance().getAd(new AdInfoCallback(this, AdInfoResponse.class, this));
	}

	@Event({ R.id.skip_text, R.id.ad_image })
	private void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.skip_text:
			handler.sendEmptyMessage(2);
			break;
		case R.id.ad_image:
			if (adLink != null && !TextUtils.isEmpty(adLink)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(adLink));
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		// 启动使用时长计时服务
		startService(new Intent(this, UseTimeService.class));
		parseShareIntent();
		requestAdInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both pending messages stops timer callbacks from reaching a destroyed activity.
		handler.removeMessages(2);
		handler.removeMessages(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从后台恢复，则恢复计时器
		if (paused) {
			handler.sendEmptyMessageDelayed(1, 1000);
			paused = false;
		}
	}

	/**
	 * 当app退居后台时停止计时并且不显示主页面
	 */
	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
		// Only message 1 is removed; a posted message 2 still arrives while the activity is
		// stopped.
		handler.removeMessages(1);
	}
}
