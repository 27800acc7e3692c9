/*
 * Runs a swipeable image guide with dot indicators, then opens the main screen. initData records
 * the first-use flag and builds one indicator per image plus two rows of image views. It then
 * gives the pager an adapter and a touch listener that both read this activity's arrays, and adds
 * a page-change listener. The pager starts deep inside a near-endless count so it can scroll both
 * ways, and with more than one image a handler advances it every three seconds. The confirm button
 * forwards any shared online music id to MainActivity.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide)
public class GuideActivity extends ActivityBase {

	@ViewInject(R.id.guide_guide_vp)
	ViewPager pager;
	@ViewInject(R.id.guide_pager_num_ll)
	ViewGroup indicatorContainer;

	private ImageView[] indicators;
	/**
	 * Holds two copies of every page view, one per row. Neighbouring pager positions that show the
	 * same image still get distinct View objects, because one view cannot sit in the pager twice.
	 */
	ImageView[][] pageViews;
	int[] imageResIds;

	Handler autoScrollHandler = new GuideHandler(this);

	private String onlineMusicId = null;

	private void readShareMusicId(Intent intent) {
		try {
			onlineMusicId = intent.getStringExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		readShareMusicId(getIntent());
		// Setting this flag makes StartPageActivity open MainActivity directly on later launches.
		MusicPrefs.getInstance(this).putBoolean("com.talviren.yunjoy.FRIST_TIME_USE_APP", true);

		imageResIds = new int[] { R.drawable.guide_img, R.drawable.guide_img };
		indicators = new ImageView[imageResIds.length];
		if (imageResIds.length <= 1) {
			indicatorContainer.setVisibility(View.GONE);
		}
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.guide_pager_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.guide_pager_normal);
			}
			indicatorContainer.addView(imageView);
		}

		pageViews = new ImageView[2][];
		pageViews[0] = new ImageView[imageResIds.length];
		pageViews[1] = new ImageView[imageResIds.length];
		for (int x = 0; x < pageViews.length; x++) {
			for (int i = 0; i < pageViews[x].length; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(imageResIds[i]);
				pageViews[x][i] = imageView;
				Log.i("TwoActivity_WY", x + "," + i + "\t");
			}
		}
		pager.setAdapter(new GuidePagerAdapter(this));
		pager.addOnPageChangeListener(new GuidePageChangeListener(this));
		pager.setOnTouchListener(new GuideTouchListener(this));
		// Starting at length * 50 lands on a position whose column is 0 and whose row is even.
		// With 2 images that position is 100, which gives pageViews[0][0] to match the focused
		// first dot and leaves 100 pages of room to swipe back.
		pager.setCurrentItem(imageResIds.length * 50);

		if (imageResIds.length > 1) {
			autoScrollHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}

	final void highlightIndicator(int index) {
		for (int i = 0; i < indicators.length; i++) {
			if (i == index) {
				indicators[i].setBackgroundResource(R.drawable.guide_pager_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.guide_pager_normal);
			}
		}
	}

	@Event(R.id.guide_confirm_btn)
	private void comfirmEvent(View view) {
		finish();
		startActivity(new Intent(GuideActivity.this, MainActivity.class).putExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID", onlineMusicId));
		overridePendingTransition(R.anim.wave_scale, R.anim.wave_alpha);
	}

}
