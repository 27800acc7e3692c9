/*
 * Draws a circular dial with 60 ticks labelled 0 to 110 in steps of 10, an arc from 12 o'clock to
 * the last touched angle, a gradient-filled sector under that arc, and a white hub at the centre.
 * onSizeChanged derives the centre and radii from the padded size. onTouchEvent passes each touch
 * to updateAngleFromTouch, which turns it into sweepAngle and requests a redraw. onDraw then
 * recomputes every point from sweepAngle. getAngleText maps the full 360 degrees onto 120 dial
 * units, which matches the tick labels.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 描述：圆形尺子
 */
public class CircularScaleView extends View {

    /**
     * Content size excludes padding, and the centre is the middle of the content area, offset by
     * the left and top padding.
     */
    private int contentHeight = 0;
    private int contentWidth = 0;
    /**
     * Set in onSizeChanged; until then they stay 0, so drawing and touch tests are centred on the
     * view's top-left corner.
     */
    private int centerX = 0;
    private int centerY = 0;

    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * 尺子外边缘的半径
     */
    private int outerRadius = 0;

    /**
     * 中心圆的半径
     */
    private int handleRadius = 0;

    /**
     * 2dp in pixels, set in onSizeChanged; it is the width of the outer ring and the hub outline,
     * and it enlarges the inner arc's rectangle in onDraw.
     */
    private int strokeWidth = 0;
    /**
     * 每个刻度之间的旋转角度
     */
    private int tickAngleStep = 0;

    /**
     * 圆环的半径
     */
    private int arcRadius = 0;

    /**
     * 尺子外边缘与控件边缘的距离
     */
    private int ringMargin = 50;

    /**
     * 中心圆上的路径起点坐标
     */
    private float startX = 0;
    private float startY = 0;

    /**
     * 渐变圆弧起点
     */
    private float gradientStartX = 0;
    private float gradientStartY = 0;

    /**
     * 中心圆上当前角度处的坐标
     */
    private float endX = 0;
    /**
     * Recomputed in onDraw before fillPathWithGradient reads them as the gradient's end point.
     */
    private float endY = 0;

    /**
     * 圆环上当前角度处的坐标
     */
    private float handleX = 0;
    private float handleY = 0;

    /**
     * 圆环的起始角度，从x轴方向开始，从下向上，就是y轴的负方向，
     * PS:都是x轴正方向为0度，然后顺时针每圈360度
     */
    private float startAngle = -90;
    /**
     * 圆环角度增量
     */
    private float sweepAngle = 0;
    /**
     * Shared accent colour for the ring, ticks, labels, arc, hub outline and the far end of the
     * fill gradient.
     */
    private final int primaryColor = Color.rgb(21, 205, 233);

    public CircularScaleView(Context context) {
        super(context);
    }

