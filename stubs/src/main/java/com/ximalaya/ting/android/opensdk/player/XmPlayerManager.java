// Stand-in for the Ximalaya open SDK's player (com.ximalaya...player.XmPlayerManager, not served; the real
// one plays in its own service). This one keeps a play list, a current index and a play mode, plays each
// track's play URL through Android's MediaPlayer, and reports to the IXmPlayerStatusListeners the app
// registers (start, pause, stop, prepared, switch, buffering, progress once a second, completion,
// errors), on the main thread. After a track completes and no listener has started another, it goes on
// by its play mode: the next one in list order (stopping after the last), a random one, or the same one.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {

	private static final int PROGRESS_INTERVAL_MS = 1000;
	private static XmPlayerManager instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<IXmPlayerStatusListener>();
	private final Random random = new Random();

	private List<Track> playList = new ArrayList<Track>();
	private int currentIndex = -1;
	private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;

	private MediaPlayer mediaPlayer;
	/** the track whose URL the media player holds */
	private Track loaded;
	private boolean prepared;
	private boolean playing;
	/** start as soon as the loading track is prepared */
	private boolean startWhenPrepared;
	/** counts the tracks started, so completion knows whether a listener started one */
	private int starts;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			if (playing) {
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				for (IXmPlayerStatusListener l : listeners) {
					l.onPlayProgress(position, duration);
				}
				handler.postDelayed(this, PROGRESS_INTERVAL_MS);
			}
		}
	};

	private XmPlayerManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/** One player per application. */
	public static synchronized XmPlayerManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new XmPlayerManager(context);
		}
		return instance;
	}

	public void init() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					onTrackPrepared();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					onTrackCompleted();
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					fail(new XmPlayerException("MediaPlayer error " + what + "/" + extra));
					return true;
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					for (IXmPlayerStatusListener l : listeners) {
						l.onBufferProgress(percent);
					}
				}
			});
		}
	}

	public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
		listeners.remove(listener);
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Takes a copy of the list. startIndex 0 or more plays that track (going on with it when it is the
	 * track already loaded); -1 only loads the list.
	 */
	public void playList(List<Track> list, int startIndex) {
		playList = new ArrayList<Track>(list);
		currentIndex = indexOf(loaded);
		if (startIndex >= 0) {
			play(startIndex);
		}
	}

	/** resumes the current track, or starts it when none is loaded */
	public void play() {
		if (loaded != null && currentIndex >= 0) {
			resume();
		} else if (!playList.isEmpty()) {
			play(Math.max(currentIndex, 0));
		}
	}

	public void play(int index) {
		if (index < 0 || index >= playList.size()) {
			return;
		}
		Track track = playList.get(index);
		currentIndex = index;
		if (loaded != null && same(loaded, track)) {
			resume();
		} else {
			load(track);
		}
	}

	public void pause() {
		boolean wasPlaying = playing || startWhenPrepared;
		startWhenPrepared = false;
		if (playing) {
			mediaPlayer.pause();
			playing = false;
		}
		if (wasPlaying) {
			for (IXmPlayerStatusListener l : listeners) {
				l.onPlayPause();
			}
		}
	}

	public void stop() {
		startWhenPrepared = false;
		handler.removeCallbacks(progressTask);
		if (loaded == null) {
			return;
		}
		init();
		mediaPlayer.reset();
		loaded = null;
		prepared = false;
		playing = false;
		for (IXmPlayerStatusListener l : listeners) {
			l.onPlayStop();
		}
	}

	public void playNext() {
		int next = nextIndex(true);
		if (next >= 0) {
			restartOrPlay(next);
		}
	}

	public void playPre() {
		int previous = nextIndex(false);
		if (previous >= 0) {
			restartOrPlay(previous);
		}
	}

	public void setPlayMode(XmPlayListControl.PlayMode mode) {
		playMode = mode;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public boolean hasNextSound() {
		return nextIndex(true) >= 0;
	}

	/** seeks the loaded track to a fraction (0..1) of its length */
	public void seekToByPercent(float percent) {
		if (prepared) {
			mediaPlayer.seekTo((int) (percent * mediaPlayer.getDuration()));
		}
	}

	/** This player streams each track from its URL and keeps no downloaded audio: nothing to clear. */
	public void clearPlayCache() {
	}

	private int nextIndex(boolean forward) {
		if (playList.isEmpty()) {
			return -1;
		}
		switch (playMode) {
			case PLAY_MODEL_SINGLE_LOOP:
				return Math.max(currentIndex, 0);
			case PLAY_MODEL_RANDOM:
				if (playList.size() == 1) {
					return 0;
				}
				int pick = random.nextInt(playList.size() - 1);
				return pick >= currentIndex ? pick + 1 : pick;
			default:
				int step = currentIndex + (forward ? 1 : -1);
				return step >= 0 && step < playList.size() ? step : -1;
		}
	}

	/** the same track again plays from its start */
	private void restartOrPlay(int index) {
		if (index == currentIndex && loaded != null && prepared) {
			mediaPlayer.seekTo(0);
			resume();
		} else {
			play(index);
		}
	}

	private void load(Track track) {
		init();
		Track last = loaded;
		handler.removeCallbacks(progressTask);
		mediaPlayer.reset();
		loaded = track;
		prepared = false;
		playing = false;
		startWhenPrepared = true;
		for (IXmPlayerStatusListener l : listeners) {
			l.onSoundSwitch(last, track);
		}
		for (IXmPlayerStatusListener l : listeners) {
			l.onBufferingStart();
		}
		try {
			mediaPlayer.setDataSource(track.getPlayUrl64());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			fail(new XmPlayerException("can't open " + track.getPlayUrl64() + ": " + e));
		}
	}

	private void onTrackPrepared() {
		prepared = true;
		for (IXmPlayerStatusListener l : listeners) {
			l.onBufferingStop();
		}
		for (IXmPlayerStatusListener l : listeners) {
			l.onSoundPrepared();
		}
		if (startWhenPrepared) {
			resume();
		}
	}

	private void resume() {
		if (!prepared) {
			startWhenPrepared = true;
			return;
		}
		if (playing) {
			return;
		}
		mediaPlayer.start();
		playing = true;
		starts++;
		for (IXmPlayerStatusListener l : listeners) {
			l.onPlayStart();
		}
		handler.removeCallbacks(progressTask);
		handler.post(progressTask);
	}

	private void onTrackCompleted() {
		playing = false;
		handler.removeCallbacks(progressTask);
		int startsBefore = starts;
		for (IXmPlayerStatusListener l : listeners) {
			l.onSoundPlayComplete();
		}
		if (starts == startsBefore && loaded != null && !startWhenPrepared) {
			int next = nextIndex(true);
			if (next >= 0) {
				restartOrPlay(next);
			}
		}
	}

	private void fail(XmPlayerException e) {
		handler.removeCallbacks(progressTask);
		playing = false;
		prepared = false;
		startWhenPrepared = false;
		loaded = null;
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
		for (IXmPlayerStatusListener l : listeners) {
			l.onError(e);
		}
	}

	private int indexOf(Track track) {
		for (int i = 0; track != null && i < playList.size(); i++) {
			if (same(playList.get(i), track)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean same(Track a, Track b) {
		return a.getDataId() == b.getDataId();
	}
}
