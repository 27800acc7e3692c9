// Stand-in for the Baidu map SDK's Overlay (the SDK is not served): a thing kept on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
