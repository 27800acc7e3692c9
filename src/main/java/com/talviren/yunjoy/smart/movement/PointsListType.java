/*
 * Gson type token that captures List<LatLng> so parsed JSON elements become LatLng objects.
 */
package com.talviren.yunjoy.smart.movement;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PointsListType extends TypeToken<List<LatLng>>{
	
	final PointsLoader owner;

	PointsListType(PointsLoader owner) {
		super();
		this.owner = owner;
	}
	
}
