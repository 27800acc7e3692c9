/*
 * Lets the user drag a small selector view across a round color image and reports the color under
 * it. Each move shifts the selector's bounds by the finger's raw delta. The move is kept only
 * while the selector stays inside the wheel's radius, and each kept move samples the picker bitmap
 * and passes the channels to pickerView.callback. Geometry and the bitmap are stored in
 * pickerView's shared fields on the first touch.
 */
package com.talviren.yunjoy.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

class ColorPickerTouchListener implements View.OnTouchListener {
	final ColorPickerView pickerView;
	int lastY;
	int lastX;

	ColorPickerTouchListener(ColorPickerView pick) {
		this.pickerView = pick;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		// Runs once, while pickerView.width is still 0: width becomes the picker radius and height
		// the selector radius, each half an image width. The drawable must be a BitmapDrawable, or
		// the cast throws.
		if (pickerView.width == 0) {
			pickerView.width = pickerView.pickerImage.getWidth() / 2;
			pickerView.height = pickerView.touchImage.getWidth() / 2;
			pickerView.centerX = pickerView.pickerImage.getRight()
					- pickerView.width;
			pickerView.centerY = pickerView.pickerImage.getBottom()
					- pickerView.pickerImage.getHeight() / 2;
			pickerView.bitmap = ((BitmapDrawable) pickerView.pickerImage
					.getDrawable()).getBitmap();
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			// Stops a scrolling parent from taking over the drag.
			pickerView.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			int left = v.getLeft() + dx;
			int top = v.getTop() + dy;
			int right = v.getRight() + dx;
			int bottom = v.getBottom() + dy;
			pickerView.selectorX = right - pickerView.height;
			pickerView.selectorY = bottom - pickerView.height;
			float distance = (float) Math
					.sqrt((pickerView.centerY - pickerView.selectorY)
							* (pickerView.centerY - pickerView.selectorY)
							+ (pickerView.centerX - pickerView.selectorX)
							* (pickerView.centerX - pickerView.selectorX));
			// Center distance plus half the selector radius must stay within the picker radius: a
			// 400 px picker and a 40 px selector allow 200 - 10 = 190 px. A rejected move leaves
			// lastX/lastY as they were, so later deltas count from the last accepted point.
			if (distance + pickerView.height / 2 <= pickerView.width) {
				v.layout(left, top, right, bottom);
				// Samples at the selector center, measured from the picker image's top-left
				// corner.
				int touchColor = pickerView.bitmap.getPixel(pickerView.selectorX
						- pickerView.pickerImage.getLeft(), pickerView.selectorY
						- pickerView.pickerImage.getTop());
				if (pickerView.callback != null) {
					pickerView.callback.onColorSelected(Color.red(touchColor),
							Color.blue(touchColor), Color.green(touchColor));
				}
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
			}
			pickerView.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		// Returning false lets the view's own onTouchEvent run as well.
		return false;
	}
}
