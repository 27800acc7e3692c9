package com.talviren.yunjoy.smart.movement.steppage;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.dto.UserDto;

/**
 * 计步服务: counts steps from the step sensor while bound, and every few seconds reports the
 * speed, the distance and the calories of the steps made since the last report.
 * Detection starts when the service is created; release() pauses it, startStepDetector() goes on.
 */
public class StepService extends Service implements SensorEventListener {

	/**
	 * Step and movement callbacks, on the main thread.
	 */
	public interface OnSensorChangeListener {
		/**
		 * @param stepCount steps counted since the service was created
		 */
		void onChange(int stepCount);

		/**
		 * @param speed    m/s over the last report period
		 * @param distance metres walked since the service was created
		 * @param calorie  calories burnt in the last report period, in cal (1/1000 kcal)
		 */
		void onSpeedChange(float speed, float distance, float calorie);
	}

	public class MyBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	/** 速度计算周期 */
	private static final long REPORT_INTERVAL_MS = 5000;
	/** 没有身高体重时的默认值 */
	private static final float DEFAULT_WEIGHT_KG = 60f;
	private static final float DEFAULT_HEIGHT_CM = 170f;
	/** Running: kcal = weight (kg) × distance (km) × 1.036 */
	private static final float KCAL_PER_KG_KM = 1.036f;

	private final IBinder binder = new MyBinder();
	private final Handler handler = new Handler();
	private final Runnable reportTask = new Runnable() {
		@Override
		public void run() {
			report();
			handler.postDelayed(this, REPORT_INTERVAL_MS);
		}
	};
	private SensorManager sensorManager;
	private OnSensorChangeListener listener;
	private boolean detecting;
	private int stepCount;
	private float distance;
	private int reportedSteps;
	private long reportedAt;
	private float strideMeters;
	private float weightKg;

	@Override
	public void onCreate() {
		super.onCreate();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		weightKg = DEFAULT_WEIGHT_KG;
		float heightCm = DEFAULT_HEIGHT_CM;
		UserDto user = UserSession.getInstance(this).getUser();
		if (user != null) {
			weightKg = parse(user.getWeight(), DEFAULT_WEIGHT_KG);
			heightCm = parse(user.getHeight(), DEFAULT_HEIGHT_CM);
		}
		// 步幅约为身高的0.45倍
		strideMeters = heightCm * 0.45f / 100f;
		startStepDetector();
	}

	private static float parse(String value, float fallback) {
		try {
			float f = Float.parseFloat(value.trim());
			return f > 0 ? f : fallback;
		} catch (Exception e) {
			return fallback;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	public void setOnSensorChangeListener(OnSensorChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts or resumes counting with the step detector sensor.
	 */
	public void startStepDetector() {
		if (detecting) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		if (sensor == null) {
			return;
		}
		detecting = true;
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		reportedAt = SystemClock.elapsedRealtime();
		handler.postDelayed(reportTask, REPORT_INTERVAL_MS);
	}

	/**
	 * Pauses counting; steps made meanwhile are not counted. The steps since the last report are
	 * reported first.
	 */
	public void release() {
		if (!detecting) {
			return;
		}
		report();
		detecting = false;
		sensorManager.unregisterListener(this);
		handler.removeCallbacks(reportTask);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		stepCount++;
		if (listener != null) {
			listener.onChange(stepCount);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void report() {
		long now = SystemClock.elapsedRealtime();
		float meters = (stepCount - reportedSteps) * strideMeters;
		float seconds = (now - reportedAt) / 1000f;
		reportedSteps = stepCount;
		reportedAt = now;
		distance += meters;
		float speed = seconds > 0 ? meters / seconds : 0;
		float calorie = weightKg * meters / 1000f * KCAL_PER_KG_KM * 1000f;
		if (listener != null) {
			listener.onSpeedChange(speed, distance, calorie);
		}
	}
}
