/*
 * Hosts a two-page ViewPager with local music at index 0 and online music at index 1, with a
 * radio-button tab bar that onPageSelected keeps checked to match the page. initData builds both
 * fragments and the adapter, registers a receiver for local play start and stop broadcasts, and
 * then acts on any shared online music ID in the launching intent. The play-detail button opens
 * the player for the current page and broadcasts a stop to the other music source. Its spin
 * animation follows whether either player is playing, and the back key must be pressed twice
 * within two seconds to leave.
 */
package com.talviren.yunjoy.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.music.BaseMusicActivity;
import com.talviren.yunjoy.music.LocalMusicFragment;
import com.talviren.yunjoy.music.LocalMusicPlayActivity;
import com.talviren.yunjoy.music.OnlineMusicFragment;
import com.talviren.yunjoy.music.OnlineMusicPlayActivity;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.SpinAnimator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 音乐主页面, 包含本地音乐及在线音乐两个选项卡
 */
@ContentView(R.layout.activity_music)
public class MusicActivity extends BaseMusicActivity implements
		OnPageChangeListener {
	@ViewInject(R.id.vp_main)
	ViewPager viewPager;

	@ViewInject(R.id.rg_tab)
	RadioGroup tabGroup;

	@ViewInject(R.id.rb_main_local_tab)
	RadioButton localTab;

	@ViewInject(R.id.rb_main_online_tab)
	RadioButton onlineTab;
	
	@ViewInject(R.id.ib_others)
	ImageView moreButton;
	
	@ViewInject(R.id.fl_overlay)
	View overlayView;

	@ViewInject(R.id.tv_main_play_detail)
	ImageView playDetailButton;

	/**
	 * Created in initData; updateAnimation uses it to start the spin.
	 */
	SpinAnimator rotateHelper;

	/**
	 * The order of the adds in initData makes index 0 local and index 1 online, which are the
	 * indices that onPageSelected and playDetailEvent test.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	private MusicPagerAdapter pagerAdapter;

	private LocalMusicFragment localFragment;
	private OnlineMusicFragment onlineFragment;

	// 当前显示在窗口中的fragment下标
	private int currentPosition;

	/**
	 * Starts at 0, so the first back press always exceeds the 2000 ms window and only shows the
	 * hint.
	 */
	private long lastBackTime;
	// 分享的音乐ID
	private String onlineMusicId = null;


	private void handleShareIntent(Intent intent) {
		// When the extra is absent, getStringExtra yields null and nothing below runs.
		try {
			onlineMusicId = intent
					.getStringExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("MusicFragment", "getOtherData onlineMusicId=" + onlineMusicId);
		if (onlineMusicId != null && !TextUtils.isEmpty(onlineMusicId)) {
			// 切换到在线音乐页面
			viewPager.setCurrentItem(1);

			Intent musicIntent = new Intent(this, OnlineMusicPlayActivity.class);
			// Local playback is stopped before the online player opens, so both sources don't play
			// at once.
			sendBroadcastAction("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
			// The same ID is passed on so the player can open the shared track.
			musicIntent.putExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID", onlineMusicId);
			this.startActivity(musicIntent);
			// 开启动画
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}

	/**
	 * The broadcast carries only an action and no extras.
	 */
	private void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * 更新播放按钮的动画效果
	 */
	final void updateAnimation() {
		// 判断本地音乐是否有播放
		if ((playerManager != null && playerManager.isPlaying())
				|| LocalMusicManager.getInstance().isPlaying()) {
			// The button spins while either the online player from the base class (null-checked)
			// or the local manager reports playing.
			rotateHelper.startSpin(playDetailButton, R.anim.icon_play_rotate);
		} else {
			playDetailButton.clearAnimation();
		}
	}

	/**
	 * The receiver is registered in initData and unregistered in onDestroy, and these calls must
	 * stay paired, because Android throws IllegalArgumentException when unregistering a receiver
	 * that isn't registered.
	 */
	private BroadcastReceiver receiver = new LocalMusicReceiver(this);
	
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_START_PLAY");
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY");
		this.registerReceiver(receiver, filter);
	}
	
	/**
	 * 显示在线音乐的更多分类
	 */
	@Event(R.id.ib_others)
	private void moreClassfyEvent(View view) {
		// onlineFragment stays null until initData creates it.
		if(onlineFragment != null) {
			onlineFragment.onMoreClicked(view);
		}
	}

	@Event(R.id.tv_main_play_detail)
	private void playDetailEvent(View view) {
		// currentPosition defaults to 0, the local page, until onPageSelected reports a change.
		if(currentPosition == 1) {
			Intent intent = new Intent(this, OnlineMusicPlayActivity.class);
			sendBroadcastAction("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
			startActivity(intent);
			// 开启动画
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		} else {
			Intent intent = new Intent(this, LocalMusicPlayActivity.class);
			startActivity(intent);
			// 开启动画
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			// On the local path the online stop is broadcast after the player has started.
			sendBroadcastAction("com.talviren.yunjoy.STOP_ONLINE_MUSIC");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("MusicFragment","dispatchKeyEvent");
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, presses at t=10000 and t=11500: the first records the time and shows
			// the hint, and the second (1500 ≤ 2000) finishes. Returning true consumes the press.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				ToastUtil.showToast(this, R.string.two_clicks_to_exit);
				lastBackTime = System.currentTimeMillis();
			} else {
				this.finishWithAnimation();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	public void initData() {
		super.initData();

		localFragment = new LocalMusicFragment();
		onlineFragment = new OnlineMusicFragment();
		fragments.add(localFragment);
		fragments.add(onlineFragment);

		pagerAdapter = new MusicPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();

		// The listener is attached before the default tab is checked.
		viewPager.addOnPageChangeListener(this);
		// 进入默认选择第一项
		localTab.setChecked(true);

		// The tab listener is set after localTab.setChecked(true), so that initial check does not
		// reach it.
		tabGroup.setOnCheckedChangeListener(new MusicTabListener(this, screenWidth));
		rotateHelper = new SpinAnimator(this);

		registerReceivers();
		
		setStatusListener(new MusicPlayerListener(this));
        
        // This runs last, after the adapter is set, so setCurrentItem(1) has a page to move to.
        handleShareIntent(this.getIntent());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int postion) {
		Log.d("MusicFragment", "position=" + postion);
		currentPosition = postion;
		// A position other than 0 or 1 only updates currentPosition.
		if (postion == 0) {
			localTab.setChecked(true);
			moreButton.setVisibility(View.GONE);
		} else if (postion == 1) {
			onlineTab.setChecked(true);
			moreButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Playback may have started or stopped while another screen was shown, so the spin is
		// refreshed on return.
		updateAnimation();
		Log.d("MusicFragment", "onResume");
	}
}
