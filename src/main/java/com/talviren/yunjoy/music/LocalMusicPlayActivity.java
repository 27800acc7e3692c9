/*
 * Local-file player screen built on BasePlayActivity. It binds PlayerService in onCreate through
 * PlayerServiceConnection2, which is handed this activity, and most controls do nothing while
 * playerService is null. Song data (play list, play index, playing flag) comes from the
 * LocalMusicManager singleton: refreshCurrentMusic copies it into the title, artist and time
 * labels, and updateProgressState starts or stops a one-second progress tick on progressHandler.
 * The play mode cycles CYCLE, RAMDON, SINGLE and is saved to and restored from MusicPrefs. A
 * broadcast receiver and a seek listener are set up in initData; the service, the receiver and the
 * tick are released in onDestroy.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.service.PlayerService;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import org.xutils.view.annotation.Event;

public class LocalMusicPlayActivity extends BasePlayActivity implements AdapterView.OnItemClickListener {
	PlayerService playerService; // 播放服务
	double seekRatio = 0.0D; // 拖动百分比
	private LocalMusicReceiver playerReceiver; // 播放接收器
	LocalMp3Dto currentMusic; // 当前音乐
	LocalMusicAdapter listAdapter; // 列表适配器
	ListView playlistView; // 歌曲列表
	int currentIndex; // 当前播放歌曲
	/**
	 * Message code for the periodic progress tick; it is the only code this class sends to or
	 * removes from progressHandler.
	 */
	private final int progressMessage = 0x01; // 进度消息
	private ServiceConnection serviceConnection = new PlayerServiceConnection2(this);
	/**
	 * True whenever stopProgressUpdates last ran, and false after startProgressUpdates; it starts
	 * true because no tick is queued initially.
	 */
	boolean progressPaused = true; // 是否暂停进度
	private PlayMode playMode = PlayMode.CYCLE; // 播放模式（默认列表循环）
	/**
	 * Handler created on the thread that constructs the activity; it dispatches tick messages to
	 * PlayProgressCallback and also runs the posted ProgressUpdater runnables.
	 */
	Handler progressHandler = new Handler(new PlayProgressCallback(this));

	// 初始化歌曲列表视图
	private void initPlaylistView(BasePopupWindow playlistWindow, View headerView) {
		// The list opens scrolled so the current play index sits 100 px from the top, and row
		// clicks come back to onItemClick.
		playlistView = (ListView) headerView.findViewById(R.id.lv_playlist);
		currentIndex = LocalMusicManager.getInstance().getPlayIndex();
		listAdapter = new LocalMusicAdapter(this, this);
		playlistView.setAdapter(listAdapter);
		playlistView.setSelectionFromTop(currentIndex, 100);
		playlistView.setOnItemClickListener(this);

		View panelView = headerView.findViewById(R.id.layout_playlist);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panelView
				.getLayoutParams();
		// The panel takes three quarters of the screen height; for example, a 1920 px screen gives
		// 1920 * 3 / 4 = 1440.
		layoutParams.height = getScreenHeight() * 3 / 4;
		panelView.setLayoutParams(layoutParams);
		View closeView = headerView.findViewById(R.id.btn_close_playlist);
		closeView.setOnClickListener(new DismissClickListener(this, playlistWindow));
	}
	
	// 重新播放
	private void resetPlayback(boolean playMus, int playPosition) {
		// 停止播放
		if (playerManager.isPlaying()) {
			// The shared playerManager is stopped first if it is playing, and then the service
			// plays the current local song.
			playerManager.stop();
		}
		
		// Without a bound service, only the play button and CD state are refreshed.
		if(playerService != null) {
			playerService.playCurrent(playModeIcon);
			updateProgressState();
		}
		
		updatePlayButton();
	}
	
	// 恢复播放模式
	private void restorePlayMode() {
		// A missing or unrecognised stored value matches no branch. In that case the CYCLE default
		// stays, the player's mode is not set, and previousButton keeps its icon.
		String playMode = MusicPrefs.getInstance(this).getStringOrDefault(
				"com.talviren.yunjoy.SHARED_PREFERENCE_LOCAL_MUSIC_PLAYMODE");
		if (PlayMode.CYCLE.getValue().equals(playMode)) {
			this.playMode = PlayMode.CYCLE;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
			previousButton.setImageResource(R.drawable.player_state_border_icon);
		} else if (PlayMode.RAMDON.getValue().equals(playMode)) {
			this.playMode = PlayMode.RAMDON;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
			previousButton.setImageResource(R.drawable.player_random_border_icon);
		} else if (PlayMode.SINGLE.getValue().equals(playMode)) {
			this.playMode = PlayMode.SINGLE;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
			previousButton.setImageResource(R.drawable.player_state_single_border_icon);
		}
	}
	
	// 刷新当前音乐
	final void refreshCurrentMusic() {
		// With no current song, this falls back to the first playlist entry. With an empty
		// playlist, it zeroes the labels and returns before the cover load, the progress update
		// and the list refresh.
		this.currentMusic = LocalMusicManager.getInstance().getCurrentSong();
		if (currentMusic == null) {
			if (LocalMusicManager.getInstance().getPlayList().size() <= 0) {
				currentTimeText.setText(TimeUtils.formatDuration(0L));
				totalTimeText.setText(TimeUtils.formatDuration(0L));
				titleText.setText("");
				artistText.setText("");
				return;
			}
			this.currentMusic = (LocalMp3Dto) LocalMusicManager.getInstance().getPlayList().get(0);
		}

		// The cover loader runs after 50 ms on a new Handler for the current thread.
		new Handler().postDelayed(new LocalCoverLoader(this), 0x32);
		// currentTimeText gets the song length in seconds, while totalTimeText is zeroed and later
		// receives the position from updateProgressDisplay. For example, a duration of 215000 ms
		// becomes formatDuration(215).
		currentTimeText.setText(TimeUtils.formatDuration(currentMusic.getDuration() / 1000));
		totalTimeText.setText(TimeUtils.formatDuration(0L));
		titleText.setText(currentMusic.getName());
		artistText.setText(currentMusic.getSinger());
		updateProgressState();

		if (listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}
	
	// 更新播放按钮状态
	final void updatePlayButton() {
		// The play icon is chosen only when the service is bound and the manager reports playing;
		// the CD spin follows the manager's flag alone, whether or not the service is bound.
		int drawRes = R.drawable.player_state_pause_icon;
		if (playerService != null && LocalMusicManager.getInstance().isPlaying()) {
			drawRes = R.drawable.player_state_play_icon;
		}
		playModeIcon.setImageResource(drawRes);
		if (LocalMusicManager.getInstance().isPlaying()) {
			cdView.play(); // 开始旋转
		} else {
			cdView.pause();
		}
	}
	
	// 更新进度状态
	private void updateProgressState() {
		// Shows the current position once right away, then queues or cancels the periodic tick to
		// match the manager's playing flag.
		updateProgressDisplay();
		if (LocalMusicManager.getInstance().isPlaying()) { // 开启线程
			startProgressUpdates();
		} else { // 暂停线程
			stopProgressUpdates();
		}
	}
	
	// 点击事件
	@Event({ R.id.btn_back, R.id.btn_share, R.id.btn_next,
			R.id.btn_playmode, R.id.btn_previous, R.id.btn_play })
	private void onClickEvent(View view) {
		int msgId = 0;
		switch (view.getId()) {
		case R.id.btn_back:
			finishWithAnimation();
			break;
		case R.id.btn_next:
			playNextMusic();
			break;
		case R.id.btn_playmode:
			if (playerService != null) {
				// Mode advances CYCLE to RAMDON to SINGLE and back to CYCLE. Each step tells the
				// service, which also gets previousButton for its icon, then toasts the new mode
				// and stores its value under the key restorePlayMode reads.
				switch (playMode) {
				case CYCLE:
					playMode = PlayMode.RAMDON;
					msgId = R.string.mode_random;
					playerService.setRandomMode(previousButton, playMode);
					break;
				case RAMDON:
					playMode = PlayMode.SINGLE;
					msgId = R.string.mode_single;
					playerService.setSingleMode(previousButton, playMode);
					break;
				case SINGLE:
					playMode = PlayMode.CYCLE;
					msgId = R.string.mode_cicle;
					playerService.setCycleMode(previousButton, playMode);
					break;
				default:
					break;
				}
				ToastUtil.showToast(this, getResources().getString(msgId));
				MusicPrefs.getInstance(this).putString(
						"com.talviren.yunjoy.SHARED_PREFERENCE_LOCAL_MUSIC_PLAYMODE",
						playMode.getValue());
			}
			break;
		case R.id.btn_previous:
			playPreviousMusic();
			break;
		case R.id.btn_play:
			resetPlayback(false, currentIndex);
			break;
		case R.id.btn_share:
			try {
				// A play index outside the playlist throws here; the exception is caught and
				// only printed.
				LocalMp3Dto music = (LocalMp3Dto) LocalMusicManager.getInstance().getPlayList().get(
						LocalMusicManager.getInstance().getPlayIndex());
				// The share text includes the song name, and the link is the API server host plus
				// a fixed download page path.
				playbackHelper.showShare(view, getResources().getString(R.string.share_mp3,
						music.getName()), ApiClientBase.serverHost() + "/CloundSystem/page/download", null,
						getResources().getString(R.string.share_music_title));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		default:
			break;
		}
	}
	
	// 刷新播放进度显示
	final void updateProgressDisplay() {
		if (playerService != null) {
			int milliSeconds = playerService.getCurrentPosition();
			// The update is skipped only when the position is 0 and the service is still
			// preparing. The position is posted to ProgressUpdater in ms and shown in seconds; for
			// example, 65000 ms becomes formatDuration(65).
			if ((milliSeconds != 0) || (!playerService.isPreparing())) {
				progressHandler.post(new ProgressUpdater(this, milliSeconds));
				totalTimeText.setText(TimeUtils.formatDuration(milliSeconds / 1000));
			}
		}
	}
	
	// 启动进度线程
	final void startProgressUpdates() {
		progressPaused = false;
		// Any queued tick is removed before one is queued, so repeated calls from here do not
		// stack ticks; the first tick fires after 1000 ms.
		progressHandler.removeMessages(progressMessage);
		progressHandler.sendEmptyMessageDelayed(progressMessage, 0x3E8);
	}
	
	// 停止进度线程
	final void stopProgressUpdates() {
		progressPaused = true;
		progressHandler.removeMessages(progressMessage);
	}
	
	// 绑定播放服务
	private void bindPlayerService() {
		Intent intent = new Intent(this, PlayerService.class);
		// BIND_AUTO_CREATE creates the service if it is not already running; this one bind is
		// paired with the unbind in onDestroy.
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	@Event({ R.id.tv_playlist })
	private void showMusicListEvent(View view) {
		// inflateHeader and headerViewHelper come from the base class. The count label is hidden
		// for local music, and the shared popup is shown anchored to the tapped view.
		View headerContentView = inflateHeader(view);

		TextView titleText = (TextView) headerContentView
				.findViewById(R.id.tv_playlist_title);
		TextView sumCountText = (TextView) headerContentView
				.findViewById(R.id.textViewSumCount);
		sumCountText.setVisibility(View.GONE);
		titleText.setText(getResources().getString(R.string.playlist_title));
		initPlaylistView(headerViewHelper, headerContentView); // 歌曲列表
		headerViewHelper.showAtLocation(view, 0x50, 0, 0);
	}
	
	// 切换下一首
	private void playNextMusic() {
		Log.d("BasePlayActivity", "本地音乐下一曲：");
		// Next and previous do nothing without a bound service; after the switch, the button and
		// labels are re-read from LocalMusicManager.
		if (playerService != null) {
			playerService.playNext();
			updatePlayButton();
			refreshCurrentMusic();
		}
	}
	
	// 切换上一首
	private void playPreviousMusic() {
		if (playerService != null) {
			playerService.playPrevious();
			updatePlayButton();
			refreshCurrentMusic();
		}
	}
	
	// 获取屏幕高度
	private int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	// 注册接收器
	private void registerPlayerReceiver() {
		// All four actions are delivered to the single LocalMusicReceiver, which must already
		// exist when this runs, as initData ensures.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_BROADCASET_ACTION");
		filter.addAction("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI");
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_RECEIVE_CALL");
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_OUTGOING_CALL");
		registerReceiver(playerReceiver, filter);
	}
	
	@Override
	public void initData() {
		super.initData();
		// Order matters: stop the shared player, apply the saved mode, fill the labels, then
		// create the receiver before it is registered.
		if(playerManager != null) {
			playerManager.stop();
		}
		restorePlayMode();
		refreshCurrentMusic(); // 刷新当前音乐
		playerReceiver = new LocalMusicReceiver(this); // 初始化广播接收器
		registerPlayerReceiver(); // 注册广播接收器
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindPlayerService(); // 绑定播放服务
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 解除绑定
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		// 取消注册
		unregisterReceiver(playerReceiver);
		// Cancels any queued tick once the activity is destroyed.
		stopProgressUpdates(); // 停止进度
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		currentIndex = position;
		if (playerService != null) {
			// The tapped row becomes the manager's play index before the service plays it; unlike
			// resetPlayback, no image view is passed.
			LocalMusicManager.getInstance().setPlayIndex(position);
			playerService.playCurrent((ImageView) null);
		}
		updatePlayButton();
		refreshCurrentMusic();
		listAdapter.notifyDataSetChanged();
		playlistView.setSelectionFromTop(currentIndex, 100);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// CD spin pauses while hidden; onResume restarts it only if the manager reports playing.
		if(cdView != null) {
			cdView.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshCurrentMusic(); // 刷新当前音乐
		updatePlayButton(); // 更新按钮状态
		if (playbackHelper != null) {
			playbackHelper.hideLoading();
		}
		if (LocalMusicManager.getInstance().isPlaying()) {
			cdView.play(); // 开始转动
		}
	}
}