    public CircularScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 把dp单位转换成px单位,后续需要将dp为单位的数值时都要调用此方法
     *
     * @param dpValue
     * @return
     */
    private int dpToPx(int dpValue) {
        // Rounds to the nearest pixel: at density 2.0, 8dp gives 16.5, which truncates to 16.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 更新角度
     *
     * @param x
     * @param y
     */
    private void updateAngleFromTouch(float x, float y) {
        // sweepAngle is the clockwise angle from 12 o'clock to the touch point. Each quadrant
        // builds it from atan of the two offsets, and inside a branch the divisor is never zero.
        // Example: a touch 100px right of and 100px above the centre gives atan(1) = 45 degrees;
        // the same offsets below and to the left give 180 + 45 = 225.
        if (x > centerX && y < centerY) {//第一象限
            sweepAngle = (float) (Math.atan(Math.abs(centerX - x)
                    / Math.abs(centerY - y)) * 180 / Math.PI);
        } else if (x > centerX && y > centerY) {//第二象限

            sweepAngle = (float) (90 + Math.atan(Math.abs(centerY - y)
                    / Math.abs(centerX - x))
                    * 180 / Math.PI);
        } else if (x < centerX && y > centerY) {//第三象限
            sweepAngle = (float) (180 + Math.atan(Math.abs(centerX - x)
                    / Math.abs(centerY - y))
                    * 180 / Math.PI);
        } else if (x < centerX && y < centerY) {//第四象限
            sweepAngle = (float) (270 + Math.atan(Math.abs(centerY - y)
                    / Math.abs(centerX - x))
                    * 180 / Math.PI);
        }
        // A touch exactly on the horizontal or vertical line through the centre matches no branch,
        // so sweepAngle keeps its previous value, but the view still redraws.
        invalidate();
    }

    /**
     * 填充颜色
     *
     * @param canvas
     * @param path
     */
    private void fillPathWithGradient(Canvas canvas, Path path) {
        // The reset drops the stroke style and width left by onDraw, so the path is filled with
        // the default fill style. The gradient runs from white at the top of the arc circle to
        // primaryColor at the current end point on the hub circle, mirrored beyond.
        paint.reset();
        LinearGradient lg = new LinearGradient(gradientStartX, gradientStartY, endX, endY, Color.WHITE,
                primaryColor, Shader.TileMode.MIRROR);
        paint.setShader(lg);
        canvas.drawPath(path, paint);
    }

    /**
     * 获取着色器的起点坐标
     */
    private void getShaderStartXY() {
        // Both points lie at -90 degrees, straight above the centre: startX/startY on the hub
        // circle and gradientStartX/Y on the arc circle. Example: centre (300,300) with radii 16
        // and 196 gives (300,284) and (300,104).
        startX = (float) (centerX + handleRadius
                * Math.cos(-Math.PI / 2));
        startY = (float) (centerY + handleRadius
                * Math.sin(-Math.PI / 2));
        Log.d(this.getClass().getCanonicalName(), "mStartX=" + startX + ",mStartY=" + startY);
        gradientStartX = (float) (centerX + arcRadius
                * Math.cos(-Math.PI / 2));
        gradientStartY = (float) (centerY + arcRadius
                * Math.sin(-Math.PI / 2));
    }

    /**
     * Scales a full turn to 120 units: a sweepAngle of 45 gives 45 / 360 * 120 = 15, formatted as
     * 15.0 with at least one integer digit and one decimal.
     */
    public String getAngleText() {
        float angle = sweepAngle / 360 * 120;
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(angle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resets the shared paint, because fillPathWithGradient at the end of the previous draw
        // left a shader and fill style on it.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(primaryColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setStrokeWidth(dpToPx(1));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30);
        canvas.save();
        // 60 steps of 6 degrees cover the full circle. Every fifth tick is long and labelled i *
        // 2, so the labels run 0, 10, ..., 110 and match the 120-unit scale of getAngleText.
        tickAngleStep = 6;
        for (int i = 0; i < 60; i++) {
            int ticLen = 0;
            if (i == 0 || i % 5 == 0) {
                ticLen = outerRadius / 8;
                // The label is drawn at the top, just above the outer ring; the canvas rotation
                // below carries it to its place.
                canvas.drawText(String.valueOf(i * 2), centerX, centerY
                                - outerRadius - paint.descent(),
                        paint);
            } else {
                ticLen = outerRadius / 16;
            }
            canvas.drawLine(centerX, centerY - outerRadius, centerX, centerY
                    - outerRadius + ticLen, paint);

            // Each tick and label is drawn at 12 o'clock and then the canvas turns 6 degrees about
            // the centre; the save/restore pair undoes the accumulated 360 degrees before the arc
            // is drawn.
            canvas.rotate(tickAngleStep, centerX, centerY);
        }
        canvas.restore();

        // Must run before the path is started, because the path begins at startX/startY and the
        // gradient later reads gradientStartX/Y.
        getShaderStartXY();

        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(gradientStartX, gradientStartY);

        paint.setStrokeWidth(dpToPx(6));
        paint.setStyle(Paint.Style.STROKE);

        RectF oval = new RectF();
        oval.set(centerX - arcRadius, centerY - arcRadius, centerX
                + arcRadius, centerY + arcRadius);
        // A startAngle of -90 puts the arc's start at 12 o'clock, and a positive sweepAngle runs
        // clockwise, the same convention updateAngleFromTouch uses.
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);

        // handleX/handleY is the current angle on the arc circle and endX/endY the same angle on
        // the hub circle; sweepAngle is shifted by startAngle and converted to radians.
        handleX = (float) (centerX + arcRadius
                * Math.cos((sweepAngle + startAngle) * Math.PI / 180));
        handleY = (float) (centerY + arcRadius
                * Math.sin((sweepAngle + startAngle) * Math.PI / 180));

        endX = (float) (centerX + handleRadius
                * Math.cos((sweepAngle + startAngle) * Math.PI / 180));
        endY = (float) (centerY + handleRadius
                * Math.sin((sweepAngle + startAngle) * Math.PI / 180));

        // The path outlines the filled sector: a radial line at 12 o'clock, out along the arc,
        // back in to the hub circle, then an arc with the same start and sweep on a rectangle
        // strokeWidth larger than the hub; close() joins it back to the start.
        path.arcTo(oval, startAngle, sweepAngle);
        path.lineTo(endX, endY);

        RectF rectf = new RectF();
        rectf.set(centerX - handleRadius - strokeWidth, centerY
                        - handleRadius - strokeWidth, centerX + handleRadius
                        + strokeWidth,
                centerY + handleRadius + strokeWidth);

        path.arcTo(rectf, startAngle, sweepAngle);
        paint.setStrokeWidth(dpToPx(2));
        paint.setColor(primaryColor);

        //画 圆环中心线
        canvas.drawLine(endX, endY, handleX, handleY, paint);

        // A 15px stub in the opposite direction, from the hub edge outward at the current angle
        // minus 180 degrees, like the tail of a needle.
        canvas.drawLine((float) (centerX + handleRadius
                        * Math.cos((sweepAngle + startAngle - 180) * Math.PI / 180)),
                (float) (centerY + handleRadius
                        * Math.sin((sweepAngle + startAngle - 180) * Math.PI / 180)),
                (float) (centerX + (handleRadius + 15)
                        * Math.cos((sweepAngle + startAngle - 180) * Math.PI / 180)),
                (float) (centerY + (handleRadius + 15)
                        * Math.sin((sweepAngle + startAngle - 180) * Math.PI / 180)),
                paint);

        path.close();

        // Must come after endX/endY are computed in this pass, or the gradient would end at the
        // previous frame's point; the fill is painted over the lines already drawn.
        fillPathWithGradient(canvas, path);

        Paint mHandlePaint = new Paint();
        mHandlePaint.setAntiAlias(true);
        mHandlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mHandlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mHandlePaint.setStrokeWidth(strokeWidth);
        mHandlePaint.setColor(Color.WHITE);
        // The hub is filled white and then outlined in primaryColor with the same stroke width, so
        // it covers the sector's inner end and the base of the needle.
        canvas.drawCircle(centerX, centerY, handleRadius, mHandlePaint);
        mHandlePaint.setStyle(Paint.Style.STROKE);
        mHandlePaint.setStrokeWidth(strokeWidth);
        mHandlePaint.setColor(primaryColor);
        canvas.drawCircle(centerX, centerY, handleRadius, mHandlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        centerX = getPaddingLeft() + contentWidth / 2;
        centerY = getPaddingTop() + contentHeight / 2;
        strokeWidth = dpToPx(2);
        // Leaves room for the stroke and the 50px ringMargin, where the tick labels sit. Example:
        // 600x600 content at density 2 gives strokeWidth 4, outerRadius 300 - 4 - 50 = 246,
        // arcRadius 196 and handleRadius 16.
        outerRadius = Math.min(contentWidth / 2, contentHeight / 2)
                - strokeWidth - ringMargin;
        handleRadius = dpToPx(8);
        arcRadius = outerRadius - 50;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The test is a square around the ring, not a circle, so touches in the corners just
        // outside the ring still move the arc.
        if (x > centerX - outerRadius && x < centerX + outerRadius
                && y > centerY - outerRadius && y < centerY + outerRadius) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(this.getClass().getCanonicalName(), "MotionEvent.ACTION_DOWN");
                    updateAngleFromTouch(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateAngleFromTouch(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    updateAngleFromTouch(x, y);
                    break;
            }
        }

        // Returning true even for ignored touches keeps this view receiving the rest of the
        // gesture.
        return true;
    }

}
