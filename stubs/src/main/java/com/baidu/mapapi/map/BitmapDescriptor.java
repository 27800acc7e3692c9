// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served): a marker's icon, which
// the stand-in map does not draw.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
