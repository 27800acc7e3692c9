/*
 * Shares its playback state with the LocalMusicManager singleton. The manager holds the play list,
 * play index, current song, saved position and playing flag, while this service holds the
 * MediaPlayer and the loaded and preparing flags. Every play goes through playSong, which resets
 * the player, sets the file and prepares asynchronously. The prepared listener
 * (ResumePlayListener) then continues, guided by fromStart and resumeEnabled. Pausing stores the
 * position in the manager, so a later playCurrent of the same song can continue there, while
 * play() sets fromStart.
 */
package com.talviren.yunjoy.music.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.PlayMode;
import com.talviren.yunjoy.music.SourceType;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/**
 * 本地音乐播放服务: plays LocalMusicManager's play list with a MediaPlayer, picks the next song by
 * the play mode, pauses for calls and reports each state change by broadcast and to the
 * OnMusicPlayListener.
 */
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener {

	private static final String TAG = "PlayerService";

	/**
	 * Created in onCreate and released in onDestroy; every other method assumes it exists.
	 */
	MediaPlayer mediaPlayer;
	// 因来电而暂停
	boolean pausedByCall = false;
	// 下一次准备完成后从头播放
	boolean fromStart = false;
	// 准备完成后跳到保存的进度 (保存的进度属于这首歌时)
	boolean resumeEnabled = false;

	/**
	 * True from prepareAsync until a start report, a reset or a failed load. While it is set,
	 * position reads and seeks use the manager's saved position instead of the player.
	 */
	private boolean preparing = false;
	// 播放器里已设置了歌曲
	private boolean loaded = false;
	/**
	 * Stays CYCLE when the saved preference matches no mode.
	 */
	private PlayMode playMode = PlayMode.CYCLE;
	private OnMusicPlayListener onMusicPlayListener;
	private final IBinder binder = new PlayerServiceBinder(this);
	private final Random random = new Random();
	private LocalMusicReceiver receiver;
	private TelephonyManager telephonyManager;

	// 来电暂停
	private final PhoneStateListener callListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				// Only a ringing call pauses, and only when sound is playing or about to play. The
				// flag records that this pause came from the call.
				if (mediaPlayer.isPlaying() || preparing) {
					pausedByCall = true;
					stopPlayback();
					stateReport("com.talviren.yunjoy.LOCAL_MUSIC_RECEIVE_CALL");
				}
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new ResumePlayListener(this));
		mediaPlayer.setOnCompletionListener(this);

		String mode = MusicPrefs.getInstance(this).getStringOrDefault(
				"com.talviren.yunjoy.SHARED_PREFERENCE_LOCAL_MUSIC_PLAYMODE");
		// Takes the mode whose value equals the saved string; if several matched, the last one
		// would win.
		for (PlayMode each : PlayMode.values()) {
			if (each.getValue().equals(mode)) {
				playMode = each;
			}
		}

		receiver = new LocalMusicReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Outgoing calls and an explicit stop request both go to LocalMusicReceiver.
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
		registerReceiver(receiver, filter);

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is ignored. START_STICKY asks the system to recreate the service after it is
		// killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The call listener and receiver are removed before release, because the call listener
		// touches mediaPlayer and must not reach a released player.
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(receiver);
		mediaPlayer.release();
		// The manager outlives the service, so its playing flag is cleared here.
		LocalMusicManager.getInstance().setPlaying(false);
	}

	/**
	 * 从头播放播放列表中当前下标的歌曲
	 */
	public void play() {
		fromStart = true;
		playSong();
	}

	public void play(ImageView playIcon) {
		play();
		updatePlayIcon(playIcon);
	}

	/**
	 * 播放/暂停: pauses when the song at the play index is the one playing, otherwise plays that
	 * song, from the saved position when it was the last song played.
	 */
	public void playCurrent(ImageView playIcon) {
		LocalMusicManager manager = LocalMusicManager.getInstance();
		// Pauses only when the manager says playing and the play index still points at the last
		// saved song. After the user picks another song, the same tap plays that song instead.
		if (manager.isPlaying() && isCurrentSong(songAtPlayIndex())) {
			stopPlayback();
		} else {
			// With fromStart false, playSong's resume logic may continue the current song at its
			// saved position.
			fromStart = false;
			playSong();
		}
		updatePlayIcon(playIcon);
	}

	public void playNext() {
		int size = playListSize();
		if (size == 0) {
			return;
		}
		int index = LocalMusicManager.getInstance().getPlayIndex();
		// Random mode may pick the same index again. Otherwise the index wraps, so index 4 of 5
		// becomes 0.
		LocalMusicManager.getInstance().setPlayIndex(playMode == PlayMode.RAMDON ? random.nextInt(size) : (index + 1) % size);
		play();
	}

	public void playPrevious() {
		int size = playListSize();
		if (size == 0) {
			return;
		}
		int index = LocalMusicManager.getInstance().getPlayIndex();
		// Adding size before the modulo keeps the result non-negative: index 0 of 5 gives (0 - 1 +
		// 5) % 5 = 4.
		LocalMusicManager.getInstance().setPlayIndex(playMode == PlayMode.RAMDON ? random.nextInt(size) : (index - 1 + size) % size);
		play();
	}

	/**
	 * 停止播放, 进度归零
	 */
	public void stop() {
		// reset drops the loaded file and any pending prepare, so both flags go false with it.
		mediaPlayer.reset();
		loaded = false;
		preparing = false;
		LocalMusicManager.getInstance().setPosition(0);
		LocalMusicManager.getInstance().setPlaying(false);
		stateReport("com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY");
	}

	public void setRandomMode(ImageView modeIcon, PlayMode mode) {
		setMode(modeIcon, mode, R.drawable.player_random_border_icon);
	}

	public void setSingleMode(ImageView modeIcon, PlayMode mode) {
		setMode(modeIcon, mode, R.drawable.player_state_single_border_icon);
	}

	public void setCycleMode(ImageView modeIcon, PlayMode mode) {
		setMode(modeIcon, mode, R.drawable.player_state_border_icon);
	}

	/**
	 * 当前播放进度(毫秒)
	 */
	public int getCurrentPosition() {
		// While preparing, or with nothing loaded, the player has no usable position, so the
		// manager's saved position is returned instead.
		if (loaded && !preparing) {
			return mediaPlayer.getCurrentPosition();
		}
		return (int) LocalMusicManager.getInstance().getPosition();
	}

	public boolean isPreparing() {
		return preparing;
	}

	public void seekTo(int milliSeconds) {
		// Always stored. While preparing or unloaded, the player is not touched and only the saved
		// value changes.
		LocalMusicManager.getInstance().setPosition(milliSeconds);
		if (loaded && !preparing) {
			mediaPlayer.seekTo(milliSeconds);
		}
	}

	public void setOnMusicPlayListener(OnMusicPlayListener listener) {
		this.onMusicPlayListener = listener;
	}

	/**
	 * 暂停播放, 保存进度
	 */
	void stopPlayback() {
		// The position is saved before pausing so playCurrent can continue from it.
		if (mediaPlayer.isPlaying()) {
			LocalMusicManager.getInstance().setPosition(mediaPlayer.getCurrentPosition());
			mediaPlayer.pause();
		} else if (preparing) {
			// 还在准备中: 放弃这次准备, 否则准备完成后又会开始播放
			mediaPlayer.reset();
			loaded = false;
			preparing = false;
		}
		LocalMusicManager.getInstance().setPlaying(false);
		stateReport("com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY");
	}

	/**
	 * Broadcasts the state action and tells the OnMusicPlayListener. A start report also ends the
	 * preparing phase.
	 */
	void stateReport(String action) {
		// A start report means preparation is over, so position reads and seeks go back to the
		// live player.
		if ("com.talviren.yunjoy.LOCAL_MUSIC_START_PLAY".equals(action)) {
			preparing = false;
		}
		sendBroadcast(new Intent(action));
		if (onMusicPlayListener != null) {
			onMusicPlayListener.onMusicPlay();
		}
	}

	/**
	 * 一首歌播放完毕: 单曲循环重播, 随机播放任选一首, 列表循环播放下一首
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		int size = playListSize();
		// Reset first so the next song, or the replay in SINGLE mode, starts at 0 instead of the
		// finished song's end.
		LocalMusicManager.getInstance().setPosition(0);
		if (size == 0) {
			stop();
			return;
		}
		int index = LocalMusicManager.getInstance().getPlayIndex();
		if (playMode == PlayMode.RAMDON) {
			index = random.nextInt(size);
		} else if (playMode != PlayMode.SINGLE) {
			index = (index + 1) % size;
		}
		LocalMusicManager.getInstance().setPlayIndex(index);
		play();
	}

	/**
	 * Returns silently when the list is null or the play index is out of range. resumeEnabled is
	 * true only for the song saved as current. For any other song the saved position is zeroed so
	 * it does not carry over the previous song's position.
	 */
	private void playSong() {
		LocalMp3Dto song = songAtPlayIndex();
		if (song == null) {
			return;
		}
		LocalMusicManager manager = LocalMusicManager.getInstance();
		resumeEnabled = isCurrentSong(song);
		if (!resumeEnabled) {
			manager.setPosition(0);
		}
		// Saved as the current song before loading; the next isCurrentSong check compares against
		// it.
		manager.saveCurrentSong(this, song);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(song.getPath());
			// Both flags are set before prepareAsync, so a call or a pause during preparation sees
			// them and can cancel it.
			loaded = true;
			preparing = true;
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Log.e(TAG, "cannot play " + song.getPath(), e);
			loaded = false;
			preparing = false;
			manager.setPlaying(false);
			stateReport("com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY");
			return;
		}
		// Marked playing as soon as preparation starts, before any sound is heard.
		manager.setPlaying(true);
		((MyApplication) getApplication()).setSourceType(SourceType.LOCAL);

		// Screens receive the song itself as a Serializable extra to refresh their display.
		Intent intent = new Intent("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI");
		intent.putExtra("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI_DTO", song);
		sendBroadcast(intent);
	}

	private void setMode(ImageView modeIcon, PlayMode mode, int iconRes) {
		// Only the in-memory mode changes; the preference read in onCreate is not written here.
		this.playMode = mode;
		if (modeIcon != null) {
			modeIcon.setImageResource(iconRes);
		}
	}

	private void updatePlayIcon(ImageView playIcon) {
		if (playIcon != null) {
			// The icon follows the manager's playing flag, which playSong has already set by the
			// time this runs.
			playIcon.setImageResource(LocalMusicManager.getInstance().isPlaying() ? R.drawable.player_state_play_icon
					: R.drawable.player_state_pause_icon);
		}
	}

	private LocalMp3Dto songAtPlayIndex() {
		List<LocalMp3Dto> list = LocalMusicManager.getInstance().getPlayList();
		int index = LocalMusicManager.getInstance().getPlayIndex();
		// Null for a missing list or an index outside it; for example, index 3 in a list of 3.
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	private boolean isCurrentSong(LocalMp3Dto song) {
		LocalMp3Dto current = LocalMusicManager.getInstance().getCurrentSong();
		// Songs match by media-store id alone, not by path.
		return song != null && current != null && current.getId() == song.getId();
	}

	private int playListSize() {
		List<LocalMp3Dto> list = LocalMusicManager.getInstance().getPlayList();
		// A null list counts as empty, so next and previous do nothing and completion stops.
		return list == null ? 0 : list.size();
	}
}
