/*
 * Receives run progress from the run service and passes each new point list to the activity, which
 * stores it and redraws the track; distance changes are ignored.
 */
package com.talviren.yunjoy.smart.movement;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.talviren.yunjoy.smart.movement.service.RunProgressListener;

import java.util.List;

class RunServiceListener implements RunProgressListener{
	
	final RunServiceConnection owner;

	RunServiceListener(RunServiceConnection owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onDistanceChanged(double meters) {
	}

	@Override
	public void onPointsChanged(List<LatLng> points) {
		//经纬度集合回调
		Log.d("StartRunActivity", "经纬度集合回调：points="+points);
		owner.activity.trackPoints = points;
		owner.activity.drawTrack(points);
	}

}
