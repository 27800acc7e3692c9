// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served): keeps the overlays, the
// centre and the zoom level it is given, and has its MapView redraw them. Overlays may be added
// from any thread, as with the SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

	private final MapView view;
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private LatLng center;
	private float zoom = 12f;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setIndoorEnable(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		view.postInvalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		view.postInvalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.postInvalidate();
	}

	/** The overlays now on the map, oldest first. */
	public List<Overlay> getOverlays() {
		return overlays;
	}

	LatLng getCenter() {
		return center;
	}

	float getZoom() {
		return zoom;
	}
}
