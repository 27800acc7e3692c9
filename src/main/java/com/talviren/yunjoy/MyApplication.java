/*
 * Sets up the xUtils library, the request helper and the push SDK at start-up. After that it holds
 * state the screens share through plain getters and setters: the music source, online play
 * progress, the connected speaker's manager and the alarm being edited. registerActivity and
 * unregisterActivity keep a list of open speaker pages, and show() finishes every one of them at
 * once.
 */
package com.talviren.yunjoy;

import android.app.Activity;
import android.app.Application;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.manager.PlayerController;
import com.igexin.sdk.PushManager;
import com.talviren.yunjoy.common.RequestParamsHelper;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.music.SourceType;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the start-up work that no screen does, and the state the screens share.
 */
public class MyApplication extends Application {

	// 当前音乐来源: 本地或在线
	private SourceType sourceType;
	// 在线播放的位置和时长(ms), 由在线播放服务的进度回调写入
	private int playPosition;
	private int playDuration;
	// 当前连接的音箱的管理器, 未连接时为 null
	private BluzManager bluzManager;
	// 正在编辑的闹钟, 新建时为 null
	private BluzManagerData.AlarmEntry alarmEntry;
	// 打开着的音箱页面 (音乐, FM, 闹钟, 灯光), 音箱断开时关闭
	private List<Activity> deviceActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		RequestParamsHelper.setApplication(this);
		// 启动个推推送服务
		PushManager.getInstance().initialize(this);
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public int getPlayPosition() {
		return playPosition;
	}

	public void setPlayPosition(int playPosition) {
		this.playPosition = playPosition;
	}

	public int getPlayDuration() {
		return playDuration;
	}

	public void setPlayDuration(int playDuration) {
		this.playDuration = playDuration;
	}

	public BluzManager getBluzManager() {
		return bluzManager;
	}

	public void setBluzManager(BluzManager bluzManager) {
		this.bluzManager = bluzManager;
	}

	// 音箱音乐页登记它的播放器; 应用不再用到它
	public void registerPlayer(PlayerController player) {
	}

	public BluzManagerData.AlarmEntry getAlarmEntry() {
		return alarmEntry;
	}

	public void setAlarmEntry(BluzManagerData.AlarmEntry alarmEntry) {
		this.alarmEntry = alarmEntry;
	}

	public void registerActivity(Activity activity) {
		// Duplicates are kept, and each unregisterActivity call removes only one occurrence.
		deviceActivities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		deviceActivities.remove(activity);
	}

	/**
	 * 音箱已断开: 关闭打开着的音箱页面并提示
	 */
	public void show() {
		// Walks a copy, so unregisterActivity calls made while pages finish cannot change the list
		// being iterated.
		for (Activity activity : new ArrayList<Activity>(deviceActivities)) {
			activity.finish();
		}
		ToastUtil.showToast(this, R.string.device_disconnected);
	}
}
