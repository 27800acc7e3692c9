/*
 * Runs the live running screen: a Baidu map with a position marker and track line, plus step,
 * time, calorie, distance and goal-progress views. initData loads the logged-in user, sets up the
 * map, binds RunService and StepService, reads the goal type and value from MusicPrefs, starts the
 * timer and registers a connectivity receiver. onStart then starts location updates. The handler
 * callback, location listener, service connections, network receiver and finish task are separate
 * classes built with a reference to this activity, so the state they share sits in its
 * package-visible fields.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.mine.ConfirmDialog;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;
import com.talviren.yunjoy.smart.movement.service.RunService;
import com.talviren.yunjoy.smart.movement.steppage.StepService;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开始跑步界面
 */
@ContentView(R.layout.activity_start_run)
public class StartRunActivity extends ActivityBase {

	private static final String TAG = "StartRunActivity"; // 输出日志的TAG
	@ViewInject(R.id.mapView)
	MapView mapView;
	@ViewInject(R.id.stepText)
	TextView stepText;
	@ViewInject(R.id.timeText)
	TextView timeText;
	@ViewInject(R.id.calorieText)
	TextView calorieText;
	@ViewInject(R.id.distanceText)
	TextView distanceText;
	@ViewInject(R.id.toggleButton)
	Button toggleButton;
	@ViewInject(R.id.targetText)
	TextView targetText;
	@ViewInject(R.id.percentText)
	TextView percentText;
	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * Set in initMap; drawMarker and drawTrack dereference it, so they must not run before
	 * initData.
	 */
	private BaiduMap baiduMap;
	private LocationHelper locationHelper = null; // 定位相关
	private BDLocationListener locationListener; // 定位相关
	/**
	 * Both stay 0.0 until the first non-null fix reaches updateLocation.
	 */
	double longitude = 0.0; // 经度
	double latitude = 0.0; // 纬度
	private BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marker);
	private BitmapDescriptor pointIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_point);
	/**
	 * Kept so updateLocation can remove the old marker before adding a new one, leaving a single
	 * position marker on the map.
	 */
	private Marker currentMarker; // 当前位置的标记物
	// 当前轨迹点的集合
	List<LatLng> trackPoints = new ArrayList<LatLng>();
	int stepCount = 0;// 总步数
	// 格式化小数点
	DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
	DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");
	// 当前用时
	int elapsedSeconds;
	// 目标损失锻炼方式(时间，距离，卡路里)
	String lossWay = null;
	/**
	 * Units follow the labels in loadTargetSettings: minutes for a time goal, kilometres for
	 * distance, and the calorie figure; a missing distance or calorie preference gives -1.
	 */
	double targetValue;// 目标值
	float calories;// 当前卡路里
	double currentDistance;
	/**
	 * Distance in metres (divided by 1000 for the km display); updateProgress copies it into
	 * currentDistance.
	 */
	double latestDistance;
	/**
	 * Only ever set to true in this class, by updateProgress, once the percentage reaches 1 or the
	 * target is 0.
	 */
	boolean targetReached = false;// 是否达成目标
	// 跑步的过程中的数据记录
	List<Float> speeds = new ArrayList<Float>();
	List<Float> smoothedSpeeds = new ArrayList<Float>();
	List<Float> calorieHistory = new ArrayList<Float>();
	List<Float> distanceHistory = new ArrayList<Float>();
	private NetworkStateReceiver networkReceiver;
	private UserDto user;
	RunService runService;
	StepService stepService;
	/**
	 * startTimer posts message 0 and stopTimer posts message 1; RunTickCallback handles both.
	 */
	Handler handler = new Handler(new RunTickCallback(this));
	RunDataDao tracker;
	ConfirmDialog syncHelper;
	/**
	 * Starts false while the run is active; the toggle sets it true when it pauses and false when
	 * it resumes, so true means paused.
	 */
	private boolean running;	

	/**
	 * 定位返回更新地图
	 * 
	 * @param location
	 */
	void updateLocation(BDLocation location) {
		// A null fix is ignored and leaves the old marker and coordinates in place.
		if (location != null) {
			if (currentMarker != null) {
				currentMarker.remove();
			}
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			drawMarker(new LatLng(latitude, longitude), markerIcon);
		}
	}

	/**
	 * 绘制当前标记
	 */
	private void drawMarker(LatLng point, BitmapDescriptor icon) {
		if (point != null) {
			// Recentres the map on the point with an animation before the marker is added.
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
			baiduMap.animateMapStatus(status);
			OverlayOptions options = new MarkerOptions().position(point) // 标记物位置
					.icon(icon).zIndex(9).draggable(true); // 标记物是否可拖动
			((MarkerOptions) options).animateType(MarkerAnimateType.none);
			currentMarker = (Marker) baiduMap.addOverlay(options); // 获取生成的标记物的位置
			currentMarker.setDraggable(false);// 设为不可拖动
		}
	}

	/**
	 * 在地图上画出轨迹线
	 * 
	 * @param list
	 */
	void drawTrack(List<LatLng> list) {
		// A polyline needs at least two points, so an empty, single-point or null list draws
		// nothing.
		if (list == null || list.size() < 2) {
			return;
		}
		OverlayOptions ooPolyline = new PolylineOptions().width(8)
				.color(0xAA65DD16).points(list); // 轨迹线宽度为8
		// Each call adds another overlay and keeps earlier ones on the map.
		baiduMap.addOverlay(ooPolyline);
	}

	/**
	 * 加载用户信息
	 */
	private void loadUser() {
		UserSession session = UserSession.getInstance(this);
		// When not logged in, user stays null.
		if (session.isLogin()) {
			this.user = session.getUser();
		}
	}

	/**
	 * 初始化地图，绑定跑步和计步服务
	 */
	private void initMap() {
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		// The built-in location layer is off; the position is shown only by the marker drawn in
		// drawMarker.
		baiduMap.setMyLocationEnabled(false);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(msu);
		baiduMap.setIndoorEnable(false);// 去除室内地图
		this.locationHelper = new LocationHelper(getApplicationContext());
		Intent serviceIntent = new Intent(this, RunService.class);
		// BIND_AUTO_CREATE creates a service if it is not running. runService and stepService are
		// not assigned here and stay null until set elsewhere, which is why the click handler and
		// releaseResources check them.
		bindService(serviceIntent, runServiceConnection, BIND_AUTO_CREATE);

		serviceIntent = new Intent(this, StepService.class);
		bindService(serviceIntent, stepServiceConnection, BIND_AUTO_CREATE);

	}

	/**
	 * 加载目标设置
	 */
	private void loadTargetSettings() {
		String _runModel = MusicPrefs.getInstance(this).getString(
				"com.talviren.yunjoy.RUN_MODEL");
		lossWay = MusicPrefs.getInstance(this).getString("com.talviren.yunjoy.LOSS_WAY");

		if (YesNo.YES.getCode().equals(_runModel)) {
		} else if (YesNo.NO.getCode().equals(_runModel)) {
		}

		// Calling equals on the constant keeps a null lossWay from throwing; it falls through to
		// the default branch.
		if (LossType.TIME.getValue().equals(lossWay)) {
			targetValue = MusicPrefs.getInstance(this).getInt(
					"com.talviren.yunjoy.LOSS_WAY_TIME");
			targetText.setText("0min/" + oneDecimalFormat.format(targetValue)
					+ "min");
		} else if (LossType.DISTANCE.getValue().equals(lossWay)) {// 距离
			// A missing preference reads as -1, which updateProgress shows as zero progress.
			// read as the decimal saved, so the truncating format keeps 1.3 (not 1.2999999)
			targetValue = Double.parseDouble(String.valueOf(MusicPrefs.getInstance(this).getFloat(
					"com.talviren.yunjoy.LOSS_WAY_DISTANCE", -1)));
			targetText.setText("0m/" + oneDecimalFormat.format(targetValue)
					+ "km");
		} else if (LossType.KAL.getValue().equals(lossWay)) {// 卡路里
			targetValue = Double.parseDouble(String.valueOf(MusicPrefs.getInstance(this).getFloat(
					"com.talviren.yunjoy.LOSS_WAY_KAL", -1)));
			targetText.setText("0kal/" + oneDecimalFormat.format(targetValue)
					+ "kal");
		} else {
			// A missing or unknown goal type becomes a 30-minute time goal. updateProgress has no
			// time branch, so for time goals it updates only the distance text.
			lossWay = LossType.TIME.getValue();
			targetValue = 30;
			targetText.setText("0min/" + oneDecimalFormat.format(targetValue)
					+ "min");
		}
		Log.d(TAG, "targetValues=" + targetValue + ",lossType=" + lossWay);
	}

	/**
	 * 定位
	 */
	final void startLocating() {
		// onStart calls this every time the screen becomes visible; removing the previous listener
		// first stops duplicate listeners piling up.
		if (locationListener != null) {
			locationHelper.unregisterListener(locationListener);
		}
		if (locationHelper == null) {
			this.locationHelper = new LocationHelper(getApplicationContext());
		}
		locationListener = new RunLocationListener(this);
		
		locationHelper.setOption(locationHelper.getDefaultOption());
		
		locationHelper.registerListener(locationListener); // 注册监听函数
		locationHelper.start();
		// Asks for a fix right away instead of waiting for the first periodic update.
		locationHelper.requestLocation();
		Log.d(TAG, " 获取当前的位置");
	}

	/**
	 * 界面事件（开始，暂停）
	 * 
	 * @param view
	 */
	@Event(value = { R.id.backButton, R.id.toggleButton, R.id.finishButton })
	private void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			// Only sends the task to the background; the timer and services keep running.
			moveToBackground();
			break;
		case R.id.finishButton: //完成
			exitApp();
			break;
		case R.id.toggleButton: // 开始  or 停止 			
			if (!running) {
				// 停止
				running = true;
				toggleButton.setText(getResources().getString(R.string.button_continue));
				toggleButton.setBackgroundResource(R.drawable.shape_button_blue);
				// Pausing stops the timer, then releases the step detector and stops the run
				// service; resuming below restarts all three in the same order.
				stopTimer();
				if (stepService != null) {
					stepService.release();
				}
				if (runService != null) {
					runService.stop();
				}				
			} else {
				// 开始
				running = false;
				toggleButton.setText(getResources().getString(R.string.button_stop));
				toggleButton.setBackgroundResource(R.drawable.shape_button_orange);
				startTimer();
				
				if (stepService != null) {
					stepService.startStepDetector();
				}
				if (runService != null) {
					runService.start();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 释放资源
	 */
	private void releaseResources() {
		if (locationListener != null) {
			locationHelper.unregisterListener(locationListener);
			locationListener = null;
		}
		if (runService != null) {
			runService.stop();
		}
		// unbindService throws if the connection is not bound; catching it lets the second unbind
		// and stopTimer still run.
		try {
			unbindService(runServiceConnection);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			unbindService(stepServiceConnection);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		stopTimer();
	}

	/**
	 * 隐藏到后台运行
	 */
	private void moveToBackground() {
		// Unlike finish, this keeps the activity alive, so the run continues in the background.
		moveTaskToBack(true);
		overridePendingTransition(R.anim.activity_slid_in, R.anim.activity_slid_out);
	}

	/**
	 * 完成跑步 退出跑步界面
	 */
	private void exitApp() {
		// RunFinishTask runs on a new thread, off the UI thread.
		new Thread(new RunFinishTask(this)).start();
	}

	/**
	 * 更新距离及完成度显示
	 */
	final void updateProgress() {
		currentDistance = this.latestDistance;
		Log.i(TAG, "currentDistance=" + currentDistance);
		double percentage;
		distanceText.setText(twoDecimalFormat
				.format(currentDistance < 0 ? 0d : currentDistance / 1000) + "");
		double percent = 0;
		if (LossType.DISTANCE.getValue().equals(lossWay)) {
			// Both branches compute the same percentage; the branch only picks the label. A 0.5 km
			// target shows as "500.0m". Example: 750 m against 1.5 km gives 750 / 1.5 / 1000 =
			// 0.5, which is 50%.
			if (targetValue > 1) { // 以千米为单位
				targetText
						.setText(oneDecimalFormat
								.format(currentDistance < 0 ? 0d
										: currentDistance)
								+ "m/"
								+ oneDecimalFormat.format(targetValue) + "km");
				percentage = currentDistance < 0 ? 0d : ((targetValue <= 0 ? 0d
						: currentDistance / targetValue / 1000));
			} else { // 以米为单位
				targetText
						.setText(oneDecimalFormat
								.format(currentDistance < 0 ? 0d
										: currentDistance)
								+ "m/"
								+ oneDecimalFormat.format(targetValue * 1000)
								+ "m");
				percentage = currentDistance < 0 ? 0d : ((targetValue <= 0 ? 0d
						: currentDistance / targetValue / 1000));
			}
			// A target of exactly 0 counts as reached at once.
			if (percentage >= 1 || targetValue == 0) {
				targetReached = true;
				percent = 100;
			} else {
				percent = percentage * 100;
			}
			percentText
					.setText(getResources().getString(R.string.tip_finished,
							oneDecimalFormat.format(percent))
							+ "%)");
			// The cast truncates, so 49.9% sets 49.
			progressBar.setProgress((int) percent);
		} else if (LossType.KAL.getValue().equals(lossWay)) {
			if (targetValue > 1) { // 卡路里
				targetText
						.setText(oneDecimalFormat.format(calories < 0 ? 0d
								: calories)
								+ "cal/"
								+ oneDecimalFormat.format(targetValue)
								+ "kcal");
				// Calories are divided by targetValue * 1000, the same as distance. With 150 cal
				// against a target of 0.3, that gives 150 / 0.3 / 1000 = 0.5, which is 50%.
				percentage = calories < 0 ? 0d : ((targetValue <= 0 ? 0d
						: calories / targetValue / 1000));
				
			} else {
				targetText
						.setText(oneDecimalFormat.format(calories < 0 ? 0d
								: calories)
								+ "cal/"
								+ oneDecimalFormat.format(targetValue * 1000)
								+ "cal");
				percentage = calories < 0 ? 0d : ((targetValue <= 0 ? 0d
						: calories / targetValue / 1000));
			}
			if (percentage >= 1 || targetValue == 0) {
				targetReached = true;
				percent = 100;
			} else {
				percent = percentage * 100;
			}
			percentText
					.setText(getResources().getString(R.string.tip_finished,
							oneDecimalFormat.format(percent))
							+ "%)");
			progressBar.setProgress((int) percent);
		}
	}

	/**
	 * 监听网络改变
	 */
	private void registerNetworkReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkStateReceiver(this);
		registerReceiver(networkReceiver, intentFilter);
	}

	/**
	 * Hours are not capped. 3725 s gives 62 min, which becomes 1 h and 2 min with 5 s left:
	 * "01:02:05". Under an hour, hour stays 0.
	 */
	public String formatTime(int second) {
		int minute = second / 60;
		int hour = 0;
		if (minute >= 60) {
			hour = minute / 60;
			minute = minute % 60;
		}
		second = second % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	@Override
	public void initData() {
		super.initData();
		loadUser();
		initMap();
		loadTargetSettings();
		startTimer();
		tracker = new RunDataDao(this);
		registerNetworkReceiver();

		RunActivity.targetSet = false;
		// Set after loadTargetSettings, so the first targetText uses the default HALF_EVEN
		// rounding. From here on values truncate: 2.97 formats as "2.9".
		oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);
		syncHelper = new ConfirmDialog(this);
	}

	public void startTimer() {
		handler.sendEmptyMessage(0);
	}

	public void stopTimer() {
		// Drops any queued message 0 before posting 1.
		handler.removeMessages(0);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onBackPressed() {
		// The back key does not finish the screen; it behaves like the back button.
		moveToBackground();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
		// Pairs with registerNetworkReceiver in initData.
		unregisterReceiver(networkReceiver);
		Log.d(TAG, "startrunactivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Baidu MapView needs the activity's lifecycle calls forwarded to it.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startLocating();
	}

	/**
	 * Field initialisers run at construction, before initData binds the services with these
	 * connections.
	 */
	private ServiceConnection runServiceConnection = new RunServiceConnection(
			this);

	private ServiceConnection stepServiceConnection = new StepServiceConnection(
			this);

	
}
