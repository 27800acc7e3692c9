/*
 * Base of the playback screen, with its controls and disc view injected from activity_play.
 * onCreate creates the popup helper used by inflateHeader, which inflates local_voice at
 * wrap-content height. initData runs the base player setup first, then adds status-bar margins to
 * the control panel and creates the share popup. Cover images load as drawables through xUtils
 * with options built on first use, and each result reaches CoverLoadCallback together with
 * isReceiver.
 */
package com.talviren.yunjoy.music;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.music.helper.StatusBarUtils;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.talviren.yunjoy.view.CDPlayView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_play)
public class BasePlayActivity extends BaseMusicActivity {

	@ViewInject(R.id.playback_title)
	TextView titleText;
	@ViewInject(R.id.playback_artist_name)
	TextView artistText;
	@ViewInject(R.id.playback_progress)
	SeekBar progressBar;
	@ViewInject(R.id.playback_play_mode)
	ImageView playModeIcon;
	@ViewInject(R.id.playback_current)
	TextView currentTimeText;
	@ViewInject(R.id.playback_duration)
	TextView totalTimeText;
	@ViewInject(R.id.playback_prev)
	ImageView previousButton;
	@ViewInject(R.id.playback_next)
	ImageView nextButton;
	@ViewInject(R.id.control_container)
	View controlPanel;
	@ViewInject(R.id.disc_view)
	CDPlayView cdView;
	@ViewInject(R.id.playback_album_name)
	TextView albumNameText;

	private ImageOptions imageOptions = null;
	public Drawable placeholderDrawable = null;
	public BasePopupWindow headerViewHelper;

	public SharePopup playbackHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerViewHelper = new BasePopupWindow(this);
	}

	@Override
	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	@Override
	public void initData() {
		super.initData();
		// Runs after super.initData(), so the player manager already exists when the margins are
		// applied.
		StatusBarUtils.applyMargins(this, true, false, controlPanel);
		playbackHelper = new SharePopup(this);
	}

	public View inflateHeader(View v) {
		View list = headerViewHelper.inflateView(R.layout.local_voice);
		headerViewHelper.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return list;
	}

	/**
	 * The load is asynchronous; the drawable, or the placeholder on failure, arrives in
	 * CoverLoadCallback.
	 */
	public void loadCoverImage(String url, boolean isReceiver) {
		Log.d("BasePlayActivity", "加载图片1：isReceiver=" + isReceiver);
		initImageOptions();
		x.image().loadDrawable(url, imageOptions,
				new CoverLoadCallback(this, isReceiver));
	}

	/**
	 * Built on the first call only; the voice placeholder is used while loading and on failure,
	 * stretched to fit.
	 */
	private void initImageOptions() {
		if (imageOptions == null)
			imageOptions = new ImageOptions.Builder()
					.setFailureDrawableId(R.drawable.xqsdg_placeholder_voice)
					.setLoadingDrawableId(R.drawable.xqsdg_placeholder_voice)
					.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
					.setImageScaleType(ImageView.ScaleType.FIT_XY).setCrop(true)
					.build();
	}
}
