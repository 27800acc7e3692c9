/*
 * Shows and controls playback of online tracks from a playlist stored through OnlineMusicDao,
 * where each TrackDto row holds a JSON-serialized Track plus its album id and order number. That
 * pair identifies the current track, is kept in currentAlbumId/currentOrderNum and is persisted in
 * MusicPrefs so playback can resume later. initData reads the saved pair and play mode, then
 * rebuilds trackList from the stored rows and hands it to the inherited playerManager. The play,
 * previous, next and play-mode buttons and the playlist popup all move selectPosition and call
 * playerManager. Positions found in trackDtoList are used directly on trackList, so the two lists
 * are expected to stay in the same order.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.music.dto.OnlineMusicDao;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xutils.view.annotation.Event;

/**
 * 在线音乐
 */
public class OnlineMusicPlayActivity extends BasePlayActivity implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance and starts false; when true in CYCLE mode,
     * pressing play on the last row restarts at row 0 (see togglePlay).
     */
    static boolean cycleAtEnd;//列表循环时是否在末尾回到第一首

    OnlineTrackAdapter adapter;
    ListView listView;
    OnlineMusicDao onlineMusicDao;
    long lastTime;
    boolean isBusy;
    private PlayRefreshReceiver refreshReceiver;
    CheckBox selectAllCheckBox;

    PlayMode playMode = PlayMode.CYCLE;


    /**
     * Parsed tracks handed to playerManager.playList; rebuilt by findCurrentTrack or queueTrack
     * from the rows in trackDtoList.
     */
    List<Track> trackList = new ArrayList<Track>();
    /**
     * Rows as returned by onlineMusicDao.findAll(); may be null when findAll returns null, which
     * playTrackInList and togglePlay check for.
     */
    List<TrackDto> trackDtoList = new ArrayList<TrackDto>();
    /**
     * Written by saveCurrentAlbum to MusicPrefs and read back by loadHistoryIds and moveToTrack;
     * togglePlay and findCurrentTrack match rows against this pair.
     */
    long currentAlbumId = 0, currentOrderNum = 0;//用于显示的数据

    boolean isSelectMode = false;//当前是否为选择模式，默认为false
    /**
     * Cleared by startPlayback after the list is reloaded.
     */
    HashMap<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();//存储勾选的position
    boolean isAllSelected = false;//是否全选

    boolean isInitialized = false;

    /**
     * Read, together with isFront and isLast, only by startPlayback to correct selectPosition when
     * the remembered track is no longer in the stored list.
     */
    int frontPosition = 0; //处于第一位的position;
    boolean isFront = false;//是否处于第一位的标识
    boolean isLast = false;//是否处于最后一位的标识
    double playbackRatio = 0.0;

    /**
     * 分享信息
     */
    private String batchIds = null;//批量id，用于接收分享的信息
    private Track currentTrack;//当前播放的track
    private AudioManager audioManager;//用于请求音频焦点

    private Gson gson;

    Handler handler = new Handler(new PlayActivityHandlerCallback(this));
    private PlayStateListener2 stateListener = new PlayerEventListener(this);
    /**
     * Index of the selected track in trackList/trackDtoList; used by the share and play buttons,
     * the list scroll and the previous/next logic.
     */
    int selectPosition = 0;
    int currentPosition = 0;//播放器最后报告的播放位置(ms)
    boolean randomPlayStarted = false;//随机播放时本次播放完成后是否已选出下一首

    @Override
    public MyApplication getApp() {
        // The cast requires the application object to be MyApplication; updateTrackView reads the
        // play position and duration from it.
        return (MyApplication) getApplication();
    }

    @Override
    public void initData() {
        // The saved album id and order number must be loaded before restorePlayback, because
        // findCurrentTrack matches rows against them to choose selectPosition.
        super.initData();

        loadHistoryIds();// 获取历史播放的在线音乐id

        setPlayStateListener(stateListener);

        onlineMusicDao = new OnlineMusicDao(this);//在线音乐数据库

        restorePlayMode();

        // Passing true lets restorePlayback either adopt the player's current index or load the
        // remembered track paused, depending on the intent action and player state.
        restorePlayback(true);

        //seekbar 监听
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // Runs after the stored list is restored; the batch request result goes to
        // TrackListCallback.
        loadSharedTracks(getIntent());

        registerRefreshReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends the STOP_LOCAL_MUSIC broadcast each time the activity is created.
        stopLocalMusic();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cdView != null) {
            cdView.pause();
        }

        // Null when initData never ran registerRefreshReceiver, in which case there is nothing to
        // unregister.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }


        Log.d("BasePlayActivity", "onDestroy");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long id) {

        this.selectPosition = position;
        // isIndex true plays the tapped row as given; if that row is the one currently playing,
        // togglePlay pauses it instead.
        togglePlay(true, position);

        adapter.notifyDataSetChanged();
        // Keeps the tapped row in view, placed 100 px below the top of the list.
        listView.setSelectionFromTop(this.selectPosition, 100);

    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("BasePlayActivity", "onPause");

        if (cdView != null) {
            cdView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("BasePlayActivity", "onResume");

        if (playerManager != null && playerManager.isPlaying()) {
            // Pausing before playing restarts the disc animation when the player is already
            // playing.
            cdView.pause();
            cdView.play();
        }

        if (playbackHelper != null)
            playbackHelper.hideLoading();


        // trackList can be empty or shorter than selectPosition after deletions, so
        // IndexOutOfBoundsException is caught here; updateTrackView also returns at once if this
        // is already the shown track.
        try {
            updateTrackView(trackList.get(selectPosition), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d("BasePlayActivity", "onStop");
    }

    //解析json
    private Track parseTrack(String jsonStr) {
        // Created lazily and shared with trackToJson.
        if (gson == null) {
            gson = new Gson();
        }
        Track track = null;
        try {
            // Malformed JSON is caught and yields null; callers skip null tracks.
            track = gson.fromJson(jsonStr, Track.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return track;
    }

    void updateProgress(int position, int duration) {
        // A zero duration would divide by zero, so the bar is set to 0; e.g. position 30000 ms,
        // duration 120000 ms, max 100 gives 25.
        if (duration == 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress((int) ((float) position * progressBar.getMax() / (float) duration));
        }
        // totalTimeText receives the elapsed seconds here, while updateTrackView puts the track
        // duration into currentTimeText.
        totalTimeText.setText(TimeUtils.formatDuration(position / 1000));
    }

    void saveCurrentAlbum(long album, long order) {
        // Both values are needed to find the track again, since a row is identified by album id
        // plus order number.
        MusicPrefs.getInstance(this).putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID", album);
        MusicPrefs.getInstance(this).putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM", order);
    }

    /**
     * 加载其他类接收的批量id,并通过id加载歌曲
     *
     * @param intent
     */
    private void loadSharedTracks(Intent intent) {
        try {
            // Any exception from reading the extra leaves batchIds null, so no request is made.
            batchIds = intent.getStringExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (batchIds != null && !TextUtils.isEmpty(batchIds)) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("ids", batchIds);
            CommonRequest.getBatchTracks(param, new TrackListCallback(this));
        }
    }

    /**
     * 初始化对话框列表
     *
     * @param popup
     * @param inflate 给定的弹出对话框View，参数方便绑定事件
     */
    private void initPlaylistPopup(final BasePopupWindow popup, View inflate) {

        // The popup always opens in normal mode, whatever mode it was closed in.
        isSelectMode = false;

        listView = (ListView) inflate.findViewById(R.id.lv_playlist);
        // A new adapter is created each time the popup is built.
        adapter = new OnlineTrackAdapter(this, this);

        listView.setAdapter(adapter);

        try {
            // Scrolls to the selected row, 100 px from the top.
            listView.setSelectionFromTop(selectPosition, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(this);
        View textView = inflate.findViewById(R.id.tv_delete);
        // The delete view is wired here as well as passed to the edit/cancel listeners in
        // showMusicListEvent.
        textView.setOnClickListener(new DeleteAllClickListener(this, popup));

        /**
         * 动态设置高度
         */
        View mLayout = inflate.findViewById(R.id.layout_playlist);
        // 获取自定义布局文件的LayoutParams
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        // 自定义布局文件的高度为屏高的3/4
        params.height = getScreenHeight() * 3 / 4;
        // 设置自定义布局文件的LayoutParams
        mLayout.setLayoutParams(params);
        /*弹出框动态设置高度 end*/

        View tvClose = inflate.findViewById(R.id.btn_close_playlist);
        // Closing goes through ClearSelectionClickListener with the popup, so selection state can
        // be reset on close.
        tvClose.setOnClickListener(new ClearSelectionClickListener(this, popup));
    }

    /**
     * 播放在线音乐列表
     *
     * @param track
     */
    void playTrackInList(Track track) {
        // A track already stored (same album id and order number) is played at its row index
        // without rebuilding trackList, so trackList must already match the rows; an unknown track
        // is appended and played by queueTrack.
        trackDtoList = onlineMusicDao.findAll();
        if (trackDtoList != null) {
            // Only tests whether the row exists; the loop below finds its position.
            TrackDto dto = onlineMusicDao.findByAlbumId(track.getAlbum().getAlbumId(), track.getOrderNum());
            if (dto != null) {
                for (int i = 0; i < trackDtoList.size(); i++) {
                    if (trackDtoList.get(i) != null) {
                        TrackDto dtoTemp = trackDtoList.get(i);
                        if (track.getAlbum().getAlbumId()
                                == dtoTemp.getAlbumId()
                                &&
                                track.getOrderNum() == dtoTemp.getOrderNum()) {
                            selectPosition = i;
                            break;
                        }
                    }
                }

                Log.d("BasePlayActivity", "数据库中存在数据:selectPosition=" + selectPosition);
                // If the loop found no match, selectPosition keeps its previous value.
                playerManager.playList(trackList, selectPosition);

                updateHistory(track);
            } else {
                queueTrack(track);
            }

        } else {
            // A null result from findAll means no stored list. The track is saved, the list
            // reloaded, and the track played as index 0.
            saveTrackToDb(track);
            trackDtoList = onlineMusicDao.findAll();
            trackList.add(track);
            playerManager.playList(trackList, 0);
            updateHistory(track);
        }
    }

    /**
     * 更新 显示歌曲
     *
     * @param track
     * @param isCreat
     */
    void updateTrackView(Track track, boolean isCreat) {
        Log.d("BasePlayActivity", "current track=" + track + "," + "---" + (currentTrack == null || track == null ? false :
                (currentTrack.getAlbum().getAlbumId() == track.getAlbum().getAlbumId() && currentTrack.getOrderNum() == track.getOrderNum())));
        // Returns early for null or for the track already shown, so repeated calls for the same
        // track neither reload the cover nor reset the texts and progress bar.
        if (track == null || (currentTrack != null && (currentTrack.getAlbum().getAlbumId() == track.getAlbum().getAlbumId() && currentTrack.getOrderNum() == track.getOrderNum()))) return;
        currentTrack = track;
        if (track.getCoverUrlLarge() != null && !TextUtils.isEmpty(track.getCoverUrlLarge())) {
            // The cover is handled by TrackPlayRunnable 50 ms later, on the looper of the thread
            // that created the Handler.
            new Handler().postDelayed(new TrackPlayRunnable(this, track, isCreat), 50);
        } else {
            // Without a cover URL the disc picture and placeholder are cleared and the default
            // image is shown.
            cdView.resetPickDrawable();
            placeholderDrawable = null;
            Bitmap e1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_default_avatar);
            nextButton.setImageBitmap(e1);
        }

        currentTimeText.setText(TimeUtils.formatDuration(track.getDuration()));
        totalTimeText.setText(TimeUtils.formatDuration(0));

        // Falls back to "unknow" when the title, announcer or nickname is null.
        titleText.setText(track.getTrackTitle() == null ? "unknow" : track.getTrackTitle());
        artistText.setText(track.getAnnouncer() == null ? "unknow" : (track.getAnnouncer().getNickname() == null ? "unknow" : track.getAnnouncer().getNickname()));
        albumNameText.setVisibility(View.VISIBLE);

        try {
            // Float division means a zero duration gives NaN (cast to 0) or Infinity (cast to
            // Integer.MAX_VALUE) rather than throwing; the catch covers exceptions from getApp or
            // the views.
            progressBar.setProgress((int) ((float) getApp().getPlayPosition() * (float) progressBar.getMax() / (float) getApp().getPlayDuration()));
            totalTimeText.setText(TimeUtils.formatDuration(getApp().getPlayPosition() / 1000));
            Log.i("BasePlayActivity", "初始化进度条的进度："
                    + getApp().getPlayPosition() + "," + TimeUtils.formatDuration(getApp().getPlayPosition() / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isIndex true comes from a list tap and plays index as given; false comes from the play
     * button, where index is first corrected to the row of the remembered album/order pair.
     */
    private void togglePlay(boolean isIndex, int index) {

        Log.d("BasePlayActivity", "点击播放按钮:position=" + index);

        // With no stored rows there is nothing to play, so only a toast is shown.
        if (trackDtoList == null || trackDtoList.size() <= 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.datalist_is_empty));
            return;
        }

        //暂停列表播放
        if (playerManager.isPlaying() && currentAlbumId == trackDtoList.get(index).getAlbumId()
                && currentOrderNum == trackDtoList.get(index).getOrderNum()) {
            Log.i("BasePlayActivity", "暂停在线音乐播放");
            playerManager.pause();
        } else {
            //播放历史
            if (!isIndex) {
                // A negative saved id or order number makes playback start from row 0.
                if (currentAlbumId
                        >= 0 && currentOrderNum >= 0) {

                    if (currentAlbumId != trackDtoList.get(index).getAlbumId()
                            || currentOrderNum != trackDtoList.get(index).getOrderNum()) {
                        //如果有第一次搜索开始播放，则index需要修正
                        for (int i = 0; i < trackDtoList.size(); i++) {
                            if (currentAlbumId == trackDtoList.get(i).getAlbumId()
                                    && currentOrderNum == trackDtoList.get(i).getOrderNum()) {
                                index = i;
                                break;
                            }
                        }
                    }

                } else {
                    index = 0;
                }

                Log.d("BasePlayActivity", "index=" + index + ",selectPosition=" + selectPosition);

                // E.g. with 5 rows and index 4, both index and selectPosition become 0.
                if (PlayMode.CYCLE.equals(playMode) && cycleAtEnd) {//列表循环，在末尾时候移动到0
                    if (index == trackDtoList.size() - 1) {
                        index = selectPosition = 0;
                    }
                }

                // index comes from trackDtoList but is applied to trackList, so the lists must
                // line up.
                playerManager.playList(trackList, index);

                // The new current pair is persisted and kept in memory before the view is updated.
                saveCurrentAlbum(trackDtoList.get(index).getAlbumId(), trackDtoList.get(index).getOrderNum());

                currentAlbumId = trackDtoList.get(index).getAlbumId();
                currentOrderNum = trackDtoList.get(index).getOrderNum();

                Log.d("BasePlayActivity", "playOrPause index=" + index + ",trackList=" + trackList.size());

                updateTrackView(trackList.get(index), false);


            } else {
                // A list tap skips the history correction and end-of-list wrap, playing exactly
                // the tapped row.
                playerManager.playList(trackList, index);
                saveCurrentAlbum(trackDtoList.get(index).getAlbumId(), trackDtoList.get(index).getOrderNum());

                currentAlbumId = trackDtoList.get(index).getAlbumId();
                currentOrderNum = trackDtoList.get(index).getOrderNum();
                updateTrackView(trackList.get(index), false);
            }
        }

    }

    private void saveTrackToDb(Track track) {
        TrackDto dto = new TrackDto();
        dto.setTrackStr(trackToJson(track));
        // Sort id is one past the current row count, e.g. 3 rows give 4, or 1 when the list is
        // null.
        dto.setSortId(trackDtoList == null ? 1 : (trackDtoList.size() + 1));

        dto.setAlbumId(track.getAlbum().getAlbumId());
        dto.setOrderNum(track.getOrderNum());

        // saveOrUpdate may update an existing row rather than add one, depending on the DAO.
        onlineMusicDao.saveOrUpdate(dto);
    }


    /**
     * 把音频放入队列直接播放
     *
     * @param track
     */
    private void queueTrack(Track track) {

        // Saves the track, reloads every row and rebuilds trackList from their JSON before
        // playing.
        saveTrackToDb(track);//保存track

        trackDtoList = onlineMusicDao.findAll();

        trackList.clear();
        for (int i = 0; i < trackDtoList.size(); i++) {
            Track t = parseTrack(trackDtoList.get(i).getTrackStr());
            // Rows that fail to parse are skipped, which shifts trackList positions relative to
            // trackDtoList.
            if (t != null) {
                trackList.add(t);
            }
        }

        Log.d("BasePlayActivity", "当前播放列表：lists=" + trackDtoList);

        // The last index of the reloaded list is selected and played as the new track.
        selectPosition = trackDtoList.size() - 1;
        playerManager.playList(trackList, trackDtoList.size() - 1);

        // Records the track as current in memory, in MusicPrefs and on screen.
        updateHistory(track);
    }


    /**
     * 恢复播放
     *
     * @param playCurrent 是否播放
     */
    void restorePlayback(boolean playCurrent) {

        // prepareTrackList reloads the rows and returns false (after resetting the UI) when none
        // exist; findCurrentTrack then refills trackList and sets selectPosition to the remembered
        // track.
        if (prepareTrackList()) {
            Track mTrack = findCurrentTrack();
            updateTrackView(mTrack, false);

            // When not asked to play, when started with the "AlbumListActivity" action, or when
            // the player is already playing, the player's own current index becomes
            // selectPosition.
            if (!playCurrent || "AlbumListActivity".equals(getIntent().getAction()) || playerManager.isPlaying()) {
                Log.i("BasePlayActivity", "当前播放音乐序列号：selectPosition=" + playerManager.getCurrentIndex());
                this.selectPosition = playerManager.getCurrentIndex();

                // With playCurrent the track at the player's index becomes the current pair and is
                // persisted and shown.
                if (playCurrent) {
                    Track mTrack1 = this.trackList.get(selectPosition);
                    this.currentAlbumId = mTrack1.getAlbum().getAlbumId();
                    this.currentOrderNum = mTrack1.getOrderNum();
                    saveCurrentAlbum(currentAlbumId, currentOrderNum);
                    updateTrackView(mTrack1, false);
                }
                playerManager.playList(this.trackList, this.selectPosition);

            } else {
                // Otherwise the remembered track is loaded without sound: audio focus is
                // requested, then the list is handed over and paused at once.
                if (audioManager == null)
                    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // A null listener means focus changes are not reported back to this activity.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                if (mTrack == null) {
                    playerManager.playList(this.trackList, -1);
                } else {
                    playerManager.playList(this.trackList, this.selectPosition);
                    playerManager.pause();
                    Log.i("BasePlayActivity", "有历史记录");
                }
            }
            // The icon reflects the player state after the list has been handed over.
            updatePlayIcon();
        }

    }

    private void updateHistory(Track track) {
        // Makes the track current in memory, in MusicPrefs and on screen; each play path of
        // playTrackInList and queueTrack ends here.
        this.currentAlbumId = track.getAlbum().getAlbumId();
        this.currentOrderNum = track.getOrderNum();
        saveCurrentAlbum(track.getAlbum().getAlbumId(), track.getOrderNum());
        updateTrackView(track, false);
    }

    /**
     * 移动到上一首或下一首并更新显示
     */
    private void moveToTrack(boolean isNext) {

        // The pair is re-read from MusicPrefs rather than taken from the fields, so the persisted
        // value decides the starting row.
        currentAlbumId = MusicPrefs.getInstance(this).getLong(
                "com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
        currentOrderNum = MusicPrefs.getInstance(this).getLong(
                "com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");

        List<TrackDto> list = onlineMusicDao.findAll();
        // If the stored row count differs from the in-memory list, restorePlayback(false) reloads
        // both lists and takes selectPosition from the player.
        if (list != null && list.size() != trackDtoList.size()) {
            restorePlayback(false);
        }

        if (isNext) {
            // Steps to the row after the one matching the pair; e.g. 3 rows with the pair at row 1
            // selects row 2.
            for (int i = 0; i < trackDtoList.size(); i++) {
                // The last row has no successor, so a match there leaves the pair and
                // selectPosition unchanged.
                if (i + 1 >= trackDtoList.size()) continue;
                if (trackDtoList.get(i).getAlbumId() == currentAlbumId
                        && trackDtoList.get(i).getOrderNum() == currentOrderNum) {
                    currentAlbumId = trackDtoList.get(i + 1).getAlbumId();
                    currentOrderNum = trackDtoList.get(i + 1).getOrderNum();

                    this.selectPosition = i + 1;
                    Log.d("BasePlayActivity", "下一曲：selectPosition="
                            + selectPosition + ",trackDtoList.size=" + trackDtoList.size());

                    updateTrackView(trackList.get(this.selectPosition), false);
                    break;
                }
            }
        } else {
            for (int i = 0; i < trackDtoList.size(); i++) {
                // Row 0 has no predecessor, so a match there changes nothing.
                if (i - 1 < 0) continue;
                if (trackDtoList.get(i).getAlbumId() == currentAlbumId
                        && trackDtoList.get(i).getOrderNum() == currentOrderNum) {
                    currentAlbumId = trackDtoList.get(i - 1).getAlbumId();
                    currentOrderNum = trackDtoList.get(i - 1).getOrderNum();

                    this.selectPosition = i - 1;

                    updateTrackView(trackList.get(this.selectPosition), false);
                    break;
                }
            }
        }

        // Saved even when no row matched, in which case the stored pair is unchanged.
        saveCurrentAlbum(currentAlbumId, currentOrderNum);

        // adapter is null until the playlist popup has been opened once.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private String trackToJson(Track t) {
        // Returns "" when serialization throws, and that string is what gets stored for the row.
        String str = "";
        try {
            if (gson == null)
                gson = new Gson();
            str = gson.toJson(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void stopLocalMusic() {
        Intent intent = new Intent();
        intent.setAction("com.talviren.yunjoy.STOP_LOCAL_MUSIC");
        // Broadcast so that another component handling local music can react; receipt is not
        // checked here.
        sendBroadcast(intent);
    }

    private void loadHistoryIds() {
        // Called from initData before restorePlayback; the values become the pair findCurrentTrack
        // and togglePlay match against.
        currentAlbumId = MusicPrefs.getInstance(this).getLong(
                "com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
        currentOrderNum = MusicPrefs.getInstance(this).getLong(
                "com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");
        Log.i("BasePlayActivity", "获取历史播放音乐id:mHistoryAlbumId=" + currentAlbumId + ",mOrderNum="
                + currentOrderNum);

    }

    private void restorePlayMode() {
        // A missing or unrecognized value matches no branch, leaving playMode at its CYCLE default
        // without calling setPlayMode on the player.
        String strValue = MusicPrefs.getInstance(this).getStringOrDefault("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_PLAYMODE");
        if (PlayMode.CYCLE.getValue().equals(strValue)) {
            playMode = PlayMode.CYCLE;
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
            // The mode icon is drawn on previousButton, both here and in onClickEvent.
            previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_cycle_default);
        } else if (PlayMode.RAMDON.getValue().equals(strValue)) {
            playMode = PlayMode.RAMDON;
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
            previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_shuffle_default);
        } else if (PlayMode.SINGLE.getValue().equals(strValue)) {
            playMode = PlayMode.SINGLE;
            playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
            previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_single_default);
        }
    }

    /**
     * @return 准备好列表
     */
    private boolean prepareTrackList() {
        boolean result = false;
        // trackList is always emptied, so callers must refill it, as restorePlayback and
        // startPlayback do through findCurrentTrack.
        trackList.clear();
        if (trackDtoList != null && trackDtoList.size() > 0) {
            trackDtoList.clear();
        }
        // trackDtoList is replaced by whatever findAll returns, possibly null.
        trackDtoList = onlineMusicDao.findAll();
        if (trackDtoList != null && trackDtoList.size() > 0) {
            result = true;

        } else {
            // With no rows the screen is reset: progress disabled, texts cleared, player paused
            // and its cache cleared, default image shown.
            ToastUtil.showToast(this, getResources().getString(R.string.empty_music_list));
            progressBar.setEnabled(false);
            progressBar.setProgress(0);
            totalTimeText.setText(TimeUtils.formatDuration(0));
            playerManager.pause();
            playerManager.clearPlayCache();
            artistText.setText("");
            titleText.setText(getResources().getString(R.string.empty_music_list_tip));
            albumNameText.setVisibility(View.GONE);
            currentTimeText.setText(TimeUtils.formatDuration(0));
            cdView.resetPickDrawable();
            Bitmap e = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_default_avatar);
            nextButton.setImageBitmap(e);

        }
        return result;
    }

    /**
     * click event
     *
     * @param v
     */
    @Event(value = {R.id.btn_back, R.id.btn_share, R.id.btn_previous, R.id.btn_play, R.id.btn_next,
            R.id.btn_playmode})
    private void onClickEvent(View v) {

        // Bound through the xUtils @Event annotation to the six buttons listed above.
        switch (v.getId()) {

            case R.id.btn_back:
                finishWithAnimation();
                break;
            case R.id.btn_share:
                if (trackList != null && trackList.size() > 0) {
                    // selectPosition is assumed to be a valid index; the list only has to be
                    // non-empty.
                    Track track = trackList.get(selectPosition);
                    if (track != null) {
                        playbackHelper.showShare(v, getResources().getString(R.string.format_share_music, track.getTrackTitle()),
                                ApiClientBase.serverHost() + "/CloundSystem/page/share?id=" + track.getDataId(), track.getCoverUrlMiddle(), getResources().getString(R.string.format_share_music_description));
                    }
                }
                break;
            case R.id.btn_previous://上一首
                //上一首
                playPreviousTrack();

                break;
            case R.id.btn_play://播放或者暂停
                // Passes selectPosition, which togglePlay corrects to the remembered row before
                // playing or pausing.
                togglePlay(false, selectPosition);
                break;
            case R.id.btn_next:
                //下一首
                playNextTrack();

                break;
            case R.id.btn_playmode:
                //play mode

                int toastResValue = 0;

                // Cycles CYCLE to RAMDON to SINGLE and back to CYCLE, updating the player mode,
                // the icon and the toast text together.
                switch (playMode) {
                    case CYCLE:
                        playMode = PlayMode.RAMDON;
                        toastResValue = R.string.playmode_ramdom;
                        playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                        previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_shuffle_default);
                        break;
                    case RAMDON:
                        playMode = PlayMode.SINGLE;
                        toastResValue = R.string.playmode_single;
                        playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                        previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_single_default);
                        break;
                    case SINGLE:
                        toastResValue = R.string.playmode_cycle;
                        playMode = PlayMode.CYCLE;
                        playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                        previousButton.setImageResource(R.drawable.dlan_pic_miniplay_btn_cycle_default);
                        break;
                }

                ToastUtil.showToast(this, getResources().getString(toastResValue));

                // Saved so restorePlayMode applies the same mode next time.
                MusicPrefs.getInstance(this).putString("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_PLAYMODE", playMode.getValue());
                break;

        }
    }


    /**
     * start play
     */
    final void startPlayback() {
        // Reloads the list and re-establishes the current track, correcting selectPosition when
        // the remembered pair no longer exists.
        if (prepareTrackList()) {
            Track t = findCurrentTrack();//返回数据库的歌曲信息
            if (t == null) {//未找到历史记录时修正位置
                // E.g. with 5 tracks left and selectPosition 5, isFront moves it to 4.
                if (isFront && selectPosition == trackList.size()) {
                    selectPosition = trackList.size() - 1;
                }

                // E.g. selectPosition 4 and frontPosition 1 give 3.
                if (isLast) {//判断最后一首是否被删除
                    selectPosition = selectPosition - frontPosition;
                }

                // Final clamp to the last valid index; if trackList is empty this gives -1 and the
                // get below throws, which is caught.
                if (selectPosition >= trackList.size()) {
                    selectPosition = trackList.size() - 1;
                }

                Log.i("BasePlayActivity", "初始化的position=" + selectPosition + ","
                        + "isFront=" + isFront + ",isLast=" + isLast + ",frontPosition=" + frontPosition);
                //initialize selectPosition
                try {
                    Track track = this.trackList.get(selectPosition);
                    this.currentAlbumId = track.getAlbum().getAlbumId();
                    this.currentOrderNum = track.getOrderNum();
                    updateTrackView(track, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.currentAlbumId = t.getAlbum().getAlbumId();
                this.currentOrderNum = t.getOrderNum();
                updateTrackView(t, false);
            }

            saveCurrentAlbum(this.currentAlbumId, this.currentOrderNum);
            updatePlayIcon();
            // The cache is cleared right after the list is handed to the player, and the edit-mode
            // selections are dropped.
            playerManager.playList(trackList, selectPosition);
            playerManager.clearPlayCache();
            checkedPositions.clear();
        }

    }


    //查找当前播放的位置，返回对应的track
    private Track findCurrentTrack() {
        // Appends to trackList, so it relies on prepareTrackList having cleared it; otherwise
        // entries would duplicate.
        Track cur = null;
        Track track;
        for (int i = 0; i < trackDtoList.size(); i++) {
            track = parseTrack(trackDtoList.get(i).getTrackStr());
            if (track != null) {
                trackList.add(track);
                if (currentAlbumId == track.getAlbum().getAlbumId()
                        && currentOrderNum == track.getOrderNum()) {
                    // selectPosition takes the row index i in trackDtoList; with unparsable rows
                    // skipped this differs from the track's index in trackList. A later match
                    // overwrites an earlier one.
                    selectPosition = i;
                    cur = track;//返回数据库的歌曲信息
                }
            }
        }
        // Null when no row matches the pair, leaving selectPosition unchanged.
        return cur;
    }

    private void updatePlayIcon() {
        // Without a player the play icon is shown.
        if (playerManager == null) {
            playModeIcon.setImageResource(R.drawable.dlan_pic_miniplay_btn_play_default);
        } else {
            if (playerManager.isPlaying()) {
                playModeIcon.setImageResource(R.drawable.dlan_pic_miniplay_btn_pause_default);
            } else {
                playModeIcon.setImageResource(R.drawable.dlan_pic_miniplay_btn_play_default);
            }
        }
    }


    /**
     * 播放下一首歌
     */
    private void playNextTrack() {
        if (trackList != null && trackList.size() > 0) {
            // In single-loop mode the player is briefly switched to list mode so playNext moves to
            // the next track, then put back; moveToTrack then syncs the pair and selectPosition.
            if (PlayMode.SINGLE.equals(playMode)) {//单曲循环

                // At the last track next does nothing; there is no wrap-around here.
                if (selectPosition >= trackList.size() - 1) {
                    return;
                }

                playMode = PlayMode.CYCLE;
                playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                playerManager.playNext();
                playMode = PlayMode.SINGLE;
                playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);

                moveToTrack(true);

            } else if (PlayMode.RAMDON.equals(playMode)) {//随机

                Random random = new Random();
                // A random pick equal to the current index steps one forward, or one back at the
                // end; e.g. 4 tracks, current 2, pick 2 gives 3; current 3, pick 3 gives 2. With
                // one track it stays 0.
                int index = random.nextInt(trackList.size());

                if (selectPosition == index && selectPosition < trackList.size() - 1) {
                    this.selectPosition = this.selectPosition + 1;
                } else if (selectPosition == index && selectPosition - 1 >= 0) {
                    this.selectPosition = this.selectPosition - 1;
                } else {
                    this.selectPosition = index;
                }

                try {
                    Track track = trackList.get(this.selectPosition);
                    this.currentAlbumId = track.getAlbum().getAlbumId();
                    this.currentOrderNum = track.getOrderNum();
                    saveCurrentAlbum(this.currentAlbumId, this.currentOrderNum);
                    updateTrackView(track, false);
                    // Random mode plays by index with playList and updates the pair itself instead
                    // of calling moveToTrack.
                    playerManager.playList(trackList, this.selectPosition);
                    Log.i("BasePlayActivity", "下一首：随机播放 selectPosition" + "=" + selectPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // In list mode next at the last track does nothing.
                if (selectPosition >= trackList.size() - 1) {
                    return;
                }
                playerManager.playNext();

                moveToTrack(true);
            }

            Log.d("BasePlayActivity", "按钮点击下一首");
        }

    }

    @Event(value = {R.id.tv_playlist})
    private void showMusicListEvent(View v) {

        // inflateHeader builds the popup content and headerViewHelper shows it; both come from the
        // base class.
        View inflate = inflateHeader(v);

        final View playlistHeader = inflate.findViewById(R.id.layout_playlist_header);
        TextView playlistTitle;
        final View batchHeader = inflate.findViewById(R.id.layout_batch_header);

        playlistTitle = (TextView) inflate.findViewById(R.id.tv_playlist_title);

        final TextView tvEdit = (TextView) inflate.findViewById(R.id.tv_edit);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        TextView tvDelete = (TextView) inflate.findViewById(R.id.tv_delete);

        selectAllCheckBox = (CheckBox) inflate.findViewById(R.id.cb_select_all);

        // Edit and cancel swap between the normal header and the batch header and toggle the
        // delete view.
        tvEdit.setOnClickListener(new EditModeClickListener(this, playlistHeader, batchHeader, tvDelete));

        tvCancel.setOnClickListener(new NormalModeClickListener(this, playlistHeader, batchHeader, tvDelete));

        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));

        tvEdit.setVisibility(View.VISIBLE);

        playlistTitle.setText(getResources().getString(R.string.music_list));
        // Binds the list, delete and close actions before the popup is shown.
        initPlaylistPopup(headerViewHelper, inflate);

        headerViewHelper.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 播放上一首歌
     */
    private void playPreviousTrack() {
        if (trackList != null && trackList.size() > 0) {
            // Mirrors playNextTrack: single-loop mode switches the player to list mode just for
            // playPre, and nothing happens at index 0.
            if (PlayMode.SINGLE.equals(playMode)) {
                if (selectPosition > 0) {

                    playMode = PlayMode.CYCLE;
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST);
                    playerManager.playPre();
                    playMode = PlayMode.SINGLE;
                    playerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);

                    moveToTrack(false);

                    Log.d("BasePlayActivity", "上一首：单曲循环");
                }
            } else if (PlayMode.RAMDON.equals(playMode)) {

                Random random = new Random();
                // Same neighbour rule as in playNextTrack, but without the surrounding try/catch.
                int index = random.nextInt(trackList.size());

                if (selectPosition == index && selectPosition < trackList.size() - 1) {
                    this.selectPosition = this.selectPosition + 1;
                } else if (selectPosition == index && selectPosition - 1 >= 0) {
                    this.selectPosition = this.selectPosition - 1;
                } else {
                    this.selectPosition = index;
                }

                Log.d("BasePlayActivity", "上一首：随机播放 selectPosition=" + selectPosition);

                Track track = this.trackList.get(this.selectPosition);
                this.currentAlbumId = track.getAlbum().getAlbumId();
                this.currentOrderNum = track.getOrderNum();
                saveCurrentAlbum(this.currentAlbumId, this.currentOrderNum);
                updateTrackView(track, false);
                playerManager.playList(trackList, this.selectPosition);

            } else {
                // In list mode previous at the first track does nothing.
                if (selectPosition > 0) {
                    playerManager.playPre();
                    moveToTrack(false);
                    Log.d("BasePlayActivity", "上一首：列表播放");
                }
            }

        }

    }

    private int getScreenHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Used by initPlaylistPopup to size the list panel to three quarters of this height.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private void registerRefreshReceiver() {
        // Registered once from initData and unregistered in onDestroy; it receives the
        // REFRESH_ONLINE_MUSIC_UI action.
        refreshReceiver = new PlayRefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI");
        registerReceiver(refreshReceiver, filter);
    }

}
