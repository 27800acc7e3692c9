/*
 * Creates a new alarm or edits an existing one on the device reached through the app's BluzManager
 * and its DataController. initData opens the controller, loads the entry being edited or builds a
 * new one, and fills the hour and minute wheels. Each onResume then sorts the controller's channel
 * list into per-type source lists (loadEntries), picks a source and song (selectType), and copies
 * the entry into the views (refreshViews). Clicks on the rows open one shared popup whose sections
 * are shown or hidden for the clicked view. Saving copies the wheels, the repeat flags and the
 * chosen song into alarmEntry and sends it with setAlarm.
 */
package com.talviren.yunjoy.smart;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actions.ibluz.manager.BluzManagerData;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.music.helper.KeyboardUtils;
import com.talviren.yunjoy.ui.BasePopupWindow;
import com.talviren.yunjoy.view.CycleWheelView;
import com.talviren.yunjoy.view.CycleWheelViewException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加闹钟 Activity
 */
@ContentView(R.layout.activity_smart_addalarmclock)
public class AddAlarmClockActivity extends ActivityBase
{
	/**
	 * Its labels are filled in order from 00 to 23, so the selected position is the hour itself,
	 * and that position is saved as alarmEntry.hour.
	 */
	@ViewInject(R.id.hourWheel)
	CycleWheelView hourWheel;
	@ViewInject(R.id.minuteWheel)
	CycleWheelView minuteWheel;
	@ViewInject(R.id.titleTV)
	TextView headerText;
	@ViewInject(R.id.deleteBtn)
	Button deleteButton;
	@ViewInject(R.id.repeatTV1)
	TextView repeatView;

	@ViewInject(R.id.summaryValueTV)
	TextView summaryView;

	@ViewInject(R.id.musicSetTV)
	TextView typeView;
	@ViewInject(R.id.musicNameTV)
	TextView musicNameView;
	@ViewInject(R.id.titleTV1)
	TextView titleView;

	private int state = 0;

	/**
	 * Positions of the three schedule wheels in the popup. Saving passes them to setTime,
	 * showPopup uses them to preselect those wheels, and refreshViews puts them into the summary
	 * text.
	 */
	int dayValue = 0;
	int countValue = 0;
	int secondValue = 0;

	/**
	 * Maps weekday position 0 to 6 to whether the alarm repeats that day. refreshViews fills it
	 * from alarmEntry.days and saving copies it back, so both use the same positions as the
	 * weekdays labels.
	 */
	HashMap<Integer, Boolean> repeatFlags = new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> musicFlags = new HashMap<Integer, Boolean>();

	/**
	 * Position of the chosen song in both mCurrentEntries and musicList. It is -1 until selectType
	 * runs, and saving treats -1 as 0.
	 */
	int musicIndex = -1;
	/**
	 * Stays -1 until refreshViews sets it to alarmEntry.ringType. loadEntries reads a value of 0
	 * or more as a sign that an earlier resume already chose a source.
	 */
	int typeIndex = -1;

	/** 有可用音乐的闹铃来源名称 */
	List<String> validMusicEntries = new ArrayList<String>();

	LayoutInflater inflater;
	/** 当前选中来源的音乐列表 */
	private List<com.actions.ibluz.manager.FolderEntry> mCurrentEntries;
	// 类型0音乐列表
	private List<com.actions.ibluz.manager.FolderEntry> flashFolderEntries = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	// 类型1音乐列表
	private List<com.actions.ibluz.manager.FolderEntry> deviceFolderEntries = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	// 类型3音乐列表
	private List<com.actions.ibluz.manager.FolderEntry> defaultFolderEntries = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	// 类型2音乐列表
	private List<com.actions.ibluz.manager.FolderEntry> fmFolderEntries = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	/**
	 * The controller's song list. Position j gives the name of set j and pairs with folderEntries0
	 * to folderEntries3 through entriesMap.
	 */
	private List<com.actions.ibluz.manager.TrackEntry> setEntries = new ArrayList<com.actions.ibluz.manager.TrackEntry>();
	private List<com.actions.ibluz.manager.FolderEntry> folderEntries0 = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	private List<com.actions.ibluz.manager.FolderEntry> folderEntries1 = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	private List<com.actions.ibluz.manager.FolderEntry> folderEntries2 = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	private List<com.actions.ibluz.manager.FolderEntry> folderEntries3 = new ArrayList<com.actions.ibluz.manager.FolderEntry>();
	/**
	 * Keys 0 to 3 map to folderEntries0 to folderEntries3, so loadEntries can check whether set j
	 * has any songs.
	 */
	private HashMap<Integer, List<com.actions.ibluz.manager.FolderEntry>> entriesMap = new HashMap<Integer, List<com.actions.ibluz.manager.FolderEntry>>();

