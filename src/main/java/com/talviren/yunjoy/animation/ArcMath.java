package com.talviren.yunjoy.animation;

import android.view.View;

/**
 * A trig utility class for ArcGeometry
 */
class ArcMath {

    // x of the view's center
    public static float centerX(View view) {
        // Integer division halves the width before adding, so odd sizes round down. For example,
        // width 5 adds 2.
        return view.getX() + view.getWidth() / 2;
    }

    // y of the view's center
    public static float centerY(View view) {
        return view.getY() + view.getHeight() / 2;
    }

    // radians -> degrees
    public static float acosDegrees(double in) {
        // The input is a cosine in [-1, 1], and the result is 0 to 180 degrees. Outside that range
        // Math.acos gives NaN.
        return (float) Math.toDegrees(Math.acos(in));
    }

    // input in degrees
    public static float sinDegrees(double in) {
        return (float) Math.sin(Math.toRadians(in));
    }

    // input in degrees
    public static float cosDegrees(double in) {
        return (float) Math.cos(Math.toRadians(in));
    }

}
