// Stand-in for the Baidu map SDK's Marker (the SDK is not served): an icon at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	private boolean draggable;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex, boolean draggable) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
		this.draggable = draggable;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
