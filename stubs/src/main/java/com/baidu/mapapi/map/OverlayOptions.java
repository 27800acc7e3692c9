// Stand-in for the Baidu map SDK's OverlayOptions (the SDK is not served): what an overlay is made of.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay newOverlay();
}
