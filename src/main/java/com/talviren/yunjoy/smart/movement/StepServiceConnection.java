/*
 * On connecting to the step service, stores it on the activity and attaches a StepSensorListener
 * so sensor updates reach the run screen; disconnection is only logged.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.talviren.yunjoy.smart.movement.steppage.StepService;

class StepServiceConnection implements ServiceConnection{
	
	final StartRunActivity activity;

	StepServiceConnection(StartRunActivity activity) {
		super();
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder binder)
    {
	    Log.i("StartRunActivity", "stepservice onServiceConnected");
	    // The binder must be StepService.MyBinder, or the cast throws.
	    activity.stepService = ((StepService.MyBinder)binder).getService();
	    activity.stepService.setOnSensorChangeListener(new StepSensorListener(this));
    }

    public void onServiceDisconnected(ComponentName name)
    {
    	Log.i("StartRunActivity", "onServiceDisconnected");
    }

}
