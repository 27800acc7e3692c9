package com.talviren.materialcalendarviewlib.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draws a dot below a given date
 */
public class DotSpan implements LineBackgroundSpan {

    public static final float DEFAULT_RADIUS = 3;

    private final float radius;
    private final int color;

    /**
     * Use the default radius and color
     */
    public DotSpan() {
        // A color of 0 means "keep the paint's current color", so a fully transparent dot cannot
        // be requested.
        radius = DEFAULT_RADIUS;
        color = 0;
    }

    /**
     * Specify a radius
     *
     * @param radius radius for the dot
     */
    public DotSpan(float radius) {
        this.radius = radius;
        this.color = 0;
    }

    /**
     * Specify a radius and color
     *
     * @param radius radius for the dot
     * @param color  color for the dot
     */
    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    /**
     * Set the dot color. Uses default radius
     *
     * @param color color to use for date
     */
    public DotSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }


    @Override
    public void drawBackground(
            Canvas canvas, Paint paint,
            int left, int right, int top, int baseline, int bottom,
            CharSequence charSequence,
            int start, int end, int lineNum
    ) {
        int oldColor = paint.getColor();
        if (color != 0) {
            paint.setColor(color);
        }
        // Integer division centers x: left 0 and right 41 give 20. Centering at bottom + radius
        // puts the circle's top edge on the line bottom.
        canvas.drawCircle((left + right) / 2, bottom + radius, radius, paint);
        // The paint is shared with the text drawing, so its color is restored.
        paint.setColor(oldColor);
    }
}
