/*
 * Runnable run when a run ends; it reads the StartRunActivity's fields directly. A run longer than
 * 5 m with at least 10 steps becomes a RunData row: the raw speed and calorie samples are reduced
 * to ten smoothed values each, stored as JSON with the track points, saved through the activity's
 * tracker, and handed to FinishRunActivity before the activity finishes. Shorter runs only post
 * message 3 to the activity's handler.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.google.gson.Gson;

/**
 * 跑步结束常处理数据
 */
class RunFinishTask implements Runnable {

	final StartRunActivity activity;

	RunFinishTask(StartRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.currentDistance>5&&activity.stepCount>=10){//大于5米且步数不小于10才保存
			long time = System.currentTimeMillis();
			RunData rundatadto = new RunData();
			rundatadto.setDate(time);
			String date = TimeUtils.formatMillis(time,"yyyy-MM-dd");
			rundatadto.setSimpleDate(date);
			rundatadto.setTime(activity.stepCount);
			rundatadto.setStep(activity.elapsedSeconds);
			rundatadto.setDistance(activity.currentDistance);
			// step sets the smoothing window width: 45 steps give 4.5, which takes the wide branch
			// below, while under 20 steps the narrow branch is taken.
			float step = activity.stepCount/10f;//十等份分取每等份平均速度
			//取10个平均值来计算
				if(step<2){
					float kalSum = 0;
					// Each branch always appends exactly ten entries to each list, using windows
					// that start at i and slide by one sample; a missing index adds 0 but the
					// divisor stays fixed, so windows that run past the data give lower averages.
					for (int i=0;i<10;i++){
						float speedTotal = 0;
						for (int j=i;j<=i+2;j++){
							if(j<activity.speeds.size()){//超出数据index不改变值不参与计算
							speedTotal+=activity.speeds.get(j);}
						}
						activity.smoothedSpeeds.add(speedTotal/3);
						float kalTotal = 0;
						for (int j=i;j<=i+1;j++){
							if(j<activity.calorieHistory.size()) {//超出数据index不改变值不参与计算
								kalTotal += activity.calorieHistory.get(j);
							}
						}
						kalSum=kalTotal/2+kalSum;
						activity.distanceHistory.add(kalSum);
					}
				}else if (step>=2){
					float kalTotal = 0;
					// For step 4.5, ceil is ceil(2.25)+1 = 4, so speeds i..i+4 are averaged over 5
					// and calories i..i+3 over 4.
					int ceil = (int) Math.ceil(step/2.0)+1;
					for (int i=0;i<10;i++){
						float speedTotal = 0;
						for (int j=i;j<=i+ceil;j++){
							if(j<activity.speeds.size()) {//超出数据index不改变值不参与计算
								speedTotal += activity.speeds.get(j);
							}
						}
						activity.smoothedSpeeds.add(speedTotal/(ceil+1));
						float  f= 0;
						for (int j=i;j<=i+ceil-1;j++){
							if(j<activity.calorieHistory.size()) {
								f += activity.calorieHistory.get(j);
							}
						}
						// kalTotal is carried across iterations, so each entry here is a running
						// total, as kalSum is in the short branch.
						kalTotal=f/ceil+kalTotal;
						activity.distanceHistory.add(kalTotal);
					}
				}
				Log.d("StartRunActivity", "speeds=" + activity.smoothedSpeeds + ","
						+ "cals=" + activity.distanceHistory);
				Gson gson = new Gson();
				String s = gson.toJson(activity.smoothedSpeeds);
				String s1 = gson.toJson(activity.distanceHistory);
				rundatadto.setSpeed(s);
				rundatadto.setKals(s1);
				double v = activity.calories;
				rundatadto.setKal(v);
				rundatadto.setLossType(activity.lossWay);
				double v1 = activity.targetValue;
				rundatadto.setTargetValue(v1);
				rundatadto.setComplete(activity.targetReached);
				String s2 = gson.toJson(activity.trackPoints);
				rundatadto.setPoints(s2);
					activity.tracker.save(rundatadto);
				Log.d("StartRunActivity","rundatadto="+activity.tracker.loadAll());
				// RunData is Serializable, so the whole row travels as an Intent extra.
				activity.startActivity(new Intent(activity,FinishRunActivity.class)
						.putExtra("com.talviren.yunjoy.RUN_HISTORY_RUNDATADTO",rundatadto));
				activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
				RunActivity.targetSet =true;
				activity.finish();
		}else{
			activity.handler.sendEmptyMessage(3);
		}

	}
}
