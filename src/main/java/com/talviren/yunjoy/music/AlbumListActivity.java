/*
 * Shows one online album: the header holds the cover, title and play and collect counts, and the
 * list below holds tracks fetched 30 at a time with CommonRequest.getTracks. Tapping a track, or
 * choosing an action from the track dialog, upserts it into the stored queue kept by
 * OnlineMusicDao. The player list is then rebuilt from that queue, the current album id and order
 * number are saved to MusicPrefs, and playback starts or continues. Most methods re-read the queue
 * into dbTrackDtos before use, and index positions into tracks after the list header is
 * subtracted. The DAO and helpers are created at the end of initData, so the playback methods need
 * initData to have run first.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.animation.ArcAnimator;
import com.talviren.yunjoy.animation.ArcDirection;
import com.talviren.yunjoy.colorart.view.ColorArt;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.mine.ConfirmDialog;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.talviren.yunjoy.music.dto.OnlineMusicDao;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.music.helper.SpinAnimator;
import com.talviren.yunjoy.music.helper.StatusBarUtils;
import com.talviren.yunjoy.view.MySwipeRefreshLayout;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_album)
public class AlbumListActivity extends BaseMusicActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.playback_list)
	ListView listView;

	TextView titleView;
	TextView playCountView;
	TextView collectCountView;
	ImageView coverView;
	TextView collectButton;
	View headerView;

	@ViewInject(R.id.refresh_layout)
	MySwipeRefreshLayout refreshLayout;

	AlbumTrackAdapter adapter;

	/**
	 * Page sent when loadTracks is not refreshing; a refresh always asks for page 1.
	 */
	int pageNum = 1;

	long albumId;
	private AlbumDto album;

	@ViewInject(R.id.flying_item)
	ImageView flyView;

	private int targetX;
	private int targetY;

	@ViewInject(R.id.btn_play_all)
	ImageView playButton;
	@ViewInject(R.id.top_background)
	View topBackgroundView;
	@ViewInject(R.id.background_black_new)
	View bottomBackgroundView;
	@ViewInject(R.id.hot_recommend_title)
	TextView titleColorView;

	private SpinAnimator cdRotator;

	/**
	 * Track objects behind the list rows; a row index minus the header count is an index here.
	 */
	List<Track> tracks = new ArrayList<Track>();
	/**
	 * Scratch copy of the stored queue, overwritten from onlineMusicDao.findAll() by most methods
	 * before use.
	 */
	List<TrackDto> dbTrackDtos = new ArrayList<TrackDto>();

	int clickedPosition = -1;
	OnlineMusicDao onlineMusicDao;
	/**
	 * Index of the playing track within the stored queue; keeps its last value when no row
	 * matches.
	 */
	private int playIndex = -1;
	private Gson gson;
	HashMap<Integer, Integer> trackIndexMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> orderIndexMap = new HashMap<Integer, Integer>();

	boolean isLoading = false;
	boolean hasMore = false;
	ImageOptions imageOptions = null;

	/**
	 * Read from MusicPrefs only in addToPlayQueue, so until that runs both stay -1 and playTrack
	 * rebuilds the list through playFromPosition.
	 */
	private long playingAlbumId = -1;
	private long playingOrderNum = -1;
	SharePopup playbackHelper;
	int lastIndex = -1;
	ConfirmDialog confirmDialog;
	boolean isFirstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flyView.clearAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshPlayingIcon();

		// playbackHelper is created only at the end of initData, so it is null if initData
		// returned early.
		if (playbackHelper != null) {
			playbackHelper.hideLoading();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void initData() {
		super.initData();
		// Without an album extra the screen closes before any view or helper is set up.
		if (!readAlbumFromIntent(getIntent())) {
			finish();
			return;
		}
		StatusBarUtils.applyPadding(this, true, false, topBackgroundView);
		initListeners();
		initHeaderView();

		// Colours come from the placeholder drawable, not the real cover; any failure is only
		// logged and leaves the layout's own colours.
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.xqsdg_placeholder_album);
			ColorArt colorArt = new ColorArt(bitmap);
			int textColor = colorArt.getTextColor();
			int backgroundColor = colorArt.getBackgroundColor();

			topBackgroundView.setBackgroundColor(backgroundColor);
			bottomBackgroundView.setBackgroundColor(backgroundColor);
			headerView.setBackgroundColor(backgroundColor);

			playCountView.setTextColor(textColor);
			titleView.setTextColor(textColor);
			collectCountView.setTextColor(textColor);
			collectButton.setTextColor(textColor);
			titleColorView.setTextColor(textColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindAlbumInfo();

		// refreshTitle true makes the request use page 1 whatever pageNum holds.
		loadTracks(albumId, true);

		onlineMusicDao = new OnlineMusicDao(this);
		cdRotator = new SpinAnimator(this);
		// Stored in the base class's statusListener field.
		setStatusListener(new PlayerInitListener(this));
		playbackHelper = new SharePopup(this);
		confirmDialog = new ConfirmDialog(this);
	}

	/**
	 * Returns false only when the extra is absent; albumId is copied so loadTracks can be called
	 * with it later.
	 */
	private boolean readAlbumFromIntent(Intent intent) {
		album = (AlbumDto) intent
				.getSerializableExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO");
		if (album == null) {
			return false;
		}

		albumId = album.getId();
		return true;
	}

	private void initListeners() {
		refreshLayout.setOnRefreshListener(new AlbumListRefreshListener(this));
		refreshLayout.setOnLoadListener(new AlbumListLoadMoreListener(this));
		refreshLayout.setOnScrollCallback(new AlbumListScrollListener(this));
		adapter = new AlbumTrackAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void bindAlbumInfo() {
		// Position -1 and isReceiver true tell AlbumColorCallback that this is the header cover,
		// not a row image.
		loadCover(coverView, album.getImageUrl(), true, -1);

		titleView.setText(album.getTitle());
		// Count in units of ten thousand, e.g. 123456 plays shows 12.3.
		playCountView.setText(getResources().getString(
				R.string.album_play_count,
				Double.valueOf(album.getPlayCount() / 10000D)));
		collectCountView.setText(getResources().getString(
				R.string.album_collect_count, Long.valueOf(album.getCollect())));
	}

	@Event({ R.id.btn_back, R.id.btn_play_all })
	private void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finishWithAnimation();
			break;
		case R.id.btn_play_all:
			// Opens the play screen with an empty action; falling into default does nothing more.
			openPlayActivity("");
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The header added in initHeaderView takes position 0, so tracks start at 1; a tap on the
		// header gives -1 and is ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0) {
			playTrack(index, false);
		}
	}

	/**
	 * Matches the tapped track against the stored queue by album id and order number. fromDialog
	 * only decides whether the play screen opens. A stored track plays directly by its queue index
	 * when a current track is known from prefs. Otherwise the list is rebuilt through
	 * playFromPosition. Example: with three stored rows and the track in row 2 and prefs loaded,
	 * play(2) runs and row 2 becomes the saved current track.
	 */
	void playTrack(int position, boolean fromDialog) {
		clickedPosition = position;
		boolean isExist = false;

		Track track = tracks.get(position);

		int index = 0;
		dbTrackDtos = onlineMusicDao.findAll();
		Log.d("AlbumListActivity", "dbTrackDtoList=" + dbTrackDtos);
		// A null or empty queue leaves isExist false, so the track is appended and played through
		// playFromPosition.
		if (dbTrackDtos != null && dbTrackDtos.size() > 0) {
			// No break, so if several rows match, the last one gives the index.
			for (int i = 0; i < dbTrackDtos.size(); i++) {
				if (dbTrackDtos.get(i).getAlbumId() == track.getAlbum()
						.getAlbumId()
						&& dbTrackDtos.get(i).getOrderNum() == track
								.getOrderNum()) {
					isExist = true;
					index = i;
				}
			}
		}

		Log.d("AlbumListActivity", "立即播放:isExist=" + isExist + ",isImg=" + fromDialog);
		if (isExist && !fromDialog) {
			if (playingAlbumId >= 0 && playingOrderNum >= 0) {
				// 继续播放
				playerManager.play(index);
				saveCurrentAlbum(dbTrackDtos.get(index).getAlbumId(),
						dbTrackDtos.get(index).getOrderNum());
			} else {
				// 重新播放
				playFromPosition(position);
			}
			openPlayActivity("AlbumListActivity");
		} else if (isExist && fromDialog) {
			if (playingAlbumId >= 0 && playingOrderNum >= 0) {
				playerManager.play(index);
				saveCurrentAlbum(dbTrackDtos.get(index).getAlbumId(),
						dbTrackDtos.get(index).getOrderNum());
			} else {
				playFromPosition(position);
			}

		} else if (!isExist && !fromDialog) {
			// 重新播放
			playFromPosition(position);
			openPlayActivity("AlbumListActivity");
		} else if (!isExist && fromDialog) {
			playFromPosition(position);
		}

		// 停止本地音频的播放
		sendBroadcast(new Intent("com.talviren.yunjoy.STOP_LOCAL_MUSIC"));
	}

	/**
	 * This pair of keys marks the current track; addToPlayQueue reads it back.
	 */
	private void saveCurrentAlbum(long albumId, long orderNum) {
		MusicPrefs.getInstance(this).putLong(
				"com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID",
				albumId);
		MusicPrefs.getInstance(this).putLong(
				"com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM",
				orderNum);
	}

	/**
	 * Uses the list position as sortId, unlike appendTrack, which uses the queue size plus one.
	 */
	void saveTrack(Track track, int position) {
		TrackDto trackDto = new TrackDto();
		String trackStr = trackToJson(track);
		trackDto.setTrackStr(trackStr);
		trackDto.setSortId(position);
		trackDto.setAlbumId(track.getAlbum().getAlbumId());
		trackDto.setOrderNum(track.getOrderNum());
		onlineMusicDao.saveOrUpdate(trackDto);
	}

	/**
	 * 点击播放音频：将点击的音频加入到播放队列，组成播放列表并从该音频开始播放
	 */
	private void playFromPosition(int position) {
		// The upsert ensures the tapped track is among the rows read back on the next line.
		Track track = appendTrack(position);
		List<Track> trackList = new ArrayList<Track>();
		dbTrackDtos = onlineMusicDao.findAll();

		// Rows whose JSON fails to parse are left out of the player list.
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			Track item = parseTrack(dbTrackDtos.get(i).getTrackStr());
			if (item != null) {
				trackList.add(item);
			}
		}

		int index = 0;
		// First matching row wins; with no match the list starts at 0.
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			if (dbTrackDtos.get(i).getOrderNum() == track.getOrderNum()
					&& dbTrackDtos.get(i).getAlbumId() == track.getAlbum()
							.getAlbumId()) {
				index = i;
				break;
			}
		}

		saveCurrentAlbum(track.getAlbum().getAlbumId(), track.getOrderNum());
		playerManager.playList(trackList, index);
		playerManager.play(index);
	}

	/**
	 * Each call starts a new plain thread running AllTracksLoadTask.
	 */
	final void startLoadAlbum() {
		Thread thread = new Thread(new AllTracksLoadTask(AlbumListActivity.this));
		thread.start();
	}

	final void startBackgroundTask(int position) {
		Thread thread = new Thread(new CheckTrackDownloadedTask(
				AlbumListActivity.this, position));
		thread.start();
	}

	/**
	 * Asks for 30 tracks of album id; page is "1" when refreshTitle is true and otherwise pageNum,
	 * so pageNum 3 sends "3". TrackListCallback2 receives the result together with refreshTitle.
	 */
	void loadTracks(long id, final boolean refreshTitle) {

		Log.d("AlbumListActivity", "当前第几页:page=" + pageNum);
		Map<String, String> albumMap = new HashMap<String, String>();
		albumMap.put("album_id", new StringBuilder(String.valueOf(id)).toString());
		albumMap.put("page", new StringBuilder(String.valueOf(refreshTitle ? 1
				: pageNum)).toString());
		albumMap.put("count", "30");
		CommonRequest.getTracks(albumMap, new TrackListCallback2(this,
				refreshTitle));
	}

	/**
	 * Creates the shared Gson on first use and returns null for JSON that fails to parse; callers
	 * skip null.
	 */
	private Track parseTrack(String trackInfo) {
		if (gson == null) {
			gson = new Gson();
		}
		Track track = null;
		try {
			track = gson.fromJson(trackInfo, Track.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return track;
	}

	/**
	 * Returns an empty string if serialisation throws.
	 */
	private String trackToJson(Track track) {
		String str = "";
		try {
			if (gson == null) {
				gson = new Gson();
			}
			str = gson.toJson(track);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 用数据库中的音频组成播放列表：playAll 时从第一个开始，否则定位到当前播放的音频
	 */
	final void updatePlayList(int position, boolean playAll) {
		// Upserts the clicked track before the queue is read, so it is part of the list built
		// below.
		appendTrack(position);
		dbTrackDtos = onlineMusicDao.findAll();

		if (playAll) {
			// Play-all starts at the head of the queue and records the clicked track as current.
			playIndex = 0;
			Track track = appendTrack(position);
			saveCurrentAlbum(track.getAlbum().getAlbumId(),
					track.getOrderNum());
		} else {
			// Finds the row matching the current track from prefs; with no match, playIndex keeps
			// its earlier value.
			for (int i = 0; i < dbTrackDtos.size(); i++) {
				Track track = parseTrack(dbTrackDtos.get(i).getTrackStr());
				if (track != null && playingAlbumId == track.getAlbum().getAlbumId() && playingOrderNum == track.getOrderNum()) {
					playIndex = i;
				}
			}
		}

		List<Track> trackList = new ArrayList<Track>();
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			Track track = parseTrack(dbTrackDtos.get(i).getTrackStr());
			if (track != null) {
				trackList.add(track);
			}
		}

		Log.d("AlbumListActivity", "当前播放列表：lists=" + trackList);
		// While playing, the list is handed over with the current index; otherwise -1 is passed
		// instead of an index.
		if (playerManager.isPlaying()) {
			playerManager.playList(trackList, playIndex);
		} else {
			playerManager.playList(trackList, -1);
		}
	}

	/**
	 * Puts the chosen track right after the current track in the stored queue, then gives the
	 * player the reordered list. It stops with a toast when prefs hold no current track or when
	 * the chosen track is already playing. The whole queue is deleted and every row is saved again
	 * in its new order.
	 */
	final void addToPlayQueue(int position) {
		playingAlbumId = MusicPrefs
				.getInstance(this)
				.getLong(
						"com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
		playingOrderNum = MusicPrefs
				.getInstance(this)
				.getLong(
						"com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");
		if (playingAlbumId < 0 || playingOrderNum < 0) {
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.online_music_album_error));
			return;
		}

		Track t = tracks.get(position);
		if (playingAlbumId == t.getAlbum().getAlbumId()
				&& t.getOrderNum() == playingOrderNum) {
			ToastUtil.showToast(getApplicationContext(),
					getResources().getString(R.string.track_is_playing));
			return;
		}

		dbTrackDtos = new ArrayList<TrackDto>();
		dbTrackDtos = onlineMusicDao.findAll();
		// The rows survive in dbTrackDtos while the table is emptied, so they can be rewritten in
		// the new order.
		onlineMusicDao.deleteAll();

		TrackDto dto = new TrackDto();
		dto.setTrackStr(trackToJson(t));
		dto.setSortId(position);
		dto.setAlbumId(t.getAlbum().getAlbumId());
		dto.setOrderNum(t.getOrderNum());
		Log.i("AlbumListActivity", "添加的trackDto=" + dto);

		int playOrderIndex = 0;
		int addOrderIndex = 0;
		boolean hasTrack = false;
		// Without a break, the last match sets each index; if the current track is missing,
		// playOrderIndex stays 0.
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			if (dbTrackDtos.get(i).getAlbumId() == t.getAlbum().getAlbumId()
					&& dbTrackDtos.get(i).getOrderNum() == t.getOrderNum()) {
				hasTrack = true;
				addOrderIndex = i;
			}
			if (dbTrackDtos.get(i).getAlbumId() == playingAlbumId
					&& dbTrackDtos.get(i).getOrderNum() == playingOrderNum) {
				playOrderIndex = i;
			}
		}

		// 将添加的音频放到当前播放音频的下一个位置
		if (hasTrack) {
			// Example with queue A,B,C,D and B playing (index 1): adding D removes it and inserts
			// at 2, giving A,B,D,C. Adding A removes it, which shifts B to 0, so inserting at 1
			// gives B,A,C,D. A track not yet in the queue is inserted at playOrderIndex + 1.
			TrackDto addDto = dbTrackDtos.remove(addOrderIndex);
			if (addOrderIndex < playOrderIndex) {
				dbTrackDtos.add(playOrderIndex, addDto);
			} else {
				dbTrackDtos.add(playOrderIndex + 1, addDto);
			}
		} else {
			dbTrackDtos.add(playOrderIndex + 1, dto);
		}

		for (int i = 0; i < dbTrackDtos.size(); i++) {
			onlineMusicDao.saveOrUpdate(dbTrackDtos.get(i));
		}

		dbTrackDtos = onlineMusicDao.findAll();
		// Nothing to hand the player if the rewrite left the queue empty.
		if (dbTrackDtos == null || dbTrackDtos.size() == 0) {
			return;
		}
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			Track track = parseTrack(dbTrackDtos.get(i).getTrackStr());
			if (track != null && playingAlbumId == track.getAlbum().getAlbumId() && playingOrderNum == track.getOrderNum()) {
				playIndex = i;
			}
		}

		List<Track> trackList = new ArrayList<Track>();
		for (int i = 0; i < dbTrackDtos.size(); i++) {
			Track track = parseTrack(dbTrackDtos.get(i).getTrackStr());
			if (track != null) {
				trackList.add(track);
			}
		}
		// Same hand-over rule as in updatePlayList: the current index while playing, otherwise -1.
		if (playerManager.isPlaying()) {
			playerManager.playList(trackList, playIndex);
		} else {
			playerManager.playList(trackList, -1);
		}
	}

	/**
	 * Sends flyView in a 90-degree rightward arc from the given image to the play button over 2000
	 * ms. Start: centred horizontally on the image, with its bottom at the image's vertical
	 * middle. Example: image at x 100 and 80 wide, flyView 40 wide, gives a translationX of 100 +
	 * 40 - 20 = 120. The end point is the button's screen position, shifted by half flyView's
	 * width to the right and a quarter of its height up. HideOnAnimationEndListener runs at the
	 * end.
	 */
	void flyToPlayButton(ImageView imageView) {
		int[] cover = new int[2];
		imageView.getLocationOnScreen(cover);
		int coverX = cover[0];
		int coverY = cover[1];

		int[] play = new int[2];
		playButton.getLocationOnScreen(play);
		targetX = play[0];
		targetY = play[1];

		flyView.setVisibility(View.VISIBLE);
		flyView.setTranslationX(coverX + imageView.getWidth() / 2
				- flyView.getWidth() / 2);
		flyView.setTranslationY(coverY + imageView.getHeight() / 2
				- flyView.getHeight());

		ArcAnimator animator = ArcAnimator.create(flyView, targetX
				+ (flyView.getWidth()) / 2, targetY - flyView.getHeight() / 4,
				90.0F, ArcDirection.RIGHT).applyDuration(2000L);
		animator.addListener(new HideOnAnimationEndListener(this));
		animator.start();
	}

	/**
	 * Binds through xUtils with the shared options; AlbumColorCallback gets isReceiver and
	 * position to tell the header cover from row images.
	 */
	void loadCover(ImageView imageView, String str, boolean isReceiver,
			int position) {
		initImageOptions();
		x.image().bind(imageView, str, imageOptions,
				new AlbumColorCallback(this, isReceiver, position));
	}

	// 以列表末尾的排序号保存音频
	private Track appendTrack(int position) {
		// sortId is the queue size plus one, or 1 when findAll returns null; with 4 stored rows
		// the track gets 5.
		dbTrackDtos = onlineMusicDao.findAll();
		TrackDto trackDto = new TrackDto();
		Track track = tracks.get(position);
		String trackStr = trackToJson(track);
		trackDto.setTrackStr(trackStr);
		trackDto.setSortId(dbTrackDtos == null ? 1 : dbTrackDtos.size() + 1);
		trackDto.setAlbumId(track.getAlbum().getAlbumId());
		trackDto.setOrderNum(track.getOrderNum());
		onlineMusicDao.saveOrUpdate(trackDto);
		return track;
	}

	/**
	 * callSource becomes the intent action: "" from play-all and "AlbumListActivity" from track
	 * taps.
	 */
	private void openPlayActivity(String callSource) {
		Intent intent = new Intent(this, OnlineMusicPlayActivity.class);
		intent.setAction(callSource);
		startActivity(intent);
		overridePendingTransition(R.anim.common_open_in, R.anim.common_open_out);
	}

	/**
	 * The play button spins while the player is playing; any other state, including no player,
	 * stops the spin.
	 */
	final void refreshPlayingIcon() {
		if (playerManager != null && playerManager.isPlaying()) {
			cdRotator.startSpin(playButton, R.anim.img_bofang_bf_xuanzhuan);
		} else {
			playButton.clearAnimation();
		}
	}

	/**
	 * Opens the track_operations dialog with a label chosen by tag ("0", "1" or "2");
	 * TrackOperationCallback receives the same tag and position.
	 */
	void updateSortHeader(String tag, int position) {
		View view = confirmDialog.showDialog(R.layout.track_operations);
		TextView textView = (TextView) view
				.findViewById(R.id.tv_track_operation);
		int textId = 0;
		if ("0".equals(tag)) {
			textId = R.string.album_operation_play_next;
		} else if ("1".equals(tag)) {
			textId = R.string.album_operation_try_listen;
		} else if ("2".equals(tag)) {
			textId = R.string.album_operation_to_playlist;
		}
		textView.setText(getResources().getString(textId));

		confirmDialog.setListener(new TrackOperationCallback(this, tag, position));
	}

	/**
	 * Must run before bindAlbumInfo and the colour setup in initData, since both use the views
	 * stored here.
	 */
	private void initHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.online_album_header, null);
		headerView = view.findViewById(R.id.headerPrimary);
		coverView = (ImageView) view
				.findViewById(R.id.online_album_cover);
		titleView = (TextView) view
				.findViewById(R.id.online_album_item_name);
		playCountView = (TextView) view
				.findViewById(R.id.online_album_playcount);
		collectCountView = (TextView) view
				.findViewById(R.id.online_album_collect_count);
		collectButton = (TextView) view
				.findViewById(R.id.btn_collect_all);
		collectButton.setOnClickListener(new AlbumListPlayAllListener(this));
		// Adding the header shifts every track row down by one position.
		listView.addHeaderView(view);
	}

	/**
	 * Built once and reused; the album placeholder serves for both the loading and the failed
	 * state, with centre-crop scaling.
	 */
	private void initImageOptions() {
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder()
					.setFailureDrawableId(R.drawable.xqsdg_placeholder_album)
					.setLoadingDrawableId(R.drawable.xqsdg_placeholder_album)
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
					.setCrop(true).build();
		}
	}
}
