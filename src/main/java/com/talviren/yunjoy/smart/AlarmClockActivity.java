/*
 * Lists the alarms held by the connected Bluetooth speaker and opens the editor to add or change
 * one. initData and onResume each open a data controller on the app's Bluetooth manager with an
 * AlarmStateListener. refreshAlarmEntries copies the controller's alarm list into alarmEntries,
 * notifies the adapter and saves the count to shared preferences. The chosen alarm, or null for a
 * new one, is handed to AddAlarmClockActivity through the app object. The activity registers
 * itself with the app in initData and unregisters in onDestroy.
 */
package com.talviren.yunjoy.smart;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;
import com.actions.ibluz.manager.DataController;
import com.talviren.yunjoy.FontConfig;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 闹钟列表界面
 */
@ContentView(R.layout.activity_alarm_clock)
public class AlarmClockActivity extends ActivityBase implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.alarm_clock_lv)
	ListView alarmList;

	/**
	 * Local copy of the controller's list; its size drives the four-alarm limit, and its positions
	 * map to list rows in onItemClick.
	 */
	ArrayList<AlarmEntry> alarmEntries = new ArrayList<AlarmEntry>();

	DataController alarmManager;

	private AlarmListAdapter alarmAdapter;

	Typeface typeface;

	/**
	 * 蓝牙闹钟监听
	 */
	private void registerAlarmListener() {
		// With no Bluetooth manager, no controller is opened and alarmManager keeps its earlier
		// value, which starts out null.
		if (getApp().getBluzManager() != null) {
			AlarmStateListener listener = new AlarmStateListener(this);
			alarmManager = getApp().getBluzManager().openDataController(listener);
		}
	}

	/**
	 * 加载字体
	 */
	private void loadTypeface() {
		typeface = Typeface.createFromAsset(getAssets(), FontConfig.FONT_ASSET_PATH);
		Log.d(this.getClass().getCanonicalName(), "font=" + typeface);
	}

	/**
	 * 初始化闹钟列表
	 */
	private void initList() {
		alarmAdapter = new AlarmListAdapter(this);
		alarmList.setAdapter(alarmAdapter);
		alarmList.setOnItemClickListener(this);
	}

	/**
	 * 事件监听
	 */
	@Event({ R.id.title_left_btn, R.id.add_alarm_btn })
	private void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finishWithAnimation();
			break;
		// For example, with 4 entries the toast is shown and the editor does not open; with 3
		// entries a new alarm can still be added.
		case R.id.add_alarm_btn:
			// 添加新闹钟
			if (alarmEntries.size() >= 4) {
				// 达到最大个数4个
				ToastUtil.showToast(this, R.string.add_alarm_more_max);
				return;
			} else {
				// 添加新的个体表示为null
				getApp().setAlarmEntry(null);
				startActivity(new Intent(this, AddAlarmClockActivity.class));
				overridePendingTransition(R.anim.activity_enter,
						R.anim.activity_exit);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		registerAlarmListener();
		loadTypeface();
		initList();
		getApp().registerActivity(this);
	}

	/**
	 * 刷新闹铃列表
	 */
	public void refreshAlarmEntries() {
		alarmEntries.clear();
		// Clearing first and then copying makes deleted alarms disappear from the list; this needs
		// alarmManager to have been opened.
		for (AlarmEntry entry : alarmManager.getAlarmList()) {
			alarmEntries.add(entry);
		}
		Log.d(this.getClass().getCanonicalName(), "refreshAlarmEntries size="
				+ alarmManager.getAlarmList().size());

		alarmAdapter.notifyDataSetChanged();
		// The count is saved to shared preferences, so it stays available after this activity
		// closes.
		SharedPreferencesUtil.getInstance(this).saveInt("com.talviren.yunjoy.BLUETOOTH_ALARM_COUNTS", alarmEntries.size());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApp().unregisterActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(getClass().getCanonicalName(),
				"alarmEntry=" + alarmEntries.get(position));
		Intent intent = new Intent(this, AddAlarmClockActivity.class);
		// The entry goes to the editor both as an Intent extra and through the app object.
		intent.putExtra("com.talviren.yunjoy.BLUETOOTH_ALARM_ENTRY", alarmEntries.get(position));
		getApp().setAlarmEntry(alarmEntries.get(position));
		startActivity(intent);
		overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(this.getClass().getCanonicalName(), "onResume");
		// Opens a fresh controller with a new listener every time the screen resumes, including
		// after returning from the editor.
		registerAlarmListener();
	}
}
