/*
 * Passes step-service updates to the run activity: step counts go straight to the step text and
 * elapsedSeconds; each speed update records distance, speed and calorie, then posts the calorie to
 * the handler.
 */
package com.talviren.yunjoy.smart.movement;

import android.os.Message;
import android.util.Log;

import com.talviren.yunjoy.smart.movement.steppage.StepService;

class StepSensorListener implements StepService.OnSensorChangeListener{
	
	final StepServiceConnection owner;

	StepSensorListener(StepServiceConnection owner) {
		super();
		this.owner = owner;
	}

	public void onChange(int stepCount)
    {
	    owner.activity.stepText.setText(stepCount + "");
	    owner.activity.elapsedSeconds = stepCount;
    }

	@Override
    public void onSpeedChange(float speed,float distance,float calorie)
    {
		Log.d("StartRunActivity","speed:"+speed+",distance="+distance);
		owner.activity.latestDistance = distance;
		owner.activity.speeds.add(speed);
		owner.activity.calorieHistory.add(calorie);
		Message msg = new Message();
		// what 2 with a Float obj is the shape RunTickCallback's case 2 casts and adds.
		msg.obj = calorie;
		msg.what = 2;
		owner.activity.handler.sendMessage(msg);
    }
}
