// Stand-in for the Baidu map SDK's MapView (the SDK and its map tiles are not served): a plain view
// that draws the lines and markers of its BaiduMap on a blank ground, around the map's centre at
// the map's zoom level (Web Mercator scale, 256 px tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFEDEAE2);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEDEAE2);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
		invalidate();
	}

	private float x(LatLng p, LatLng c, double scale) {
		return (float) (getWidth() / 2 + (p.longitude - c.longitude) / 360 * scale);
	}

	private float y(LatLng p, LatLng c, double scale) {
		return (float) (getHeight() / 2 - (mercator(p.latitude) - mercator(c.latitude)) / (2 * Math.PI) * scale);
	}

	private static double mercator(double latitude) {
		double r = Math.toRadians(latitude);
		return Math.log(Math.tan(Math.PI / 4 + r / 2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LatLng c = map.getCenter();
		if (c == null) {
			return;
		}
		double scale = 256 * Math.pow(2, map.getZoom());
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Polyline) {
				Polyline line = (Polyline) o;
				List<LatLng> points = line.getPoints();
				paint.setColor(line.color);
				paint.setStrokeWidth(line.width);
				for (int i = 1; i < points.size(); i++) {
					canvas.drawLine(x(points.get(i - 1), c, scale), y(points.get(i - 1), c, scale),
							x(points.get(i), c, scale), y(points.get(i), c, scale), paint);
				}
			}
		}
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Marker && ((Marker) o).icon != null) {
				Marker marker = (Marker) o;
				Drawable icon = getResources().getDrawable(marker.icon.resourceId);
				int px = (int) x(marker.getPosition(), c, scale);
				int py = (int) y(marker.getPosition(), c, scale);
				int w = icon.getIntrinsicWidth() / 2;
				icon.setBounds(px - w, py - icon.getIntrinsicHeight(), px + w, py);
				icon.draw(canvas);
			}
		}
	}
}
