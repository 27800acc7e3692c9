/*
 * Draws a debug overlay of an arc's geometry: when a geometry is present, onDraw paints connecting
 * lines, radius circles and coloured marker points taken from its fields. Both paints are
 * anti-aliased. The line paint gets a 1 dp stroke once in the constructor and only its colour
 * changes per group, while the point paint keeps its default fill style. Sizes in dp go through
 * dpToPx, which uses the horizontal dpi.
 */
package com.talviren.yunjoy.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Use in debug/developper mode to check /edit arc geometry
 */
public class ArcDebugView extends View {

    private ArcGeometry geometry;
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArcDebugView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcDebugView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Stroke style makes the radius circles in drawHighlights draw as outlines rather than
        // filled discs that would hide each other.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(1));
    }

    private void drawAll(Canvas canvas) {
        // Later calls paint over earlier ones, so the points drawn last stay visible on top of the
        // lines and circles.
        drawLines(canvas);
        drawHighlights(canvas);
        drawPoints(canvas);
    }

    // start / end / third / side / center points
    private void drawPoints(Canvas canvas) {
        pointPaint.setColor(0xFFF44336);
        canvas.drawCircle(geometry.startPoint.x, geometry.startPoint.y, dpToPx(2), pointPaint);

        pointPaint.setColor(0xFFFF9800);
        canvas.drawCircle(geometry.endPoint.x, geometry.endPoint.y, dpToPx(2), pointPaint);

        pointPaint.setColor(0xFF795548);
        canvas.drawCircle(geometry.thirdPoint.x, geometry.thirdPoint.y, dpToPx(2), pointPaint);

        pointPaint.setColor(0xFF4CAF50);
        // Both side points are drawn whatever the direction, at 3 dp instead of 2 dp so they stand
        // out from the other markers.
        canvas.drawCircle(geometry.sidePoints[ArcDirection.RIGHT.index].x, geometry.sidePoints[ArcDirection.RIGHT.index].y, dpToPx(3), pointPaint);
        pointPaint.setColor(0xFF9C27B0);
        canvas.drawCircle(geometry.sidePoints[ArcDirection.LEFT.index].x, geometry.sidePoints[ArcDirection.LEFT.index].y, dpToPx(3), pointPaint);

        pointPaint.setColor(0xFF424242);
        canvas.drawCircle(geometry.centerPoint.x, geometry.centerPoint.y, dpToPx(2), pointPaint);
    }

    // triangle between start, end and the side point of the current direction
    private void drawLines(Canvas canvas) {
        linePaint.setColor(0xFF9C27B0);
        canvas.drawLine(geometry.startPoint.x, geometry.startPoint.y, geometry.endPoint.x, geometry.endPoint.y, linePaint);
        // sidePoints is indexed by the direction's index, RIGHT 0 and LEFT 1, so this picks the
        // side point for the geometry's current direction.
        canvas.drawLine(geometry.startPoint.x, geometry.startPoint.y, geometry.sidePoints[geometry.direction.index].x, geometry.sidePoints[geometry.direction.index].y, linePaint);
        canvas.drawLine(geometry.endPoint.x, geometry.endPoint.y, geometry.sidePoints[geometry.direction.index].x, geometry.sidePoints[geometry.direction.index].y, linePaint);
    }

    // Radius circles around the two end points and the side point of the current direction
    private void drawHighlights(Canvas canvas) {
        linePaint.setColor(0xFF2196F3);
        // Each circle uses the arc's radius and is drawn in outline because linePaint is stroked.
        canvas.drawCircle(geometry.startPoint.x, geometry.startPoint.y, geometry.radius, linePaint);
        canvas.drawCircle(geometry.endPoint.x, geometry.endPoint.y, geometry.radius, linePaint);

        linePaint.setColor(0xFF64DD17);
        canvas.drawCircle(geometry.sidePoints[geometry.direction.index].x, geometry.sidePoints[geometry.direction.index].y, geometry.radius, linePaint);
    }

    // converts dp to px using the horizontal dpi
    public int dpToPx(int dp) {
        // The factor is xdpi divided by 160. For example, an xdpi of 320 turns 2 dp into 320 / 160
        // * 2 = 4 px.
        return (int) Math.round(getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while geometry is null, which keeps the draw helpers from dereferencing
        // it.
        if (geometry != null) {
            drawAll(canvas);
        }
    }
}
