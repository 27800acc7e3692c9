/*
 * Parses the run's points JSON into LatLng values and, if any exist, marks the first as start,
 * draws the route through all, and marks the last as end.
 */
package com.talviren.yunjoy.smart.movement;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.List;

class PointsLoader implements Runnable{
	
	final ResultFragment fragment;

	PointsLoader(ResultFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String pointsStr = fragment.run.getPoints();
		Gson gson = new Gson();
		List<LatLng> latLngs = null;
		try {
			latLngs = gson.fromJson(pointsStr,new PointsListType(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(latLngs != null && latLngs.size() > 0){
			fragment.addMarker(latLngs.get(0), fragment.startIcon);
			fragment.drawRoute(latLngs);
			fragment.addMarker(latLngs.get(latLngs.size() - 1), fragment.endIcon);
		}
	}
	
}
