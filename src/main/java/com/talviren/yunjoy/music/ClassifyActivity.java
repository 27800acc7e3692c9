/*
 * Shows a horizontally scrolling strip of category tabs above a ViewPager of category pages, plus
 * a title icon that spins while the shared player is playing. initData reads the category list and
 * starting index from the launching intent, builds the pager, then creates one TextView tab per
 * category; the adapter, page listener, tab click listener and status callback are each handed
 * this activity. Each time window focus changes, the pager and the tab strip are moved to
 * selectPosition. Tapping the title icon broadcasts a stop for local music and opens the online
 * player.
 */
package com.talviren.yunjoy.music;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.CategoryDto;
import com.talviren.yunjoy.music.helper.SpinAnimator;
import com.talviren.yunjoy.ui.BasePopupWindow;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_classify)
public class ClassifyActivity extends BaseMusicActivity {
	@ViewInject(R.id.scrollTab)
	HorizontalScrollView categoryScroll; // 类别选项卡
	@ViewInject(R.id.gallery1)
	LinearLayout categoryContainer; // 类别
	@ViewInject(R.id.pager)
	ViewPager viewPager;
	@ViewInject(R.id.title_image)
	ImageView playerButton; // 播放状态按钮
	
	List<CategoryDto> categoryList; // 音乐分类
	private CategoryPagerAdapter pagerAdapter; // 分页适配器
	private BasePopupWindow imageRotator;
	private SpinAnimator animationHelper; // 播放指示动画助手
	private int screenWidth = 0, tabLayoutWidth = 0; // 屏幕总宽度，分类标题的布局宽度
	/**
	 * Index last passed to scrollToCategory; buildCategoryTabs pre-selects the tab at this index,
	 * which is still 0 at that point because scrollToCategory only runs on focus change.
	 */
	private int selectedPosition = 0; // 当前显示页序号
	/**
	 * Starting page from the intent extra (default 0), applied to both the pager and the tabs in
	 * onWindowFocusChanged.
	 */
	int selectPosition = 0; // 页面选择序号
	ImageOptions imageOptions = null;

	private ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(this);

	private void readCategoryExtras(Intent pageIntent) {
		// 获取栏目信息
		categoryList = (List<CategoryDto>) pageIntent.getSerializableExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_LIST");
		selectPosition = getIntent().getIntExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_POSITION", 0);
		Log.i(ClassifyActivity.class.getSimpleName(), "categoryList=" + categoryList + ",selectPosition=" + selectPosition);
	}

	// 发送广播
	private void sendActionBroadcast(String action) {
		Intent actionIntent = new Intent();
		actionIntent.setAction(action);
		sendBroadcast(actionIntent);
	}

	// 滚动到指定分类
	final void scrollToCategory(int categoryId) {
		// Centres the chosen tab: scroll x = tab left + half the tab width − half the screen
		// width. For example, a tab at left 600 with width 120 on a 1080 px screen gives 600 + 60
		// − 540 = 120.
		selectedPosition = categoryId;
		for (int i = 0; i < categoryContainer.getChildCount(); i++) {
			View categoryView = categoryContainer.getChildAt(categoryId);
			int w = categoryView.getMeasuredWidth();
			int l = categoryView.getLeft();
			int i2 = l + w / 2 - screenWidth / 2;
			categoryScroll.smoothScrollTo(i2, 0);
			Log.d(getClass().getCanonicalName(), "smoothscrollto i2=" + i2 + ",k=" + w + ",l=" + l);
		}
		// Exactly one child ends up selected; its colour then comes from the text_selector colour
		// state list set on each tab.
		for (int m = 0; m < categoryContainer.getChildCount(); m++) {
			categoryContainer.getChildAt(m).setSelected(m == categoryId);
		}
	}

	// 更新播放按钮状态
	final void updatePlayingAnimation() {
		// The spin depends only on the shared player's state at call time; onResume calls this, so
		// changes made while the screen was hidden are picked up on return.
		if (playerManager != null && playerManager.isPlaying()) {
			animationHelper.startSpin(playerButton, R.anim.icon_play_rotate);
		} else {
			playerButton.clearAnimation();
		}
	}

	// 页面初始化
	private void setupPager() {
		// The adapter gets the support fragment manager, and the page listener is the
		// pageChangeListener field created with this activity.
		pagerAdapter = new CategoryPagerAdapter(ClassifyActivity.this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	// 初始化分类选项卡
	private void buildCategoryTabs() {
		screenWidth = getScreenWidth(this);
		// WRAP_CONTENT lets each tab size to its own text; the margins of 5 and padding of 15/5
		// below are in pixels.
		tabLayoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

		for (int i = 0; i < categoryList.size(); i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabLayoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			TextView categoryText = new TextView(this);
			categoryText.setGravity(17);
			categoryText.setTextSize(16.0F);
			categoryText.setGravity(17);
			categoryText.setPadding(15, 5, 15, 5);
			// The view id equals the tab's index, so a click handler can recover the position from
			// getId().
			categoryText.setId(i);
			categoryText.setText(categoryList.get(i).getName());
			categoryText
					.setTextColor(getResources().getColorStateList(R.color.text_selector));
			if (selectedPosition == i) {
				categoryText.setSelected(true);
			}
			categoryText.setOnClickListener(new TabClickListener(this));
			// Inserting at index i keeps child index equal to list index, which scrollToCategory
			// relies on when it calls getChildAt.
			categoryContainer.addView(categoryText, i, layoutParams);
		}
	}

	// 按钮点击事件
	@Event({ R.id.back, R.id.title_image, })
	private void onclickEvent(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.title_image:
			Intent playIntent = new Intent(this, OnlineMusicPlayActivity.class);
			// Local playback is told to stop by broadcast before the online player screen is
			// started.
			sendActionBroadcast("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
			startActivity(playIntent);
			overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_slide_hold);
			break;
		default:
			break;
		}
	}
	
	// 获取屏幕宽度
	public int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	public void initData() {
		super.initData();
		readCategoryExtras(getIntent()); // 获取数据
		setupPager(); // 页面初始化
		buildCategoryTabs(); // 初始化分类选项卡
		imageRotator = new BasePopupWindow(this);
		animationHelper = new SpinAnimator(this);
		setStatusListener(new ClassifyActivityCallback(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The spin is cleared while hidden; onResume re-evaluates it from the current player
		// state.
		playerButton.clearAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updatePlayingAnimation(); // 更新播放状态
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain and loss, not just the first. Waiting for focus means the tabs
		// have been laid out, so the left and measured width used by scrollToCategory hold real
		// values.
		viewPager.setCurrentItem(selectPosition);
		scrollToCategory(selectPosition);
	}
}
