/*
 * Builds a tab host of five child pages and stands between them and the system for permissions and
 * activity results. A SYSTEM_WRITE_PERMISSIONS broadcast asks for the storage permission, and the
 * first switch to the smart tab asks for coarse location. Either way the answer goes back as a
 * broadcast: at once if the permission is already granted, otherwise after the system dialog.
 * Activity results arriving here are passed to whichever ActivityResultCallback was set last.
 */
package com.talviren.yunjoy;

import android.Manifest;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.talviren.yunjoy.main.activity.DiscoverActivity;
import com.talviren.yunjoy.main.activity.MineActivity;
import com.talviren.yunjoy.main.activity.MusicActivity;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.main.activity.SmartActivity;

/**
 * 主页面: 音乐, 智能, 跑步, 发现, 我的 五个选项卡, 每页是一个子 Activity (它们通过 getParent() 找到本页面).
 * It forwards a shared music id to the music page, answers the permission requests of the pages
 * and passes activity results on to the callback a page set.
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {

	static final String TAB_SMART = "smart";

	private static final int REQUEST_WRITE_PERMISSION = 1;
	private static final int REQUEST_SMART_PERMISSION = 2;

	/**
	 * Static and set from outside, so only one page at a time receives results; while it is null,
	 * results go nowhere.
	 */
	private static ActivityResultCallback activityResultCallback;

	private TabHost tabHost;
	/**
	 * Ensures the location request is made at most once per instance of this activity.
	 */
	private boolean smartPermissionSent = false;

	private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_PERMISSION);
		}
	};

	public static void setActivityResultCallback(ActivityResultCallback callback) {
		activityResultCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so storage requests are heard while this
		// activity exists.
		registerReceiver(permissionReceiver, new IntentFilter("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS"));
		tabHost = getTabHost();
		// Null when the launching intent carries no shared music id; it is then passed on to the
		// music page as null.
		String onlineMusicId = getIntent().getStringExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID");
		// 五个页面, 音乐页面在前; 分享的音乐 id 交给音乐页面
		addPage("music", new Intent(this, MusicActivity.class).putExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID", onlineMusicId), R.string.Main_Navigation_Button_Music);
		addPage(TAB_SMART, new Intent(this, SmartActivity.class), R.string.Main_Navigation_Button_Smart);
		addPage("run", new Intent(this, RunActivity.class), R.string.Main_Navigation_Button_Run);
		addPage("discover", new Intent(this, DiscoverActivity.class), R.string.Main_Navigation_Button_Discover);
		addPage("mine", new Intent(this, MineActivity.class), R.string.Main_Navigation_Button_Mine);
		// Set after the tabs are added, so the first tab becoming current during setup does not
		// trigger it.
		tabHost.setOnTabChangedListener(this);
	}

	private void addPage(String tag, Intent intent, int labelId) {
		// Inflated without a parent; the tab host places it as the tab's indicator.
		View indicator = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
		((TextView) indicator.findViewById(R.id.tab_text)).setText(labelId);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(intent));
	}

	@Override
	public void onTabChanged(String tabId) {
		// 智能页面需要定位权限才能搜索蓝牙设备; 页面创建后告知它权限结果
		if (TAB_SMART.equals(tabId) && !smartPermissionSent) {
			smartPermissionSent = true;
			requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_SMART_PERMISSION);
		}
	}

	private void requestPermission(String permission, int requestCode) {
		// Already granted: answer at once with the same broadcast, and no dialog is shown.
		if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
			sendPermissionResult(requestCode, true);
		} else {
			ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, counts as denied.
		sendPermissionResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
	}

	private void sendPermissionResult(int requestCode, boolean granted) {
		// Other request codes are ignored.
		if (requestCode == REQUEST_WRITE_PERMISSION) {
			sendBroadcast(new Intent("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS_CALLBACK").putExtra("write_permission", granted));
		} else if (requestCode == REQUEST_SMART_PERMISSION) {
			sendBroadcast(new Intent("com.talviren.yunjoy.SYSTEM_PERMISSIONS_CALLBACK").putExtra("permission", granted));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (activityResultCallback != null) {
			activityResultCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(permissionReceiver);
	}
}
