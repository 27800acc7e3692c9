/*
 * A started service that drives online playback through XmPlayerManager. Each next or previous
 * command first reads the play mode from preferences again. It then rebuilds the playlist from the
 * DAO's stored JSON tracks and finds the saved track, using the album id and order number kept in
 * MusicPrefs. It picks a neighbouring or random index, saves that track as the new position and
 * hands the whole list to the player. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.talviren.yunjoy.music.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;

import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.music.PlayMode;
import com.talviren.yunjoy.music.dto.OnlineMusicDao;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OnlinePlayerService extends Service {
	
	/**
	 * 在线播放
	 */
	public XmPlayerManager playerManager;
	/**
	 * Filled again by loadTracks on every navigation call; its indices are the positions passed to
	 * playList.
	 */
	private List<Track> tracks = new ArrayList<Track>();
	private List<TrackDto> trackDtos = new ArrayList<TrackDto>();
	/**
	 * Stays CYCLE unless restorePlayMode finds a stored value it recognizes.
	 */
	private PlayMode playMode = PlayMode.CYCLE;
	private long savedAlbumId;
	private long savedOrderNum;
	private Gson gson;
	private OnlineMusicDao musicDao;
	OnlinePlayerCallback playbackCallback;
	Track currentTrack;
	private OnlineMusicReceiver stopReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void setPlaybackCallback(OnlinePlayerCallback callback) {
		this.playbackCallback = callback;
	}
		
	@Override
	public void onCreate() {
		super.onCreate();
		musicDao = new OnlineMusicDao(getApplicationContext());
		gson = new Gson();
		// initPlayer must come before restorePlayMode, which calls playerManager.setPlayMode.
		initPlayer();
		restorePlayMode();
		stopReceiver = new OnlineMusicReceiver(this);
		// This registration is paired with unregisterReceiver in onDestroy.
		registerReceiver(stopReceiver, new IntentFilter("com.talviren.yunjoy.STOP_ONLINE_MUSIC"));
	}

	private void initPlayer() {
		playerManager = XmPlayerManager.getInstance(this);
        playerManager.init() ;
  		playerManager.addPlayerStatusListener(statusListener);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void onPlayStart() {
		
    } 
    public void onPlayPause() {
		
    } 
	public void onPlayStop() {
		
    } 
	public void onSoundPlayComplete() {
		
    } 
	public void onSoundPrepared() {
		
    } 
	
	/**
	 * These two keys are the ones loadTracks reads to find the current track.
	 */
	private void saveSavedPosition(long albumId, long orderNum) {
		MusicPrefs.getInstance(getApplicationContext()).putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID", albumId);
		MusicPrefs.getInstance(getApplicationContext()).putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM", orderNum);
	}
	/**
	 * Returns null when the JSON cannot be parsed, and loadTracks then leaves that track out.
	 */
	private Track parseTrack(String str) {
		Track track = null;
		if(gson == null) {
			gson = new Gson();
		}
		try {
			track = gson.fromJson(str, Track.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return track;
	}
    
    /**
     * The field initializer runs before onCreate, so the listener exists when initPlayer registers
     * it.
     */
    public IXmPlayerStatusListener statusListener = new PlayerStatusListener(this);
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		playerManager.removePlayerStatusListener(statusListener);
		unregisterReceiver(stopReceiver);
	}
	
	/**
	 * When the stored value is missing or matches no mode, both this.playMode and the player's
	 * mode stay as they were.
	 */
	private void restorePlayMode() {
		String playMode = MusicPrefs.getInstance(getApplicationContext()).getStringOrDefault("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_PLAYMODE");
		if(PlayMode.CYCLE.getValue().equals(playMode)) {
			this.playMode = PlayMode.CYCLE;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
		} else if(PlayMode.RAMDON.getValue().equals(playMode)) {
			this.playMode = PlayMode.RAMDON;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
		} else if(PlayMode.SINGLE.getValue().equals(playMode)) {
			this.playMode = PlayMode.SINGLE;
			playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
		}
	}
	
	/**
	 * Returns the index in tracks of the saved track, or -1 if it is not in the list; with several
	 * matches, the last one wins.
	 */
	private int loadTracks()  {
		int currentIndex = -1;
		savedAlbumId = MusicPrefs.getInstance(getApplicationContext()).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
		savedOrderNum = MusicPrefs.getInstance(getApplicationContext()).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");
		// Only the old list is cleared here; the next line replaces trackDtos with whatever
		// findAll returns.
		trackDtos.clear();
		tracks.clear();
		trackDtos = musicDao.findAll();
		for(int i = 0; i < trackDtos.size(); i++) {
			Track track = parseTrack(trackDtos.get(i).getTrackStr());
			// Unparseable rows are skipped, so an index in tracks can differ from the same row's
			// index in trackDtos.
			if(track != null) {
				tracks.add(track);
				// When the album and order number both match, that track and its index in tracks
				// become the current ones.
				if((savedAlbumId == track.getAlbum().getAlbumId()) && (savedOrderNum == track.getOrderNum())) {
					currentTrack = track;
					currentIndex = tracks.size() - 1;
				}
			}
		}
		return currentIndex;
	}
	public void playNext() {
		restorePlayMode();
		int nextPosition = 0;
		int currentPosition = loadTracks();
		// Nothing happens if the saved track is not found, which includes the case where nothing
		// has been saved yet.
		if((currentPosition < 0) || (tracks.size() <= 0)) {
			return;
		}
  		if(PlayMode.RAMDON.equals(playMode)) {
			Random random = new Random();
			// A random pick equal to the current index is moved one step forward, or one step back
			// at the end. With 5 tracks and current 4, a draw of 4 becomes 3. With one track it
			// stays 0.
			nextPosition = random.nextInt(tracks.size());
			if((currentPosition == nextPosition) && (currentPosition < tracks.size() - 1)) {
				nextPosition = currentPosition + 1;
			} else if((currentPosition == nextPosition) && (currentPosition - 1 >= 0)) {
				nextPosition = currentPosition - 1;
			}
		} else if(currentPosition >= tracks.size() - 1) {
			nextPosition = 0;
		} else {
			nextPosition = currentPosition + 1;
		}
		Track track = tracks.get(nextPosition);
		currentTrack = track;
		// The saved position is updated before playback so that the next call starts from this
		// track.
		saveSavedPosition(track.getAlbum().getAlbumId(), track.getOrderNum());
		// The full list is given to the player together with the start index, so the player's own
		// mode then controls what follows.
		playerManager.playList(tracks, nextPosition);	
		Log.d("OnlinePlayerService", "在线音乐下一首:position="+nextPosition);
	}
	
	
    public void playPrevious() {
    	restorePlayMode();
		int nextPosition = 0;
		int currentPosition = loadTracks();
		if((currentPosition < 0) || (tracks.size() <= 0)) {
			return ;
		}
		if(PlayMode.RAMDON.equals(playMode)) {
			Random random = new Random();
			nextPosition = random.nextInt(tracks.size());
			if((currentPosition == nextPosition) && (currentPosition < tracks.size() - 1)) {
				nextPosition = currentPosition + 1;
			} else if((currentPosition == nextPosition) && (currentPosition - 1 >= 0)) {
				nextPosition = currentPosition - 1;
			}
		} else if(currentPosition == 0){
			nextPosition = tracks.size() - 1;
		} else {
			nextPosition = currentPosition - 1;
		}
		Track track = tracks.get(nextPosition);
		currentTrack = track;
		saveSavedPosition(track.getAlbum().getAlbumId(), track.getOrderNum());
		playerManager.playList(tracks, nextPosition);
	}
	
	public void play() {
		playerManager.play();
	}
	
	public void pause() {
		playerManager.pause();
	}
	
	public MyApplication getMyApplication() {
		return (MyApplication)getApplication();
	}
	public void bindCoverForMode(ImageView imageView, PlayMode mode) {
		
	}
	public void bindCoverForList(ImageView imageView, PlayMode mode) {
		
	}
	public void bindCoverForPlayer(ImageView imageView, PlayMode mode) {
		
	}
	public void bindCover(ImageView imageView) {
		
	}
}
