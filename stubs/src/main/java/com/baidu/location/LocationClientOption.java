// Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served). The
// stand-in LocationClient reads the mode and the GPS switch; the other settings only concern the
// SDK's own service and are kept unused.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	boolean openGps;
	String coorType = "gcj02";
	boolean locationNotify;
	boolean ignoreKillProcess = true;
	boolean needLocationDescribe;
	boolean needLocationPoiList;
	boolean ignoreCacheException = true;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setLocationNotify(boolean notify) {
		locationNotify = notify;
	}

	public void setIgnoreKillProcess(boolean ignore) {
		ignoreKillProcess = ignore;
	}

	public void setIsNeedLocationDescribe(boolean need) {
		needLocationDescribe = need;
	}

	public void setIsNeedLocationPoiList(boolean need) {
		needLocationPoiList = need;
	}

	public void SetIgnoreCacheException(boolean ignore) {
		ignoreCacheException = ignore;
	}
}
