/*
 * Sends custom commands to the connected audio device through the application's Bluetooth manager
 * and records which mode sent the last one. Each send method builds a key from a type and code
 * pair and passes it with its arguments to sendRaw, which does nothing once the manager is absent.
 * Each send overwrites the listener field, and BluetoothEventListener reads it to decide which
 * broadcast a reply becomes, so the last sender wins.
 */
package com.talviren.yunjoy.smart;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.smart.movement.YesNo;

import java.util.HashMap;

public class BluetoothController {

	private HashMap<String, Activity> activityMap = new HashMap<String, Activity>();

	private Context context;

	/**
	 * Mode of the most recent send. Replies are routed by it.
	 */
	SmartMode listener;

	private com.actions.ibluz.manager.ManagerApi manager;

	/**
	 * The context must be an Activity, because the manager is fetched through its application.
	 * When a manager exists, construction syncs the time, marks the manager running and installs
	 * the reply listener.
	 */
	public BluetoothController(Context context) {
		this.context = context;
		this.manager = getApp().getBluzManager();
		if (this.manager != null) {
			this.manager.syncTime();
			this.manager.setRunning(true);
			this.manager.setCustomListener(new BluetoothEventListener(this));
		}
	}
	
	private int getConfirmCode(YesNo flag) {
		// YES and NO each map to their own key. Any other flag, including null, gives -1, and
		// sendAnswer then sends nothing.
		int key = -1;
		if (YesNo.YES.equals(flag)) {
			key = buildKey(4, 133);
		} else if (YesNo.NO.equals(flag)) {
			key = buildKey(4, 134);
		}
		return key;
	}

	private int getModeCode(int mode) {
		// Only modes 0, 1 and 2 map to keys. Other values give -1.
		int key = -1;
		if (mode == 0) {
			key = buildKey(4, 135);
		} else if (mode == 1) {
			key = buildKey(4, 136);
		} else if (mode == 2) {
			key = buildKey(4, 137);
		}
		return key;
	}

	private MyApplication getApp() {
		return (MyApplication) getActivity().getApplication();
	}

	private int getSourceCode() {
		return buildKey(4, 129);
	}

	private int getNextCode() {
		return buildKey(4, 131);
	}

	private int getPrevCode() {
		return buildKey(3, 131);
	}

	private int getInfoCode() {
		return buildKey(3, 138);
	}

	public int buildKey(int type, int code) {
		return com.actions.ibluz.manager.BluzManager.toCode(type, code);
	}

	public Context getContext() {
		return context;
	}

	public void sendKey(int key) {
		// The argument is a mode index, not a key. It is replaced by its mapped key, and an
		// unmapped mode is dropped.
		key = getModeCode(key);
		if (key != -1) {
			Log.d(getClass().getCanonicalName(), "蓝牙音乐：key="+key);
			this.sendRaw(key, 0, 0, null);
		}
	}

	public void sendVolume(int sValuse, int blightnessValues, int vValuse, SmartMode listener) {
		this.listener = listener;
		int key = getNextCode();
		if (key != -1) {
			// pack the three values into one int, one byte each
			int values = 0;
			// Each value must lie in 0 to 255 to stay in its own byte. For example, 3, 5 and 7
			// pack to 0x030507, which is 197895.
			values = values | (sValuse << 16);
			values = values | (blightnessValues << 8);
			values = values | (vValuse << 0);
			this.sendRaw(key, 0, values, null);
		}
	}

	public void sendRaw(int key, int arg0, int arg1, byte[] arg2) {
		if (manager != null) {
			manager.sendCustomCommand(key, arg0, arg1, arg2);
			Log.d(this.getClass().getCanonicalName(), "key="+key);
		}
	}

	public void sendMode(int mode, SmartMode listener) {
		this.listener = listener;
		int key = getNextCode();
		Log.d(this.getClass().getCanonicalName(), "key="+key);
		if (key != -1) {
			// The mode goes in the first argument, with 80 as the second.
			this.sendRaw(key, mode, 80, null);
		}
	}

	public void sendHeartbeat(SmartMode listener) {
		this.listener = listener;
		int key = getInfoCode();
		if (key != -1) {
			this.sendRaw(key, 0, 0, null);
		}
	}

	public void sendAnswer(SmartMode listener, YesNo flag) {
		this.listener = listener;
		int key = getConfirmCode(flag);
		if (key != -1) {
			this.sendRaw(key, 0, 0, null);
		}
	}

	/**
	 * Casts the stored context, so a non-Activity context throws ClassCastException.
	 */
	public Activity getActivity() {
		return ((Activity) context);
	}

	public void sendItem(int index, SmartMode listener) {
		this.listener = listener;
		int key = getSourceCode();
		if (key != -1) {
			this.sendRaw(key, index, 0, null);
		}
	}

	public void sendStatus(SmartMode listener) {
		this.listener = listener;
		int key = getPrevCode();
		if (key != -1) {
			this.sendRaw(key, 0, 0, null);
		}
	}

	/**
	 * Requires a manager. Afterwards the manager is null, so later sends do nothing. The manager
	 * keeps running and keeps its reply listener: the device page owns the one and has taken the
	 * other back (SmartFragment.onResume) by the time a closing screen gets here.
	 */
	public void release() {
		manager.isReady();
		manager = null;
	}
}
