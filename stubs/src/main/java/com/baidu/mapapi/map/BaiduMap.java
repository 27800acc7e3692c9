// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served): keeps the overlays it is
// given. Overlays may be added from any thread, as with the SDK.
package com.baidu.mapapi.map;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setIndoorEnable(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	/** The overlays now on the map, oldest first. */
	public List<Overlay> getOverlays() {
		return overlays;
	}
}