	/**
	 * False when the ring list is opened from typeRow and true when it is opened from typeRowTV.
	 * It is set before the SoundListAdapter is built with this activity.
	 */
	boolean isExtraSource = false;

	/**
	 * The alarm being edited. It comes from the app when one is pending; otherwise createEntry
	 * builds a new one.
	 */
	BluzManagerData.AlarmEntry alarmEntry;
	/**
	 * Display labels in the same order as mCurrentEntries. FM entries get an "MHz" suffix.
	 */
	List<String> musicList = new ArrayList<String>();

	String alarmTitle;
	/**
	 * Weekday labels indexed like repeatFlags. refreshViews joins the labels of the repeating
	 * days.
	 */
	String[] weekdays;

	/**
	 * Source labels indexed by ringType. loadEntries rebuilds the list each time, and refreshViews
	 * needs it.
	 */
	private List<String> typeString;
	/**
	 * Names of the song sets. When there are none, four placeholder entries keep setNames[0]
	 * readable in selectType.
	 */
	private String[] setNames;
	/**
	 * One window reused for every dialog. showPopup inflates its content again each time it is
	 * called.
	 */
	BasePopupWindow popupWindow;
	private Button okButton;
	private Button cancelButton;

	private TextView panelTitleView;
	private TextView panelMessageView;
	private ListView typeList;
	private View headerRow;
	private View customPanel;
	private View wheelPanel;
	private ListView weekdayList;

	/**
	 * Looked up again from the freshly inflated popup on each showPopup call.
	 */
	CycleWheelView countWheel;
	CycleWheelView dayWheel;
	CycleWheelView secondWheel;

	// 是否已选中定制小包
	boolean isCustomMode;

