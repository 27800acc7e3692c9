package com.talviren.yunjoy.main.activity;

import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actions.ibluz.connection.Connection;
import com.actions.ibluz.connection.ConnectionFactory;
import com.actions.ibluz.connection.DeviceListener;
import com.actions.ibluz.manager.BluzManager;
import com.google.gson.Gson;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.LoadingDialog;
import com.talviren.yunjoy.database.DeviceFunctionDao;
import com.talviren.yunjoy.params.ParamsProvider;
import com.talviren.yunjoy.resp.BaseResponse;
import com.talviren.yunjoy.smart.SmartControlFragment;
import com.talviren.yunjoy.smart.SmartFragment;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 智能页面 (MainActivity 的选项卡): page 0 lists the speakers (SmartControlFragment), page 1 is the
 * connected speaker's home (SmartFragment). It owns the Bluetooth connection, creates the speaker
 * manager once a speaker connects and keeps the speaker's function list from the server.
 */
@ContentView(R.layout.activity_smart)
public class SmartActivity extends ActivityBase implements ParamsProvider {

	@ViewInject(R.id.smart_pager)
	ViewPager viewPager;

	SmartControlFragment controlFragment;
	SmartFragment smartFragment;

	DeviceFunctionDao deviceFunctionDao;
	// 设备功能代码: 功能编号 -> 功能名字
	HashMap<String, String> functionCodes;
	Gson gson = new Gson();
	// 设备管理器已就绪 (已显示设备页面)
	boolean managerReady = false;
	Connection bluzDevice;
	DeviceListener deviceListener = new SmartDeviceCallback(this);
	LoadingDialog updateDownloader;

	private SmartPermissionReceiver permissionReceiver = new SmartPermissionReceiver(this);

	@Override
	public void initData() {
		super.initData();
		deviceFunctionDao = new DeviceFunctionDao(this);
		// MainActivity 在定位权限结果后发送此广播
		registerReceiver(permissionReceiver, new IntentFilter("com.talviren.yunjoy.SYSTEM_PERMISSIONS_CALLBACK"));
	}

	/**
	 * 初始化两个页面: 设备列表和设备主页
	 */
	void initPages() {
		if (controlFragment != null) {
			return;
		}
		controlFragment = new SmartControlFragment();
		smartFragment = new SmartFragment();
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? controlFragment : smartFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}

	/**
	 * The one connection of the page, made on first use. Null when the phone has no Bluetooth.
	 */
	public Connection getBluzDevice() {
		if (bluzDevice == null) {
			bluzDevice = ConnectionFactory.create(getApplicationContext(), "SPP");
		}
		return bluzDevice;
	}

	public BluzManager getBluzManager() {
		return getApp().getBluzManager();
	}

	/**
	 * 0 = 设备列表, 1 = 设备主页. Going back to the list means the speaker is gone, so its manager is
	 * shut down and the next connection makes a new one.
	 */
	public void showPage(int page) {
		if (page == 0 && getBluzManager() != null) {
			getBluzManager().shutdown();
			getApp().setBluzManager(null);
			managerReady = false;
			functionCodes = null;
		}
		viewPager.setCurrentItem(page);
	}

	/**
	 * 创建设备管理器; the page switches to the speaker's home when it is ready.
	 */
	void createBluzManager() {
		SmartManagerListener listener = new SmartManagerListener(this);
		BluzManager manager = new BluzManager(getApplicationContext(), bluzDevice, listener);
		manager.setPlaybackListener(listener);
		manager.setVolumeListener(listener);
		manager.setFeatureListener(listener);
		getApp().setBluzManager(manager);
	}

	/**
	 * 绑定设备到当前用户
	 */
	void uploadDeviceName(BluetoothDevice device) {
		ResponseCallback<BaseResponse> callback = new ResponseCallback<BaseResponse>(BaseResponse.class, this);
		callback.setShowProgress(false);
		UserApi.getInstance().useDeviceName(UserSession.getInstance(this).getUser().getId(), device.getName(), callback);
	}

	/**
	 * 从服务器拉取设备功能列表, 保存到本地数据库
	 */
	void fetchFunctionList(BluetoothDevice device) {
		String deviceName = device.getName() == null ? "" : device.getName();
		FunctionListCallback callback = new FunctionListCallback(this, deviceName);
		callback.setShowProgress(false);
		UserApi.getInstance().getDeviceFunction(deviceName, callback);
	}

	// 开始连接设备
	@Override
	public void onConnectStart() {
		if (updateDownloader != null) {
			updateDownloader.show(R.string.connecting);
		}
	}

	// 连接结束
	@Override
	public void onFinish() {
		if (updateDownloader != null) {
			updateDownloader.dismiss();
		}
	}

	@Override
	public HashMap<String, String> getFunctionParams() {
		return functionCodes;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(permissionReceiver);
		if (getBluzManager() != null) {
			getBluzManager().shutdown();
			getApp().setBluzManager(null);
			managerReady = false;
		}
	}
}
