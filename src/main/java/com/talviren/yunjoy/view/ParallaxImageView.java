/*
 * Image view that draws its content shifted up by half of a translation value set from outside, so
 * it moves at half that value's rate.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视差文件
 */
public class ParallaxImageView extends ImageView 
{

	private int currentTranslation;

	public ParallaxImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Saving and restoring keeps the shift from leaking into later drawing on the same canvas.
		canvas.save();
		// Unary minus binds before the division, and integer division truncates toward zero: a
		// translation of 101 shifts the image by -50 px.
		canvas.translate(0, -currentTranslation / 2);//x平移，y平移
		super.draw(canvas);
		canvas.restore();
	}

	public void setCurrentTranslation(int currentTranslation) {
		this.currentTranslation = currentTranslation;
		// Redraws so the new offset takes effect.
		invalidate();
	}
}