	/**
	 * When the app has no pending entry, the screen is in add mode: it shows the add title, hides
	 * delete and builds a new entry. Otherwise it is in edit mode. An exception from getAlarmEntry
	 * is printed and leaves alarmEntry null, which falls through to add mode. loadEntries later
	 * reads the delete button's visibility to tell the two modes apart.
	 */
	private void loadEntry(Intent intent)
	{
		try
		{
			alarmEntry = getApp().getAlarmEntry();
			Log.i(getClass().getCanonicalName(), "alarmEntry=" + alarmEntry);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (alarmEntry == null)
		{
			headerText.setText(getResources().getString(R.string.add_alarm_clock));
			deleteButton.setVisibility(View.GONE);
			// createEntry reads alarmController, which initData has already opened. If the
			// controller is null the id stays 1.
			alarmEntry = createEntry();
		}
		else
		{
			headerText.setText(getResources().getString(R.string.edit_alarm_clock));
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/** 显示弹窗 */
	void showPopup(View v)
	{
		popupWindow.setOutsideTouch(true);

		// Each call inflates new views, so every reference and listener below is rebound to the
		// new content.
		View popupRoot = popupWindow.inflateView(R.layout.widget_popup_smart);

		okButton = (Button) popupRoot.findViewById(R.id.okBtn);
		cancelButton = (Button) popupRoot.findViewById(R.id.cancelBtn);

		panelTitleView = (TextView) popupRoot.findViewById(R.id.popupTitleTV);// 弹窗标题
		panelMessageView = (TextView) popupRoot.findViewById(R.id.popupMessageTV);// 弹窗消息
		typeList = (ListView) popupRoot.findViewById(R.id.popupLV);// 弹窗列表

		headerRow = popupRoot.findViewById(R.id.top_header_panel);// 标题行

		customPanel = popupRoot.findViewById(R.id.cumsotmPanel);// 定制小包面板
		wheelPanel = popupRoot.findViewById(R.id.wheelPanel);// 滚轮面板

		TextView allClearBtn = (TextView) popupRoot.findViewById(R.id.weekdaysCancelTV);// 不重复
		TextView allSelectBtn = (TextView) popupRoot.findViewById(R.id.weekdaysAllTV);// 每天
		TextView workedBtn = (TextView) popupRoot.findViewById(R.id.weekdaysWorkedTV);// 工作日
		TextView weekendBtn = (TextView) popupRoot.findViewById(R.id.weekdaysOtherTV);// 周末

		weekdayList = (ListView) popupRoot.findViewById(R.id.weekdaysonLV2);// 列表
		final EditText editText = (EditText) popupRoot.findViewById(R.id.alarmEditTitle);// 标题修改框

		countWheel = (CycleWheelView) popupRoot.findViewById(R.id.countWheelView);
		dayWheel = (CycleWheelView) popupRoot.findViewById(R.id.daysWheelView);
		secondWheel = (CycleWheelView) popupRoot.findViewById(R.id.secondsWheelView);

		// The item layout is set before showPopup fills and selects these wheels further down.
		countWheel.setWheelItemLayout(R.layout.wheelview_center_bg, R.id.sp_side_large);
		dayWheel.setWheelItemLayout(R.layout.wheelview_center_bg, R.id.sp_side_large);
		secondWheel.setWheelItemLayout(R.layout.wheelview_center_bg, R.id.sp_side_large);

		// Each branch sets the visibility of the shared sections, so the popup shows only the
		// parts for the clicked view.
		if (R.id.deleteBtn == v.getId())
		{// 删除闹铃
			panelMessageView.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			panelTitleView.setVisibility(View.VISIBLE);
			headerRow.setVisibility(View.VISIBLE);
			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.GONE);

			panelTitleView.setText(getResources().getText(R.string.delete_alarm_clock));
			panelMessageView.setText(getResources().getText(R.string.confirm_deletion));
		}
		else if (R.id.titleRow == v.getId())
		{// 修改标题弹窗
			editText.setVisibility(View.VISIBLE);
			panelMessageView.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			panelTitleView.setVisibility(View.VISIBLE);
			headerRow.setVisibility(View.VISIBLE);

			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.GONE);

			panelTitleView.setText(getResources().getText(R.string.change_alarm_title));
			editText.setText(alarmTitle);
			// Focus is needed so the EditText can take keyboard input inside the popup.
			popupWindow.setFocusable(true);
			KeyboardUtils.showKeyboard(this, v);
		}
		else if (R.id.typeRow == v.getId())
		{// 选择闹铃
			editText.setVisibility(View.GONE);
			panelMessageView.setVisibility(View.GONE);
			typeList.setVisibility(View.VISIBLE);

			panelTitleView.setVisibility(View.VISIBLE);
			headerRow.setVisibility(View.VISIBLE);

			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.GONE);

			panelTitleView.setText(getResources().getText(R.string.ring_options));
			// Set before the adapter is created, so the adapter is built after the flag for this
			// list is already in place.
			isExtraSource = false;
			mAdapter = new SoundListAdapter(this);
			typeList.setAdapter(mAdapter);
		}
		else if (R.id.typeRowTV == v.getId())
		{// 音乐源选择

			editText.setVisibility(View.GONE);
			panelMessageView.setVisibility(View.GONE);
			typeList.setVisibility(View.VISIBLE);

			panelTitleView.setVisibility(View.VISIBLE);
			headerRow.setVisibility(View.VISIBLE);

			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.GONE);

			panelTitleView.setText(getResources().getText(R.string.music_options));
			isExtraSource = true;
			mAdapter = new SoundListAdapter(this);
			typeList.setAdapter(mAdapter);
		}
		else if (R.id.weekdaysLayout == v.getId())
		{// 重复周期选择
			editText.setVisibility(View.GONE);
			panelMessageView.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);

			wheelPanel.setVisibility(View.GONE);

