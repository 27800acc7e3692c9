/*
 * Callback through which RunService reports the running total distance and the recorded path.
 */
package com.talviren.yunjoy.smart.movement.service;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 路程变化回调接口
 */
public interface RunProgressListener {
    void onDistanceChanged(double distance);
    void onPointsChanged(List<LatLng> points);
}
