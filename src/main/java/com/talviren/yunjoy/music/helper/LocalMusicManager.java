/*
 * Process-wide holder for local audio. queryLocalMp3s reads the device's external audio media
 * store into LocalMp3Dto objects sorted by title key. The other methods keep playback state in
 * memory: play list, index, position, playing flag and current song. getInstance hands out one
 * shared object, so every caller sees the same list and index. saveCurrentSong is the only method
 * that persists anything, writing the song id to shared preferences. Nothing ties playIndex to
 * playList, so callers keep them in step themselves, for example after removeFromPlayList.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicManager {
    private static LocalMusicManager instance = null;
    /**
     * Starts as an empty list rather than null, but setPlayList stores the caller's list
     * reference, so later removals change that caller's list too.
     */
    private List<LocalMp3Dto> playList = new ArrayList<LocalMp3Dto>();
    private int playIndex;
    private long position;
    private LocalMp3Dto currentSong;
    private boolean playing = false;
    
    private static String[] projection =  {
        "title",
        "duration",
        "artist",
        "_id",
        "_display_name",
        "_data",
        "album_id",
        "_size",
        "is_music"
    };
    
    private LocalMusicManager() { }
    
    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static LocalMusicManager getInstance() {
        if (instance == null) {
            synchronized (LocalMusicManager.class) {
                instance = new LocalMusicManager();
            }
        }
        return instance;
    }
    
    /**
     * Returns null when context is null; otherwise returns a new list with one entry per row,
     * possibly empty. Columns are looked up by name with getColumnIndexOrThrow, so a missing
     * column throws IllegalArgumentException.
     */
    public List<LocalMp3Dto> queryLocalMp3s(Context context) {
        List<LocalMp3Dto> result = null;
        Log.e(getClass().getCanonicalName(), "context=" + context);
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key");
            result = new ArrayList<LocalMp3Dto>();
            // A fresh cursor sits before the first row, so moveToNext runs before each read; with
            // 3 rows the loop reads positions 0, 1 and 2.
            for (int i = 0; i < cursor.getCount(); i++) {
                LocalMp3Dto mp3Dto = new LocalMp3Dto();
                cursor.moveToNext();
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                int albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                
                mp3Dto.setId(id);
                mp3Dto.setName(name);
                mp3Dto.setSinger(singer);
                mp3Dto.setDuration(duration);
                mp3Dto.setSize(size);
                mp3Dto.setPath(path);
                mp3Dto.setAlbumId(albumId);
                result.add(mp3Dto);
                Log.d(context.getClass().getCanonicalName(), "mp3Dto=" + mp3Dto);
                
            }
            // Releases the cursor only after every row has been copied into a DTO.
            cursor.close();
        }
        return result;
    }
    public void setPlayIndex(int index) {
        this.playIndex = index;
    }
    
    public void setPosition(long position) {
        this.position = position;
    }
    
    /**
     * A null song clears only the in-memory field and leaves the stored id as it was. A non-null
     * song has its id saved under a fixed key before it becomes current.
     */
    public void saveCurrentSong(Context context, LocalMp3Dto song) {
        if (song == null) {
            currentSong = null;
        } else {
            SharedPreferencesUtil.getInstance(context).saveLong("com.talviren.yunjoy.SHARED_PREFERENCE_LOCAL_MUSIC_ID", song.getId());
            this.currentSong = song;
        }
    }
    
    public void setPlayList(List<LocalMp3Dto> playList) {
        this.playList = playList;
    }
    
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
    
    public int getPlayIndex() {
        return this.playIndex;
    }
    /**
     * Removes by position, so later songs shift down one index; playIndex is not adjusted here,
     * and an out-of-range index throws IndexOutOfBoundsException.
     */
    public void removeFromPlayList(int index) {
        playList.remove(index);
    }
    
    public LocalMp3Dto getCurrentSong() {
        return currentSong;
    }
    
    public long getPosition() {
        return this.position;
    }
    
    public boolean isPlaying() {
        return playing;
    }
    
    public List<LocalMp3Dto> getPlayList() {
        return playList;
    }
}
