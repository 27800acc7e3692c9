// Stand-in for the Baidu location SDK's BDLocation (the SDK is not served): one fix, made by the
// stand-in LocationClient from an android.location.Location. Coordinates stay as Android gives
// them (WGS-84); the stand-in does no bd09ll conversion.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private final int locType;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float speed;
	private final String networkLocationType;

	BDLocation(Location location) {
		boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
		locType = gps ? TypeGpsLocation : TypeNetWorkLocation;
		networkLocationType = gps ? null : "wf";
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		// km/h, as the SDK gives it
		speed = location.getSpeed() * 3.6f;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}
}
