/*
 * Binds the run activity to the run service: on connection it stores the service on the activity,
 * starts it, and registers a RunServiceListener that forwards track points back to the activity.
 * Disconnection is only logged.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.talviren.yunjoy.smart.movement.service.RunServiceBinder;

class RunServiceConnection implements ServiceConnection{
	
	final StartRunActivity activity;

	RunServiceConnection(StartRunActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.i("StartRunActivity", "RunService onServiceConnected");
		// The binder must be a RunServiceBinder, or this cast throws.
		RunServiceBinder runServiceBinder = (RunServiceBinder)service;
		activity.runService = runServiceBinder.getService();
		activity.runService.start();
		activity.runService.setListener(new RunServiceListener(this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.i("StartRunActivity", "onServiceDisconnected");
	}

}