			// In custom mode the weekday list is shown. Otherwise the panel with the quick repeat
			// buttons is shown and the title row is hidden.
			if (isCustomMode)
			{// 定制小包模式下 列表显示

				customPanel.setVisibility(View.GONE);

				panelTitleView.setVisibility(View.VISIBLE);
				panelTitleView.setText(getResources().getString(R.string.audio_packet_options));
				headerRow.setVisibility(View.VISIBLE);
				weekdayList.setVisibility(View.VISIBLE);

				mOnAdapter = new WeekdayAdapter(this);
				weekdayList.setAdapter(mOnAdapter);

			}
			else
			{// 定制小包选择模式下 弹出选择框
				panelTitleView.setVisibility(View.GONE);
				headerRow.setVisibility(View.GONE);
				customPanel.setVisibility(View.VISIBLE);
				weekdayList.setVisibility(View.GONE);

			}

		}
		else if (R.id.timeRow == v.getId())
		{// 定时任务

			editText.setVisibility(View.GONE);
			panelMessageView.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);

			panelTitleView.setVisibility(View.VISIBLE);
			panelTitleView.setText(getResources().getString(R.string.scheduled_task_optons));
			headerRow.setVisibility(View.VISIBLE);

			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.VISIBLE);

			// Filling goes through setupWheel, which resets each selection to 0. That is why the
			// stored values are selected only after all three wheels are filled.
			fillCounts(countWheel);
			fillDays(dayWheel);
			fillSeconds(secondWheel);

			countWheel.setSelection(countValue);
			dayWheel.setSelection(dayValue);
			secondWheel.setSelection(secondValue);

		}
		else if (R.id.repeatTV == v.getId())
		{

			editText.setVisibility(View.GONE);
			panelMessageView.setVisibility(View.VISIBLE);
			typeList.setVisibility(View.GONE);

			panelTitleView.setVisibility(View.VISIBLE);
			headerRow.setVisibility(View.VISIBLE);

			customPanel.setVisibility(View.GONE);
			weekdayList.setVisibility(View.GONE);
			wheelPanel.setVisibility(View.GONE);

			panelTitleView.setText(getResources().getText(R.string.too_many_songs_is_not_synchronized));
			panelMessageView.setText(getResources().getText(R.string.too_many_songs_is_not_synchronized_tips));
		}

		// These listeners are attached whichever branch ran. The ok and cancel listeners get the
		// clicked view, so they can tell which dialog was confirmed or dismissed.
		typeList.setOnItemClickListener(new SoundItemClickListener(this));

		weekdayList.setOnItemClickListener(new WeekdayItemClickListener(this));

		allClearBtn.setOnClickListener(new ClearWeekdaysListener(this));
		allSelectBtn.setOnClickListener(new SelectAllWeekdaysListener(this));
		workedBtn.setOnClickListener(new WorkdaysListener(this));
		weekendBtn.setOnClickListener(new RepeatConfirmListener(this, v));

		okButton.setOnClickListener(new AlarmOptionClickListener(this, v, editText));

		cancelButton.setOnClickListener(new RepeatCancelListener(this, v));

		// Anchored to the clicked view and shown at the bottom with no offset.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Builds the labels 00 to 23, with a zero in front of single digits, so that position equals
	 * hour and setSelection(alarmEntry.hour) lands on the right label.
	 */
	private void fillHours(CycleWheelView wheelView)
	{
		List<String> hourLabels = new ArrayList<String>();
		for (int j = 0; j < 24; j++)
			if (j < 10)
				hourLabels.add("0" + j);
			else
				hourLabels.add(j + "");
		wheelView.setLabels(hourLabels);
		setupWheel(wheelView);
	}

	/**
	 * Matches the label case-insensitively. The fixed labels at positions 0, 1 and 3 are checked
	 * first, then set names 0 to 3, each guarded by the length of setNames. Anything unmatched
	 * falls through to FM with ringType 2. The match sets both alarmEntry.ringType and
	 * mCurrentEntries, and then musicList and musicIndex are rebuilt for that source.
	 */
	void selectType(String category)
	{
		if (category.equalsIgnoreCase(typeString.get(0)))
		{

			alarmEntry.ringType = 0;
			mCurrentEntries = flashFolderEntries;

		}
		else if (category.equalsIgnoreCase(typeString.get(1)))
		{
			alarmEntry.ringType = 1;
			mCurrentEntries = deviceFolderEntries;

		}
		else if (category.equalsIgnoreCase(typeString.get(3)))
		{
			Log.d(getClass().getCanonicalName(), "typeString.get(3)=" + typeString.get(3) + ",mAlarmEntry=" + alarmEntry);

			alarmEntry.ringType = 3;
			mCurrentEntries = defaultFolderEntries;

		}
		else if (category.equalsIgnoreCase(setNames[0]))
		{
			alarmEntry.ringType = 4;
			mCurrentEntries = folderEntries0;

		}
		else if (setNames.length > 1 && category.equalsIgnoreCase(setNames[1]))
		{
			alarmEntry.ringType = 5;
			mCurrentEntries = folderEntries1;

		}
		else if (setNames.length > 2 && category.equalsIgnoreCase(setNames[2]))
		{
			alarmEntry.ringType = 6;
			mCurrentEntries = folderEntries2;

		}
		else if (setNames.length > 3 && category.equalsIgnoreCase(setNames[3]))
		{
			alarmEntry.ringType = 7;
			mCurrentEntries = folderEntries3;
		}
		else
		{
			alarmEntry.ringType = 2;
			mCurrentEntries = fmFolderEntries;
		}

		// A new list is made for every selection. refreshViews later reads
		// musicList.get(musicIndex) from it.
		musicList = new ArrayList<String>();
		for (int j = 0; j < mCurrentEntries.size(); j++)
		{
			if (alarmEntry.ringType == 2)
				musicList.add(mCurrentEntries.get(j).name + "MHz");
			else
				musicList.add(mCurrentEntries.get(j).name);
		}

		// Leaves i at the first entry whose number (for FM, frequency times 1000) equals the
		// alarm's ringId. If none match, the first item is used.
		int i = 0;
		for (; i < mCurrentEntries.size(); i++)

		{
			if (alarmEntry.ringType == 2)
			{
				if (alarmEntry.ringId == (int) (Float.parseFloat(mCurrentEntries.get(i).name) * 1000))
					break;

			}
			else
			{
				if (alarmEntry.ringId == mCurrentEntries.get(i).number)
					break;
			}
		}
		// 未匹配到当前铃声时默认选第一项
		if (i >= mCurrentEntries.size())
			i = 0;
		musicIndex = i;

		Log.i(getClass().getCanonicalName(), "铃声选择：" + musicList.toString() + ",mCurrentEntries=" + mCurrentEntries.size());

	}

	/**
	 * Builds the labels 00 to 59, so the selected position equals the minute.
	 */
	private void fillMinutes(CycleWheelView wheelView)
	{
		List<String> minuteLabels = new ArrayList<String>();
		for (int k = 0; k < 60; k++)
			if (k < 10)
				minuteLabels.add("0" + k);
			else
				minuteLabels.add(k + "");
		wheelView.setLabels(minuteLabels);
		setupWheel(wheelView);
	}

	/**
	 * Builds 11 labels. Position 0 is the unlimited label and position k is k followed by the
	 * times label, so the position is the count itself.
	 */
	private void fillCounts(CycleWheelView wheelView)
	{
		List<String> minuteLabels = new ArrayList<String>();
		for (int k = 0; k < 11; k++)
			if (k == 0)
				minuteLabels.add(getResources().getString(R.string.unlimited));
			else
				minuteLabels.add(k + "" + getResources().getString(R.string.number_of_times));
		wheelView.setLabels(minuteLabels);
		setupWheel(wheelView);
	}

	/**
	 * Builds 31 labels for positions 0 to 30. Position 0 is the always label and the others are
	 * the number followed by the days label.
	 */
	private void fillDays(CycleWheelView wheelView)
	{
		List<String> minuteLabels = new ArrayList<String>();
		for (int k = 0; k < 31; k++)

			if (k < 10)
			{
				if (k == 0)
					minuteLabels.add(getResources().getString(R.string.always));
				else
					minuteLabels.add(k + "" + getResources().getString(R.string.days));
			}
			else
				minuteLabels.add(k + "" + getResources().getString(R.string.days));

		wheelView.setLabels(minuteLabels);
		setupWheel(wheelView);
	}

	/**
	 * Builds 60 labels. Position 0 is the immediately label and positions 1 to 59 show the number
	 * followed by a unit label.
	 */
	private void fillSeconds(CycleWheelView wheelView)
	{
		List<String> minuteLabels = new ArrayList<String>();
		for (int k = 0; k < 60; k++)

			if (k < 10)
			{
				if (k == 0)
					minuteLabels.add(getResources().getString(R.string.immediately));
				else
					minuteLabels.add(k + "" + getResources().getString(R.string.days));
			}
			else
				minuteLabels.add(k + "" + getResources().getString(R.string.days));

		wheelView.setLabels(minuteLabels);
		setupWheel(wheelView);
	}

	/**
	 * Shared wheel setup: three visible items, cycling, selection reset to 0, alpha fade, colours
	 * and an item listener. A CycleWheelViewException from setWheelSize is only printed, and the
	 * rest of the setup still runs.
	 */
	private void setupWheel(CycleWheelView wheelView)
	{
		try
		{
			wheelView.setWheelSize(3);
		}
		catch (CycleWheelViewException e)
		{
			e.printStackTrace();
		}
		wheelView.setCycleEnable(true);
		wheelView.setSelection(0);
		wheelView.setAlphaGradual(0.6f);
		wheelView.setSolid(getResources().getColor(R.color.alarm_background_color),
				getResources().getColor(R.color.alarm_background_color));
		wheelView.setLabelColor(Color.parseColor("#66fd6a56"));
		wheelView.setLabelSelectColor(getResources().getColor(R.color.bt_color));

		// Each wheel gets its own listener instance tied to this activity.
		wheelView.setOnWheelItemSelectedListener(new AddAlarmClockLogListener(this));

	}

	private com.actions.ibluz.manager.BluzManager alarmManager;
	com.actions.ibluz.manager.DataController alarmController;

	/**
	 * If the app has no BluzManager, alarmController stays null. onResume then returns early and
	 * the save click does nothing.
	 */
	private void initAlarmManager()
	{

		alarmManager = getApp().getBluzManager();
		if (alarmManager != null)
		{

			// The controller is opened with no ready callback. The time is then requested through
			// AddAlarmClockCallback.
			alarmController = alarmManager.openDataController((com.actions.ibluz.manager.ReadyCallback) null);
			alarmController.getTime(new AddAlarmClockCallback(this));

		}

	}

	/**
	 * Picks the lowest number from 1 to 255 that no entry of alarmController.getAlarmList() uses
	 * as its index. For example, if 1, 2 and 4 are used, it gives 3. If all 255 are taken it falls
	 * back to 1. This reads alarmController, so initAlarmManager must run first.
	 */
	private BluzManagerData.AlarmEntry createEntry()
	{
		int id = 1;
		for (; alarmController != null && id < 256; id++)
		{
			boolean flag = false;

			// Every candidate id scans the whole alarm list again, and the scan stops at the first
			// index that matches.
			for (BluzManagerData.AlarmEntry entry : alarmController.getAlarmList())
			{
				if (entry.index == id)
				{

					flag = true;
					break;
				}
			}
			if (flag == false)
			{

				break;
			}
		}
		// 编号全部占用时回到 1
		if (id >= 256)
			id = 1;

		BluzManagerData.AlarmEntry alarm = new BluzManagerData.AlarmEntry();
		// All seven days start false, which refreshViews shows as the never label.
		for (int i = 0; i < 7; i++)
		{
			alarm.days[i] = false;
		}

		alarm.index = id;
		alarm.ringType = 0;

		// A new alarm starts at the current hour and minute.
		Calendar calendar = Calendar.getInstance();
		alarm.hour = calendar.get(Calendar.HOUR_OF_DAY);
		alarm.minute = calendar.get(Calendar.MINUTE);
		return alarm;
	}

	/**
	 * Copies alarmEntry and the current selection into the screen. It needs loadEntries to have
	 * built typeString first.
	 */
	final void refreshViews()
	{

		hourWheel.setSelection(alarmEntry.hour);
		minuteWheel.setSelection(alarmEntry.minute);
		Log.i(getClass().getCanonicalName(), "repeat length=" + alarmEntry.days[0] + " " + alarmEntry.days[1] + " " + alarmEntry.days[2]
				+ " " + alarmEntry.days[3] + " " + alarmEntry.days[4] + " " + alarmEntry.days[5] + " " + alarmEntry.days[6]);

		for (int i = 0; i < alarmEntry.days.length; i++)
		{
			if (alarmEntry.days[i])
			{
				repeatFlags.put(i, true);
			}
			else
			{
				repeatFlags.put(i, false);
			}

		}

		// Picks the repeat text. No days gives never and all seven gives everyday. The third
		// branch joins the labels of the set days; for example, days 1 and 3 give weekdays[1]
		// followed by weekdays[3]. The last branch is reached only when days 1 to 5 are set and
		// days 0 and 6 are not.
		if (repeatFlags.get(0) == false && repeatFlags.get(1) == false && repeatFlags.get(2) == false
				&& repeatFlags.get(3) == false && repeatFlags.get(4) == false && repeatFlags.get(5) == false
				&& repeatFlags.get(6) == false)
		{
			repeatView.setText(getResources().getString(R.string.never));
		}
		else if (repeatFlags.get(0) == true && repeatFlags.get(1) == true && repeatFlags.get(2) == true
				&& repeatFlags.get(3) == true && repeatFlags.get(4) == true && repeatFlags.get(5) == true
				&& repeatFlags.get(6) == true)
		{
			repeatView.setText(getResources().getString(R.string.everyday));

		}
		else if (repeatFlags.get(0) == true || repeatFlags.get(1) == false || repeatFlags.get(2) == false
				|| repeatFlags.get(3) == false || repeatFlags.get(4) == false || repeatFlags.get(5) == false
				|| repeatFlags.get(6) == true)
		{
			String repeat = "";
			for (int i = 0; i < repeatFlags.size(); i++)
			{
				if (repeatFlags.get(i) == true)
				{
					repeat = repeat + weekdays[i];
				}
			}
			repeatView.setText(repeat);

		}
		else
		{
			repeatView.setText(getResources().getString(R.string.work_days));
		}
		// Fills the summary string with the count, day and second values in that order.
		summaryView.setText(getResources().getString(R.string.execute_again_every_other_day, countValue, dayValue, secondValue));
		// ringType must be a valid position in typeString, which holds 4 entries plus one per set.
		String label = typeString.get(alarmEntry.ringType);
		typeIndex = alarmEntry.ringType;
		typeView.setText(label);

		Log.i(getClass().getCanonicalName(), "mAlarmMusicPosition=" + musicIndex);
		// musicIndex stays -1 when no source had songs, and then the music name label is left as
		// it was.
		if (musicIndex >= 0)
		{

			label = musicList.get(musicIndex);
			musicNameView.setText(label);
		}

		// An entry without a title takes the default title. A titled entry replaces alarmTitle, so
		// the title dialog shows that title.
		if (alarmEntry.title == null || TextUtils.isEmpty(alarmEntry.title))
		{
			alarmEntry.title = alarmTitle;
		}
		else
		{
			alarmTitle = alarmEntry.title;
		}

		titleView.setText(alarmTitle);
	}

	/**
	 * Rebuilds every source list from the controller, then keeps the current source or picks the
	 * first valid one. The lists are cleared first because this runs on every resume.
	 */
	private void loadEntries()
	{
		flashFolderEntries.clear();
		deviceFolderEntries.clear();
		defaultFolderEntries.clear();
		fmFolderEntries.clear();
		folderEntries0.clear();
		folderEntries1.clear();
		folderEntries2.clear();
		folderEntries3.clear();
		entriesMap.clear();
		validMusicEntries.clear();

		Log.d(getClass().getCanonicalName(),
				"闹钟来源：size=" + alarmController.getSongList().size() + "," + alarmController.getChannelList().size());

		// Each channel is sorted by its type. Types outside 0 to 7 fall through the switch and are
		// dropped.
		for (com.actions.ibluz.manager.FolderEntry entry : alarmController.getChannelList())
		{
			Log.d(getClass().getCanonicalName(), "闹钟来源：size=" + entry.toString());
			switch (entry.type)
			{
			case 0:
				flashFolderEntries.add(entry);
				break;

			case 1:
				deviceFolderEntries.add(entry);
				break;

			case 2:
				fmFolderEntries.add(entry);
				break;

			case 3:
				defaultFolderEntries.add(entry);
				break;

			case 4:
				folderEntries0.add(entry);
				break;

			case 5:
				folderEntries1.add(entry);
				break;

			case 6:
				folderEntries2.add(entry);
				break;

			case 7:
				folderEntries3.add(entry);
				break;

			}
		}
		entriesMap.put(0, folderEntries0);
		entriesMap.put(1, folderEntries1);
		entriesMap.put(2, folderEntries2);
		entriesMap.put(3, folderEntries3);

		// The first four labels keep fixed positions 0 to 3, and set names are appended from
		// position 4. This lines up with the ringType values 4 to 7 that selectType gives setNames[0]
		// to [3], so typeString.get(ringType) in refreshViews returns the chosen source's label. For
		// example, ringType 5 gives the second set name.
		typeString = new ArrayList<String>();
		typeString.add(getResources().getString(R.string.flash_disk));
		typeString.add(getResources().getString(R.string.tf_card));
		typeString.add(getResources().getString(R.string.fm_station));
		typeString.add(getResources().getString(R.string.internal));

		// Order of insertion matters: when no source is kept, the first valid one is preselected.
		// The priority is internal, then sets with songs, then TF card, then flash disk, then FM.
		if (defaultFolderEntries.size() > 0)
			validMusicEntries.add(typeString.get(3));

		setEntries = alarmController.getSongList();

		if (setEntries.size() > 0)
		{

			setNames = new String[setEntries.size()];
			for (int j = 0; j < setEntries.size(); j++)
			{
				setNames[j] = setEntries.get(j).name;
				typeString.add(setEntries.get(j).name);
				// Set j is offered as a valid source only when its folder list has songs.
				if (!entriesMap.get(j).isEmpty())
					validMusicEntries.add(setEntries.get(j).name);
			}
		}
		else
		{
			setNames = new String[] { "", "", "", "" };
		}

		if (deviceFolderEntries.size() > 0)
			validMusicEntries.add(typeString.get(1));

		if (flashFolderEntries.size() > 0)
			validMusicEntries.add(typeString.get(0));

		if (fmFolderEntries.size() > 0)
			validMusicEntries.add(typeString.get(2));

		// The source is kept when a resume has already chosen one or an existing alarm is being
		// edited, and its label is among the valid sources. The song index is saved first because
		// selectType resets musicIndex. If no source is valid, nothing is selected.
		int current = alarmEntry.ringType;
		int song = musicIndex;
		boolean keep = (typeIndex >= 0 || deleteButton.getVisibility() == View.VISIBLE) && current >= 0 && current < typeString.size()
				&& validMusicEntries.contains(typeString.get(current));
		if (keep)
		{
			selectType(typeString.get(current));
			// On a later resume the song picked but not saved yet stays.
			if (typeIndex >= 0 && song >= 0 && song < musicList.size())
				musicIndex = song;
		}
		else if (validMusicEntries.size() > 0)
			selectType(validMusicEntries.get(0));

	}

	/**
	 * xUtils binds clicks on these views to this method. Save is handled here, and every other
	 * view opens the popup.
	 */
	@Event({ R.id.repeatTV, R.id.deleteBtn, R.id.titleRow, R.id.typeRow, R.id.typeRowTV, R.id.weekdaysLayout, R.id.timeRow,
			R.id.saveAlarmBtn })
	private void onClickEvent(View v)
	{

		if (R.id.saveAlarmBtn == v.getId())
		{// 保存闹钟
			if (alarmController != null)
			{
				// The schedule values are sent before the alarm itself.
				alarmController.setTime(dayValue, countValue, secondValue);

				alarmEntry.title = alarmTitle;

				Log.d(getClass().getCanonicalName(), "mAlarmEntry.title=" + alarmEntry.title);

				// Copies all seven flags back into days, so days cleared in the popup are saved as
				// false.
				if (repeatFlags != null && repeatFlags.size() > 0)
				{
					for (int i = 0; i < repeatFlags.size(); i++)
					{
						if (repeatFlags.get(i) == true)
						{
							Log.i(getClass().getCanonicalName(), "闹钟周期：i=" + i);
							alarmEntry.days[i] = repeatFlags.get(i);
						}
						else
						{
							alarmEntry.days[i] = false;

						}
					}

				}

				if (musicIndex < 0)
					musicIndex = 0;

				// Saving needs a current source with songs. Otherwise a toast is shown and the
				// screen stays open.
				if (mCurrentEntries != null && mCurrentEntries.size() > 0)
				{
					alarmEntry.hour = hourWheel.getSelection();
					alarmEntry.minute = minuteWheel.getSelection();
					com.actions.ibluz.manager.FolderEntry item = mCurrentEntries.get(musicIndex);
					if (alarmEntry.ringType == 2)
					{
						float frequency = Float.parseFloat(item.name);
						// The FM frequency is kept as an integer times 1000; for example, 98.5
						// gives ringId 98500. selectType uses the same conversion when it looks
						// the song up again.
						alarmEntry.ringId = (int) (frequency * 1000);
					}
					else
					{
						alarmEntry.ringId = item.number;
					}
					// State is set true on every save before the entry goes to setAlarm and the
					// screen closes.
					alarmEntry.state = true;
					alarmController.setAlarm(alarmEntry);
					finishWithAnimation();
				}
				else
				{
					ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.no_songs_available_for_alarm_clock));
				}

			}

		}
		else
		{

			showPopup(v);
		}

	}

	/**
	 * The controller is opened before loadEntry because createEntry reads it. popupWindow and
	 * weekdays are set here, before any click or resume can use them.
	 */
	@Override
	public void initData()
	{
		super.initData();
		alarmTitle = getResources().getString(R.string.default_alarm_clock);

		initAlarmManager();

		loadEntry(getIntent());

		hourWheel.setWheelItemLayout(R.layout.wheelview_center_bg1, R.id.sp_side_large);
		minuteWheel.setWheelItemLayout(R.layout.wheelview_center_bg1, R.id.sp_side_large);

		fillHours(hourWheel);
		fillMinutes(minuteWheel);

		popupWindow = new BasePopupWindow(this);

		weekdays = getResources().getStringArray(R.array.music_weekdays);

		// Paired with unregisterActivity in onDestroy.
		getApp().registerActivity(this);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		repeatFlags.clear();
		getApp().unregisterActivity(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Without a controller there is no source data, so the views keep their initial state.
		if (alarmController == null)
			return;
		// Runs on every resume, so the source lists and views are rebuilt from the controller's
		// current lists.
		loadEntries();
		refreshViews();
	}

	/** 关闭输入法并退出编辑界面 */
	void closePanel()
	{
		// The keyboard is hidden before finishing, because the title dialog may have shown it.
		KeyboardUtils.hideKeyboard(this);
		finishWithAnimation();
	}

	/** 选择闹铃适配器 */

	SoundListAdapter mAdapter;

	/**
	 * Built again each time the weekday list is shown in custom mode.
	 */
	WeekdayAdapter mOnAdapter;

}
