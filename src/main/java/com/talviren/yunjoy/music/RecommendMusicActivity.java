/*
 * Paged, pull-to-refresh grid of albums for one category, fetched with the open SDK's
 * CommonRequest.getAlbums. initData reads the category id, name and intent action; without a
 * non-negative id the activity finishes. Otherwise it sets the title, enables pulling in both
 * directions, requests page 1 and shows the refreshing state. The results callback, refresh
 * listener, item click listener and status callback are each handed this activity. toAlbumDto maps
 * an SDK Album onto the app's AlbumDto.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.talviren.yunjoy.music.helper.SpinAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐专辑列表界面
 *
 */
@ContentView(R.layout.activity_recommend_music)
public class RecommendMusicActivity extends BaseMusicActivity {
	@ViewInject(R.id.gridView)
	PullToRefreshGridView albumGrid; // 专辑列表
	@ViewInject(R.id.title_text)
	TextView titleView; // 标题栏
	@ViewInject(R.id.title_image)
	ImageView playerButton; // 播放指示图标
	
	RecommendAlbumAdapter albumAdapter; // 专辑列表适配器
	int currentPage = 1; // 当前加载页面
	/**
	 * Sent as the request's count, so each page asks for up to 18 albums.
	 */
	private final String pageSize = "18";
	List<Album> albums = new ArrayList<Album>(); // 全部专辑
	ImageOptions imageOptions = null; // 图标选项
	long categoryId; // 栏目ID
	private String categoryName; // 栏目名称
	private String action; // 动作
	private SpinAnimator animationHelper; // 播放动画助手

	// 数据转换
	AlbumDto toAlbumDto(Album src) {
		AlbumDto dest = new AlbumDto();
		dest.setId(src.getId());
		dest.setImageUrl(src.getCoverUrlLarge());
		dest.setTitle(src.getAlbumTitle());
		dest.setPlayCount(src.getPlayCount()); // 播放量
		dest.setCollect(src.getIncludeTrackCount()); // 歌曲数目
		return dest;
	}

	// 加载专辑列表
	void loadAlbums(long category, boolean reload) {
		// tag_name is added only when the launching intent's action is exactly "ClassifyFragment".
		Map<String, String> options = new HashMap<String, String>();
		options.put("category_id", category + "");
		if ("ClassifyFragment".equals(action)) {
			Log.d("RecommendMusicActivity", "action=" + action);
			options.put("tag_name", categoryName);
		}
		// A reload always asks for page 1; otherwise currentPage is sent unchanged. For example,
		// category 3, no reload and currentPage 2 give category_id=3, page=2, count=18.
		options.put("page", reload ? 1 + "" : currentPage + "");
		options.put("count", pageSize);
		CommonRequest.getAlbums(options, new RecommendAlbumCallback(this, reload));
	}

	// 绑定专辑图标
	void bindAlbumImage(ImageView imageView, String coverUrl) {
		// Options are created once and shared by every cover; the default cover is shown while
		// loading and on failure.
		initImageOptions();
		x.image().bind(imageView, coverUrl, imageOptions);
	}
	
	// 发送广播
	private void sendActionBroadcast(String action) {
		Intent actionIntent = new Intent();
		actionIntent.setAction(action);
		sendBroadcast(actionIntent);
	}

	// 读取栏目数据
	private boolean readCategoryExtras(Intent pageIntent) {

		// A missing id defaults to -1 and makes this return false; an id of 0 is accepted.
		action = pageIntent.getAction();
		categoryId = pageIntent.getLongExtra(
				"com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_ID", -1);
		categoryName = pageIntent
				.getStringExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_NAME");
		return categoryId >= 0;
	}
	
	// 初始化图标显示设置
	private void initImageOptions() {
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder()
					.setFailureDrawableId(R.drawable.default_single_cover)
					.setLoadingDrawableId(R.drawable.default_single_cover)
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
					.setCrop(true).build();
		}
	}
	
	// 更新播放按钮状态
	final void updatePlayingAnimation() {
		if (playerManager != null && playerManager.isPlaying()) {
			animationHelper.startSpin(playerButton, R.anim.icon_play_rotate);
		} else {
			playerButton.clearAnimation();
		}
	}
	
	private void showCategoryName() {
		titleView.setText(categoryName);
	}
	
	// 初始化专辑列表
	private void setupListView() {
		// BOTH enables both pull-down and pull-up gestures, each reported to the same listener.
		albumGrid.setMode(PullToRefreshBase.Mode.BOTH);
		albumGrid.setOnRefreshListener(new RecommendRefreshListener(this));
		// 专辑列表适配器
		albumAdapter = new RecommendAlbumAdapter(this, this);
		albumGrid.setAdapter(albumAdapter);
		// 列表项点击事件
		albumGrid.setOnItemClickListener(new RecommendItemClickListener(this));
	}

	@Event({ R.id.back, R.id.title_image })
	private void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;
		case R.id.title_image:
			Intent playIntent = new Intent(this, OnlineMusicPlayActivity.class);
			// Local playback is told to stop by broadcast before the online player screen opens.
			sendActionBroadcast("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
			startActivity(playIntent);
			overridePendingTransition(R.anim.anim_slide_in_bottom, R.anim.anim_slide_hold);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		// 读取栏目数据
		if (!readCategoryExtras(getIntent())) {
			// When the id is invalid, the list, request, animator and status listener are all
			// skipped.
			finish();
		} else {
			showCategoryName();
			setupListView();
			loadAlbums(categoryId, true); // 加载专辑列表
			// Shows the refreshing indicator while the first page request is in flight.
			albumGrid.setRefreshing();
			animationHelper = new SpinAnimator(this);
			setStatusListener(new RecommendLoadCallback(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The spin is cleared while hidden; onResume re-evaluates it from the shared player's
		// state.
		playerButton.clearAnimation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updatePlayingAnimation(); // 更新播放状态
	}
}
