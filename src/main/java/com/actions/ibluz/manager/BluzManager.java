/*
 * Tracks a connected device by polling it for status and turning each report into listener
 * callbacks, and hands out controllers. Construction builds a BluzClient on the connection's
 * session, asks for the feature mask, and posts ReadyRunnable, which waits on readyLatch (and on
 * folderLatch when feature bit 4 is set) before the first refresh and the ready callback.
 * ResumeTask requests status and arms PollTask as a one-second timeout. StatusUpdateListener
 * applies the reply, clears pollCount and schedules the next refresh 400 ms later. Each update
 * method compares new values with cached fields and notifies only on change, so setting a cached
 * field to -1 makes the next report notify.
 */
package com.actions.ibluz.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.actions.ibluz.connection.Connection;
import com.actions.ibluz.protocol.BluzClient;
import com.actions.ibluz.protocol.KeyCommand;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BluzManager implements ControllerProvider, ManagerApi {
	static final String TAG = "BluzManager";

	private PlaybackListener playbackListener = null;
	private EqualizerListener equalizerListener = null;
	private ReadyCallback readyCallback = null;
	private PlaylistManager playerCtrl;
	private ChannelManager playerSink;
	private ListManager featureSink;
	private PlayerCallback playbackCtrl;
	private ControlCallback recordCtrl;
	
	BluzClient protocol;
	Connection connection;
	ArrayList<TrackEntry> entries = new ArrayList<TrackEntry>();
	
	/**
	 * Created by queryFolders and counted down by FolderListListener; it is awaited only when
	 * feature bit 4 is set.
	 */
	CountDownLatch folderLatch = null;
	/**
	 * Created by queryFeatures before ReadyRunnable is posted, and counted down by
	 * FeatureReadyListener after the feature mask is stored.
	 */
	CountDownLatch readyLatch = null;
	
	private int channel;
	private int flags;
	private int length1;
	private int length2;
	private int sequence;
	private FeatureListener featureListener = null;
	private PlayerListener playerListener = null;
	CustomCommandListener customListener = null;
	private int target;
	private int source;
	private int code;

	/**
	 * Bit mask read by isFeatureSupported; this default holds until FeatureReadyListener stores
	 * the device's own mask.
	 */
	long supportFeature = 66755L;
	
	private int mode;
	private int extra1;
	int subFlag;
	int subMode;

	private int extra10;
	private byte extra11;
	
	private int volume;
	private VolumeListener volumeListener = null;
	/**
	 * Timeout task, package-visible so that ResumeTask can re-arm it and shutdown can remove it.
	 */
	Runnable pollTask = new PollTask(this);
	private Runnable resumeTask = new ResumeTask(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	
	/**
	 * Set when source or target becomes 1, so the mode branch of applyStatusReport runs again on a
	 * later report in a playing mode even if the mode is unchanged.
	 */
	private boolean modeDirty;
	private boolean ready = false;
	boolean folderListening = false;
	
	/**
	 * running gates ResumeTask. pollingPaused is false while a status request is outstanding and
	 * true once a reply or a timeout is handled. pollCount counts consecutive timeouts.
	 */
	boolean running = true;
	boolean pollingPaused = true;
	int pollCount = 0;
	
	int timeA;
	int timeB;
	int songCount;
	
	int playState;
	int repeatState;
	int shuffleMode;
	int playMode;
	int songIndex;
	boolean hasLyric = false;
	
	private int displayValueA;
	private int displayValueB;
	private int displayState;
	/**
	 * Holds 2 while display.active is 1. The first report with active 0 after that moves it to 3
	 * and requests channels once.
	 */
	private int pendingState;
	
	StateListener stateListener = null;
	
	private int valueA;
	private int valueB;
	private int valueC;
	private int valueD;
	
	private ChangeListener changeListener = null;
	
	ModeListener modeListener = null;
	IndexListener indexListener = null;
	private StatusListener statusListener = null;
	
	public BluzManager(Context context, Connection connection, ReadyCallback callback) {
		Log.v(TAG, "BluzManager create");
		this.connection = connection;
		this.readyCallback = callback;
		init2();
	}
	
	/**
	 * Maps a page and a code to one command value by adding a page-specific offset, and returns -1
	 * for an unknown page or an out-of-range code. Example: page 1, code 24 gives 24 + 0x5000 =
	 * 0x5018; page 2, code 10 gives -1.
	 */
	public static int toCode(int aPage, int aCode)
	{
		int convertcode = -1;
		
		switch(aPage)
		{
		case 2:
			if((aCode>=0 && aCode<=9)||(aCode>=50 && aCode<=59))
				convertcode = aCode + 0x4300;
			break;
		case 1:
			if(aCode >=24 && aCode <=33)
				convertcode = aCode + 0x5000;
			break;
		case 3:
			if(aCode>=128 && aCode<=191)
				convertcode = aCode + 0x5100;
			break;
		case 4:
			if(aCode>=128 && aCode<=191)
				convertcode = aCode + 0x5200;
			break;
		case 5:
			if(aCode>=128 && aCode<=191)
				convertcode = aCode + 0x4100;
			break;			
		default:
			break;
		}
		return convertcode;
	}

	static String[] audioFormats = {
		"MP3", "WMA", "WAV", "FLAC", "APE", "MP3", "MP3"
	};
	
	/**
	 * Copies the protocol entry's type into index and decodes its label with
	 * charsets[entry.value], so value must be 0 to 3.
	 */
	TrackEntry buildEntry(com.actions.ibluz.protocol.TrackEntry entry) {
		TrackEntry item = new TrackEntry();
		item.index = entry.type;
		item.name = readString(entry.label, charsets[entry.value]);
		return item;
	}

	static String[] charsets = { "GBK", "UTF-16LE", "UTF-16BE", "UTF-8" };
	
	static String decodeString(byte[] data) {
		return readString(data, "UTF-8");
	}
	
	/**
	 * Decodes the bytes before the terminator and returns null if the charset is unsupported;
	 * without a terminator the whole array is used. Example: {0x41, 0x42, 0, 0x43} in UTF-8 gives
	 * "AB". A 5-byte UTF-16 array without a terminator ends the loop at i = 4, so the odd last
	 * byte is dropped.
	 */
	static String readString(byte[] data, String charset) {
		int i = 0;
		int j;
		int k;
		// the text ends at the first zero byte (or zero byte pair for UTF-16)
		if (!charset.startsWith("UTF-16")) {
			k = data.length;
			while (i < k) {
				if (data[i] == 0) {
					break;
				}
				i += 1;
			}
		} else {
			j = data.length;
			// Pairs are tested only at even offsets, so a zero byte inside one UTF-16 character
			// does not end the text.
			for (i = 0; i + 1 < j; i += 2) {
				if ((data[i] == 0) && (data[(i + 1)] == 0)) {
					break;
				}
			}
		}
		try {
			return new String(data, 0, i, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	void updateStatus(com.actions.ibluz.protocol.SubHeader subHeader) {
		if(subHeader == null) {
			return;
		}
		// Flag 1 maps to 1 and any other flag to 0; since subFlag starts at 0, a first report with
		// flag 0 does not notify.
		int subFlag = subHeader.flag != 1 ? 0 : 1;
		if (this.subFlag != subFlag) {
			this.subFlag = subFlag;
			if(indexListener != null) {
				indexListener.onIndexChanged(this.subFlag);
			}
		}
	}

	void updatePlayState(com.actions.ibluz.protocol.SubRecord subRecord) {
		if(subRecord == null) {
			return;
		}
		
		// Flag 2 maps to 1 and anything else to 2; subMode starts at 0, so the first report always
		// notifies.
		int subMode = subRecord.flag == 2 ? 1 : 2;
		if(this.subMode != subMode) {
			this.subMode = subMode;
			if(modeListener != null) {
				modeListener.onModeChanged(this.subMode);
          	}
		}
	}
	
	void applyStatusReport(com.actions.ibluz.protocol.ResponseHeader header) {
		if(header == null) {
			return;
		}
		// flags and length2 are cached as a pair; the listener's boolean is length2 != 0.
		if ((flags != header.flags) || (length2 != header.length2)) {
			flags = header.flags;
			length2 = header.length2;
			if(playbackListener != null) {
				playbackListener.onFlagsChanged(flags, length2 != 0);
			}
		}
		// The listener's boolean is sequence == 1.
		if ((channel != header.channel) || (sequence != header.sequence)) {
			channel = header.channel;
			sequence = header.sequence;
			if(playbackListener != null) {
				playbackListener.onChannelChanged(channel, sequence == 1);
			}
		}
		if (length1 != header.length1) {
			length1 = header.length1;
			if(playbackListener != null) {
				playbackListener.onLengthChanged(length1);
			}
		}
		// The two cached fields are reported through the int and byte overloads of
		// onEqualizerChanged respectively.
		if (extra10 != header.extra10) {
			extra10 = header.extra10;
			if(equalizerListener != null) {
			equalizerListener.onEqualizerChanged(extra10);
            }
		}
		if (extra11 != header.extra11) {
			extra11 = header.extra11;
			if(equalizerListener != null) {
				equalizerListener.onEqualizerChanged(extra11);
			}
		}
		if (header.source != source) {
			source = header.source;
			if(source == 1) {
				modeDirty = true;
			}
			// call back for feature listener
			if(featureListener != null) {
				featureListener.onSourceChanged(source != 0);
			}
		}
		if (header.target != target) {
			target = header.target;
			if(target == 1) {
				modeDirty = true;
			}
			// call back for feature listener
			if(featureListener != null) {
				featureListener.onTargetChanged(target != 0);
			}
		}
		// isPlayingMode still reads the old mode here, because mode is assigned only afterwards.
		if ((mode != header.version) || (isPlayingMode() && modeDirty)) {
			modeDirty = false;
			Log.i(TAG, "mode changed. from " + mode + " to " + header.version);
			// -1 (set by setPlaybackListener) is no mode: controllers opened meanwhile are the new mode's
			if (mode != -1) {
				resetListeners();
			}
			mode = header.version;
			if(playbackListener != null) {
				playbackListener.onModeChanged(mode);
			}
		}
		// Marks the player started; updatePlaybackInfo requests song info only after this.
		if(header.extra3 != 0 && playerCtrl != null)
			playerCtrl.markStarted();
		// The volume is cached only while a listener is set, so a listener added later still gets
		// the current value.
		if (volume != header.extra4 && volumeListener != null) {
			volume = header.extra4;
			volumeListener.onVolumeChanged(volume);
		}
		if (header.code != code) {
			code = header.code;
			// call back for feature listener
			if(featureListener != null) {
				featureListener.onCodeChanged(code == 1);
			}
		}
		if (header.extra1 != extra1) {
			extra1 = header.extra1;
			if(featureListener != null) {
				featureListener.onExtra1Changed(extra1 != 0);
			}
		}
		
		// Event code 1 passes extra7, extra8 and a PlayerRelay for replies, code 5 resets, and any
		// other nonzero code reports extra8 as a status.
		if (header.extra6 != 0 && playerListener != null) {
			if (header.extra6 == 1) {
				playerListener.onPlayerEvent(header.extra7, header.extra8, new PlayerRelay(this));
			} else if(header.extra6 == 5) {
				playerListener.onPlayerReset();
			} else {
				playerListener.onPlayerStatus(header.extra8);
			}
		}
		// Runs after mode is updated, so it checks the new mode; outside playing modes, ready
		// keeps its last value.
		if (isPlayingMode()) {
			if (header.extra5 == 1) {
				ready = true;
			} else {
				ready = false;
			}
		}
	}

	void updatePlaybackInfo(com.actions.ibluz.protocol.PlaybackStatus playback) {
		if(playback == null) {
			return;
		}
			
		timeA = playback.timeA;
		timeB = playback.timeB;
		songCount = playback.songCount;
		shuffleMode = playback.shuffle;
		
		// State 2 maps to 1 and any other state to 2.
		int playState = playback.state == 2 ? 1 : 2;
		if(this.playState != playState) {
			this.playState = playState;
			if(stateListener != null) {
				stateListener.onPlayStateChanged(this.playState);
			}
		}
		
		// update repeat state
		if (repeatState != playback.repeat) {
			repeatState = playback.repeat;
			if(stateListener != null) {
				stateListener.onRepeatChanged(repeatState);
			}
		}
		
		// update song info
		if (playback.songIndex != 0 && playback.songIndex != songIndex && playerCtrl != null && playerCtrl.isStarted()) {
			Log.i(TAG, "song changed. from " + this.songIndex + " to " + playback.songIndex + ", lyric:" + playback.lyric);
			this.songIndex = playback.songIndex;
			this.hasLyric = playback.lyric != 0;
			playerCtrl.requestInfo();
		}
	}

	void updateDisplayInfo(com.actions.ibluz.protocol.DisplayStatus display) {
		if(display == null) {
			return;
		}

		// While folderListening is false the change is not cached, so it fires once listening
		// begins.
		if (displayValueA != display.primary && folderListening) {
			displayValueA = display.primary;
			if(statusListener != null) {
				statusListener.onPrimaryChanged(displayValueA);
			}
		}
		
		if(displayValueB != display.secondary) {
			displayValueB = display.secondary;
			if(statusListener != null) {
				statusListener.onSecondaryChanged(displayValueB);
			}
		}
		
		// active 1 gives 3; otherwise state 0 gives 1 and any other state gives 2.
		int state;
		if(display.active == 1) {
			state = 3;
		} else if(display.state == 0) {
			state = 1;
		} else {
			state = 2;
		}
		if ((displayState != state)) {
			displayState = state;
			if(statusListener != null) {
				statusListener.onStateChanged(displayState);
			}
		}
		
		if(display.active == 1) {
			pendingState = 2;
		} else if (display.active == 0) {
			if(pendingState == 2) {
				pendingState = 3;
				if(playerSink != null) {
					playerSink.requestChannels();
				}
			}
		}
	}
	
	void updateEqualizer(com.actions.ibluz.protocol.EqualizerStatus equalizer) {
		if(equalizer == null) {
			return;
		}

		// save old values
		int valueA = this.valueA;
		int valueB = this.valueB;
		int valueC = this.valueC;

		this.valueA = equalizer.valueA;
		this.valueB = equalizer.valueB;
		this.valueC = equalizer.valueC;
		if ((this.valueA != valueA || this.valueB != valueB || this.valueC != valueC) && changeListener != null) {
			changeListener.onValuesChanged(this.valueA, this.valueB, this.valueC);
		}
		
		// The local valueA is reused to hold the old valueD.
		valueA = this.valueD;
		this.valueD = equalizer.valueD;
		if(this.valueD != valueA && changeListener != null) {
			changeListener.onValueChanged(this.valueD);
		}
	}

	/**
	 * Removing first keeps at most one ResumeTask pending; each call moves it to the new delay.
	 */
	private void scheduleRefresh(int delayTime) {
		this.handler.removeCallbacks(this.resumeTask);
		this.handler.postDelayed(this.resumeTask, delayTime);
	}
	
	/**
	 * Marks a request outstanding so that PollTask treats its firing as a timeout, then registers
	 * StatusUpdateListener with the protocol.
	 */
	final synchronized void requestStatus() {
		this.pollingPaused = false;
		this.protocol.setKeyListener(new StatusUpdateListener(this));
	}

	/**
	 * Used after a reply and after a timeout alike; it clears the outstanding flag so ResumeTask
	 * can run 400 ms later.
	 */
	final void resumePolling() {
		this.pollingPaused = true;
		scheduleRefresh(400);
	}

	/**
	 * Tests bit key of the mask; key 4 tests 1L << 4 = 16. A long shift uses key modulo 64.
	 */
	public boolean isFeatureSupported(int key) {
		boolean supported = (this.supportFeature & 1L << key) != 0L;
		Log.i(TAG, "isFeature mSupportFeature " + this.supportFeature);
		Log.i(TAG, "isFeature " + key + " Support " + supported);
		return (this.supportFeature & 1L << key) != 0L;
	}
	
	/**
	 * Modes 0, 3, 4, 8, 13 and 21 are not playing modes; every other value is, including the -1
	 * that setPlaybackListener sets.
	 */
	private boolean isPlayingMode() {
		switch (mode) {
		case 0:
		case 3:
		case 4:
		case 8:
		case 13:
		case 21:
			return false;
		}
		return true;
	}
	
	/**
	 * Closes the player controller but keeps its reference, and drops the list and channel
	 * managers so they are rebuilt when opened again.
	 */
	private void resetListeners()
	{
		if(playerCtrl != null) {
			playerCtrl.close();
		}
		
		if(featureSink != null) {
			featureSink = null;
		}
		
		if(playerSink != null) {
			playerSink = null;
		}
	}
	
	/**
	 * The protocol must exist before queryFeatures registers on it, and readyLatch must exist
	 * before ReadyRunnable runs 100 ms later.
	 */
	private void init2() {
		protocol = new BluzClient(connection.getSession());
		queryFeatures();
		handler.postDelayed(new ReadyRunnable(this), 100L);
	}

	/**
	 * FeatureReadyListener creates folderLatch before it opens readyLatch, so folderLatch is set
	 * when it is awaited here. An interrupted wait is only logged, and the method goes on.
	 */
	final void waitForReady() {
		try {
			readyLatch.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(isFeatureSupported(4)) {
			try {
				folderLatch.await();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Log.i(TAG, "confirmReady" + readyLatch.toString());
		Log.i(TAG, "confirmReady() count down " + 0);
		scheduleRefresh(100);
		notifyReady();
	}

	/**
	 * One-shot. The callback is cleared before it runs, so one it sets (an open call) stays.
	 */
	final void notifyReady() {
		ReadyCallback callback = readyCallback;
		readyCallback = null;
		if(callback != null) {
			callback.onReady();
		}
	}

	/**
	 * A new latch is made on each call, replacing any earlier one.
	 */
	final void queryFolders() {
		folderLatch = new CountDownLatch(1);
		Log.i(TAG, "mFolderLatch" + folderLatch.toString());
		protocol.setMusicListener(new FolderListListener(this));
	}

	private void queryFeatures() {
		readyLatch = new CountDownLatch(1);
		Log.i(TAG, readyLatch.toString());
		protocol.setSupportListener(new FeatureReadyListener(this));
		Log.i(TAG, "getSupportFeature end" + readyLatch.toString());
	}
	
	/**
	 * Reuses an existing ListManager. If it is already loaded, any queued message 258 is replaced
	 * by a single new one.
	 */
	public DataController openDataController(ReadyCallback listener) {
		this.readyCallback = listener;
		if(featureSink == null) {
			featureSink = new ListManager(this);
		}
		if(featureSink.isLoaded()) {
			this.handler.removeMessages(258);
			this.handler.sendEmptyMessage(258);
		}
		return featureSink;
	}

	/**
	 * Makes a new controller on each call and replaces any queued message 258 with one new one.
	 */
	public RecordController openRecordController(ReadyCallback listener) {
		this.readyCallback = listener;
		this.recordCtrl = new ControlCallback(BluzManager.this);
		this.handler.removeMessages(258);
		this.handler.sendEmptyMessage(258);
		return this.recordCtrl;
	}

	@Override
	public PlayerController openPlayer(ReadyCallback listener) {
		this.readyCallback = listener;
		this.playerCtrl = new PlaylistManager(this);
		// Cleared so that the next nonzero song index in a report requests song info.
		this.songIndex = 0;
		return this.playerCtrl;
	}

	public ListController openPlaybackController(ReadyCallback listener) {
		this.readyCallback = listener;
		this.playbackCtrl = new PlayerCallback(BluzManager.this);
		this.handler.removeMessages(258);
		this.handler.sendEmptyMessage(258);
		return this.playbackCtrl;
	}

	@Override
	public void syncTime() {
		Calendar calendar = Calendar.getInstance();
		com.actions.ibluz.protocol.ControlState command = new com.actions.ibluz.protocol.ControlState();
		// The year is split into a low byte (year % 256) and a high byte (year / 256). The month
		// gets +1 because Calendar.MONTH counts from 0.
		command.param1 = (byte) (calendar.get(Calendar.YEAR) % 256);
		command.param2 = (byte) (calendar.get(Calendar.YEAR) / 256);
		command.param3 = (byte) (calendar.get(Calendar.MONTH)+1);
		command.param4 = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
		command.param5 = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
		command.param6 = (byte) (calendar.get(Calendar.MINUTE));
		command.param7 = (byte) (calendar.get(Calendar.SECOND));
		this.protocol.sendControl(command);
	}

	public void setDaeOption(byte option)
	{
		KeyCommand command = new KeyCommand(2, option);
		Log.i(TAG, "setDAEOption" + option);
		this.protocol.sendKey(command);
		
	}
	public void setSource(int aMode) {
		this.protocol.setMode(aMode);
	}

	public void setVolume(int volume) {
		this.protocol.setVolume(volume);
	}
	
	@Override
	public void sendCustomCommand(int page, int error, int code,
			byte[] value) {
		this.protocol.sendRaw(page, error, code, value);
	}

	@Override
	public void setCustomListener(CustomCommandListener listener) {
		// The listener is stored before the receiver is registered; the receiver reads this field
		// at each call.
		this.customListener = listener;
		this.protocol.setCustomInfoListener(new CustomCommandReceiver(this));
	}
	
	
	public void setEqualizerListener(EqualizerListener listener) {
		// The -1 values differ from any real report, so the next report notifies the new listener.
		this.extra10 = -1;
		this.extra11 = -1;
		this.equalizerListener = listener;
	}

	public void setPlaybackListener(PlaybackListener listener) {
		this.length1 = -1;
		this.channel = -1;
		this.flags = -1;
		// Also makes the next mode change skip resetListeners, since -1 means no mode. length2 and
		// sequence are not reset.
		this.mode = -1;
		this.playbackListener = listener;
	}

	public void setFeatureListener(FeatureListener listener) {
		// The -1 values make the next report notify the new listener of all four values.
		this.target = -1;
		this.source = -1;
		this.extra1 = -1;
		this.code = -1;
		this.featureListener = listener;
	}

	/**
	 * The cached volume of -1 makes the next report call the new listener.
	 */
	public void setVolumeListener(VolumeListener listener) {
		this.volume = -1;
		this.volumeListener = listener;
	}

	public void setPlayerListener(PlayerListener listener) {
		this.playerListener = listener;
	}

	@Override
	public void setRunning(boolean running)
	{
		this.running = running;
		// Stopping leaves ResumeTask doing nothing, so polling ends after the current cycle.
		if (running)
			scheduleRefresh(100);
	}

	public void setMode(int aMode) {
		this.playMode = aMode;
		// playMode is recorded locally before the command goes out.
		this.protocol.setPlayMode(aMode);
	}

	@Override
	public void shutdown() {
		// A pending ResumeTask may still fire, but running is false, so it does nothing.
		this.protocol.reset();
		this.running = false;
		this.handler.removeCallbacks(this.pollTask);
		resetListeners();
	}

	@Override
	public List<TrackEntry> getEntries() {
		// Returns the live list, which FolderListListener clears and refills.
		return entries;
	}

	@Override
	public boolean isReady() {
		// Reflects extra5 of the last report seen in a playing mode.
		return ready;
	}
}
