/*
 * Receives location callbacks for RunService and updates the service's fields directly. Each fix
 * whose coordinates differ from the previous one adds its straight-line distance to totalDistance,
 * becomes the new last point, is appended to the path, and is reported through the service's
 * RunProgressListener.
 */
package com.talviren.yunjoy.smart.movement.service;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

class RunLocationListener implements BDLocationListener {
    final  RunService service;

    RunLocationListener(RunService service) {
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location&&location.getLocType()!=BDLocation.TypeServerError) {
            Log.i(getClass().getCanonicalName(), "定位回调咯.....=" +
                            location.getNetworkLocationType() + ",精度值：" + location.getRadius() +
                            ",当前速度：" + location.getSpeed()
            );
            // lastLat and lastLng start at 0, so any first fix away from 0,0 counts as a move;
            // repeated identical fixes are skipped and add no distance or duplicate points.
            if(service.lastLat!=location.getLatitude()||service.lastLng!=location.getLongitude()){
                service.lastLat=location.getLatitude();
                service.lastLng=location.getLongitude();
                LatLng startSpot=new LatLng(service.lastLat, service.lastLng);
                // A failure while measuring or reporting distance is only logged; the point is
                // still stored below.
                try {
                    service.totalDistance = service.totalDistance + DistanceUtil.getDistance(service.lastLatLng, startSpot);
                    service.listener.onDistanceChanged(service.totalDistance);
                    Log.d(getClass().getCanonicalName(), "总距离:" +
                            "alldistance=" + service.totalDistance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                service.lastLatLng = startSpot;
                service.points.add(service.lastLatLng);
                if(service.listener!=null)service.listener.onPointsChanged(service.points);
                Log.d(getClass().getCanonicalName(), "onReceiveLocation" +
                        "" + " points=" +service.points+",location=" + location);
            }
        } else {
            Log.d(getClass().getCanonicalName(), "onReceiveLocation else");
        }
    }
}
