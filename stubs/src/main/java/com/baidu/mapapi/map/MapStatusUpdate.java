// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served): a change of the map's
// centre or of its zoom level, which the stand-in map, drawing no map, has no use for.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
