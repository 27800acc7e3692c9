/*
 * Lists local music files with single choice, search and a multi-select delete mode, and sends
 * taps to the bound PlayerService. initViews first asks for write permission by broadcast. Once
 * permission is granted, PermissionCallbackReceiver loads local music on a background thread.
 * initViews also starts and binds PlayerService, whose instance PlayerServiceConnection stores in
 * playerService, and registers LocalMusicRefreshReceiver for refresh broadcasts. The search,
 * delete and normal bars swap visibility as modes change, and each change redraws the list.
 * onDestroy unregisters both receivers and unbinds the service.
 */
package com.talviren.yunjoy.music;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.mine.ConfirmDialog;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.KeyboardUtils;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.music.service.PlayerService;
import com.talviren.yunjoy.ui.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 本地音乐
 */
@ContentView(R.layout.fragment_local_music)
public class LocalMusicFragment extends FragmentBase implements
		AdapterView.OnItemClickListener {

	// 列表
	@ViewInject(R.id.list_view)
	ListView listView;

	// 空视图
	@ViewInject(R.id.rl_empty)
	RelativeLayout emptyView;

	// 删除条
	@ViewInject(R.id.ll_delete_bar)
	View deleteBar;

	// 普通条
	@ViewInject(R.id.ll_normal_bar)
	LinearLayout normalBar;
	@ViewInject(R.id.ll_search_bar)
	LinearLayout searchBar;
	@ViewInject(R.id.cb_all_select)
	CheckBox selectAllBox;
	@ViewInject(R.id.et_search)
	EditText searchInput;

	MusicListAdapter adapter;
	private LocalMusicRefreshReceiver musicReceiver;
	SharePopup musicManager;
	BasePopupWindow fileManager;
	ConfirmDialog confirmDialog;

	// 编辑模式
	boolean editMode = false;
	// 搜索模式
	private boolean searchMode = false;

	/**
	 * Row of the item last tapped or, after onResume, the play list's current index. It is -1
	 * until either happens.
	 */
	int selectedIndex = -1;

	PlayerService playerService = null;

	private final int defaultMode = ListView.CHOICE_MODE_SINGLE;

	/**
	 * Maps a row index to its checked flag for delete mode. Select all puts one true entry per
	 * play list item, and cancelling clears the map.
	 */
	HashMap<Integer, Boolean> selectedItems = new HashMap<Integer, Boolean>();

	// ListView最后点击的位置
	int lastPosition = 0;
	// 是否已经加载过
	boolean hasLoaded = false;
	// 等待播放的位置
	int pendingPosition = -1;
	// 延迟播放
	boolean playbackPending = false;

	// 搜索查询结果
	List<LocalMp3Dto> searchResults = new ArrayList<LocalMp3Dto>();

	boolean scanning = false;

	/**
	 * A handler bound to the thread that builds the fragment. A message with what equal to 1
	 * redraws the list.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new MusicHandler(this);
	/**
	 * Receives the answer to sendPermissionBroadcast. It is registered before that broadcast is
	 * sent.
	 */
	private BroadcastReceiver permissionReceiver = new PermissionCallbackReceiver(
			this);

	// 全选
	@Event(value = R.id.cb_all_select)
	private void allSelectEvent(View v) {

		// Select all marks every index of LocalMusicManager's full play list, not just the search
		// results on screen.
		if (selectAllBox.isChecked()) {
			for (int i = 0; i < LocalMusicManager.getInstance().getPlayList()
					.size(); i++) {
				this.selectedItems.put(i, true);
			}
		} else {
			selectedItems.clear();
		}

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	private void registerPermissionReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS_CALLBACK");
		// Registered on the activity, so it must be unregistered on the activity as well, which
		// onDestroy does.
		getActivity().registerReceiver(permissionReceiver, filter);
	}

	// 取消删除
	@Event(value = R.id.tv_cancel_delete)
	private void cancelDeleteEvent(View v) {

		// editMode is cleared before notifyDataSetChanged so that the redraw sees normal mode.
		editMode = false;
		deleteBar.setVisibility(View.GONE);
		normalBar.setVisibility(View.VISIBLE);

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		selectedItems.clear();
		selectAllBox.setChecked(false);

	}

	// 取消搜索
	@Event(value = R.id.tv_cancel_search)
	private void cancelSearchEvent(View v) {
		this.searchMode = false;
		// Setting the text also triggers SearchTextWatcher, since setText notifies text watchers.
		this.searchInput.setText("");
		this.searchResults.clear();
		searchBar.setVisibility(View.GONE);
		normalBar.setVisibility(View.VISIBLE);
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
		KeyboardUtils.hideKeyboard(getContext());
	}

	// 确定删除
	@Event(value = R.id.tv_confirm_delete)
	private void confirmDeleteEvent(View v) {

		// The message label is looked up in the view that showDialog returns.
		TextView confirmMessageView = (TextView) confirmDialog.showDialog(
				R.layout.dialog_confirm_action).findViewById(
				R.id.tv_confirm_message);
		confirmMessageView.setText(getResources().getString(
				R.string.confirm_message_action));

		// The deletion itself is left to DeleteSelectedTask, attached as the dialog's listener.
		confirmDialog.setListener(new DeleteSelectedTask(this));
	}

	/**
	 * Requests write permission through an app broadcast. The answer comes back as the callback
	 * action that permissionReceiver handles.
	 */
	private void sendPermissionBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS");
		getActivity().sendBroadcast(intent);
		Log.i(LocalMusicFragment.class.getSimpleName(), "发送广播");
	}

	// 进入删除选择模式
	@Event(value = R.id.iconmenu_delete)
	private void deleteEvent(View v) {

		editMode = true;
		deleteBar.setVisibility(View.VISIBLE);
		normalBar.setVisibility(View.GONE);

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}

	final void loadLocalMusic() {
		// Each call scans on a new thread, so two granted callbacks start two loads.
		new Thread(new LoadLocalMusicTask(this)).start();
	}

	private void initSearchListener() {
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	private ServiceConnection serviceConnection = new PlayerServiceConnection(
			this);

	// 绑定PlayService
	private void bindPlayerService() {

		Intent intent = new Intent(getContext(), PlayerService.class);
		// The service is bound through the application context, so onDestroy must unbind on that
		// same context.
		getActivity().getApplicationContext().bindService(intent,
				serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void initList() {
		this.adapter = new MusicListAdapter(this, getContext());
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	// 启动PlayService
	private void startPlayerService() {
		// The service is started as well as bound, so it keeps running after the fragment unbinds.
		Intent intent = new Intent();
		intent.setClass(getContext(), PlayerService.class);
		intent.setAction("com.talviren.action.PlayerService");
		getContext().startService(intent);
	}

	private void registerMusicReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.talviren.yunjoy.LOCAL_MUSIC_BROADCASET_ACTION");
		filter.addAction("com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI");

		getActivity().registerReceiver(musicReceiver, filter);

	}

	// 搜索
	@Event(value = R.id.iconmenu_search)
	private void searchEvent(View v) {

		searchMode = true;
		searchBar.setVisibility(View.VISIBLE);
		normalBar.setVisibility(View.GONE);

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void initViews() {
		super.initViews();

		// The permission receiver is registered before the request goes out, so its answer cannot
		// arrive unheard.
		registerPermissionReceiver();
		sendPermissionBroadcast();

		startPlayerService();
		bindPlayerService();
		initList();
		initSearchListener();

		// The refresh receiver must exist before registerMusicReceiver runs.
		this.musicReceiver = new LocalMusicRefreshReceiver(this);
		registerMusicReceiver();

		// 更多
		this.musicManager = new SharePopup(getActivity().getParent());
		// 添加进歌单
		this.fileManager = new BasePopupWindow(getActivity().getParent());
		// 确认删除
		this.confirmDialog = new ConfirmDialog(getActivity());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// unregisterReceiver throws for a receiver that was never registered, so this depends on
		// initViews having run.
		this.getActivity().unregisterReceiver(this.musicReceiver);
		this.getActivity().unregisterReceiver(this.permissionReceiver);
		// 解绑服务
		try {
			// unbindService throws if the connection is not bound, and the catch absorbs that.
			this.getActivity().getApplicationContext()
					.unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectedIndex = position;
		Log.d(LocalMusicFragment.class.getSimpleName(), "playerService="
				+ (this.playerService == null ? "null" : this.playerService));
		// Until the service connects, a tap only moves the selection and plays nothing. When
		// scanning is true, position indexes searchResults and is mapped to that item's index in
		// the play list; otherwise the list position is used as is.
		if (playerService != null) {
			// 搜索结果中的位置换成播放列表中的位置
			LocalMusicManager.getInstance().setPlayIndex(scanning ? LocalMusicManager.getInstance().getPlayList().indexOf(searchResults.get(position)) : this.selectedIndex);
			playerService.play((ImageView) null);
		}

		this.playbackPending = false;

		this.adapter.notifyDataSetChanged();
		// Scrolls the tapped row to 100 pixels below the top of the list.
		this.listView.setSelectionFromTop(this.selectedIndex, 100);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the highlight with the play list's current index, so a change made elsewhere
		// shows when the fragment returns.
		this.selectedIndex = LocalMusicManager.getInstance().getPlayIndex();
		this.adapter.notifyDataSetChanged();
		this.listView.setSelectionFromTop(selectedIndex, 100);

		if (this.musicManager != null) {
			musicManager.hideLoading();
		}
	}

}
