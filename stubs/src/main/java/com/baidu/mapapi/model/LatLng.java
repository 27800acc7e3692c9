// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the SDK is not served): a point
// of latitude and longitude in degrees. Gson writes and reads it by its two fields.
package com.baidu.mapapi.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "latitude: " + latitude + ", longitude: " + longitude;
	}
}
