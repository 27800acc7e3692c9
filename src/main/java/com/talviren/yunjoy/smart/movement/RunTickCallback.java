/*
 * Runs the run screen's messages by what code: 0 is a once-a-second tick that advances the timer
 * and time-goal progress and schedules the next tick, 1 stops ticking, 2 adds a calorie increment,
 * and 3 shows a loading dialog whose confirm finishes the activity.
 */
package com.talviren.yunjoy.smart.movement;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talviren.yunjoy.R;

class RunTickCallback implements Handler.Callback{
	
	final StartRunActivity activity;

	RunTickCallback(StartRunActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.stepCount ++;
			activity.timeText.setText(activity.formatTime(activity.stepCount));
			if (LossType.TIME.getValue().equals(activity.lossWay)) {
				activity.targetText.setText(activity.oneDecimalFormat.format(activity.stepCount < 0 ? 0 : activity.stepCount / 60.0) + "min/"
						+ activity.oneDecimalFormat.format(activity.targetValue) + "min");
				double rate = (activity.stepCount < 0) ? 0 : (activity.stepCount / 60.0 / activity.targetValue);
				if (rate >= 1 || activity.targetValue == 0) {
					activity.targetReached = true;
					rate = 100;
				}else{
					rate = rate * 100;
				}
				Log.d("StartRunActivity","rate="+rate);
				activity.percentText.setText(activity.getResources().getString(R.string.history_run_percent, activity.oneDecimalFormat.format(rate)) + "%)");
				activity.progressBar.setProgress(((Double) rate).intValue());
			}
			activity.updateProgress();
			// Removing pending ticks before scheduling keeps a single tick queued, so extra sends
			// of 0 cannot speed up the timer.
			activity.handler.removeMessages(0);
			activity.handler.sendEmptyMessageDelayed(0,1000);
			break;
		case 1:
			activity.handler.removeMessages(0);
			break;
		case 2:
			if(activity.elapsedSeconds > 0){
				// msg.obj must be a Float; calories are counted only once elapsedSeconds is
				// positive.
				activity.calories += (Float) msg.obj;
				activity.calorieText.setText(activity.twoDecimalFormat.format(activity.calories / 1000) + "");
			}
			break;
		case 3:
			activity.syncHelper.showDialog(R.layout.dialog_loading);
			activity.syncHelper.setListener(new FinishCallbackImpl(this));
			break;
		}
		
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
