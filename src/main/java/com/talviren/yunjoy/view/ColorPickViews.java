/*
 * Renders a hue wheel into a cached bitmap and lets the user pick a colour by touching it.
 * onSizeChanged fixes the centre and radius and moves the selector to the centre. The first onDraw
 * paints the wheel once, and later draws reuse the bitmap. updateSelection reads the pixel under a
 * touch inside the wheel and reports it. setSelectColorLocation moves the selector to a preset
 * angle without reading or reporting a colour.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述：颜色取色盘
 */

public class ColorPickViews extends View {

    private int wheelWidth;
    private int wheelHeight;
    private int centerX;
    private int centerY;
    private float radius;
    private Bitmap wheelBitmap = null;
    /**
     * color listener
     */
    private RgbListener colorListener;
    private float selectorX;
    private float selectorY;

    private Paint paint = new Paint();//common paint

    public ColorPickViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 更新选择
     *
     * @param x
     * @param y
     */
    private void updateSelection(float x, float y) {
        double length = 0;

        try {
            length = Math.sqrt(Math.pow((x - centerX), 2)
                    + Math.pow((y - centerY), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touches farther than radius from the centre are ignored and the selector stays where it
        // was. Example: 600x600 content gives radius 300 - 8 = 292, so a touch 300px from the
        // centre does nothing.
        if (length > radius) {
            return;
        }
        selectorX = x;
        selectorY = y;

        // Bitmap coordinates equal view coordinates because the bitmap is drawn at (0, 0); the
        // wheel bitmap exists only after the first onDraw.
        int pickColor = wheelBitmap.getPixel((int) selectorX,
                (int) selectorY);
        if (colorListener != null) {
            colorListener.onRgbChanged(Color.red(pickColor), Color.blue(pickColor), Color.green(pickColor));
        }
        Log.d(this.getClass().getCanonicalName(), "red=" + Color.red(pickColor) + ",blue="
                + Color.blue(pickColor) + ",green=" + Color.green(pickColor));
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        // The sweep gradient cycles red, yellow, green, cyan, blue, magenta and back to red around
        // the centre. A radial white-to-transparent layer, screened on top, lightens it toward the
        // middle. The wheel is drawn on a white background, and the shader is cleared before the
        // bitmap is copied to the view.
        if (wheelBitmap == null || wheelBitmap.isRecycled()) {
            //color gradient
            SweepGradient stadeColor = new SweepGradient(centerX, centerY, new int[]{Color.RED, Color.YELLOW,
                    Color.YELLOW, Color.GREEN, Color.GREEN, Color.CYAN,
                    Color.CYAN, Color.BLUE, Color.BLUE, Color.MAGENTA,
                    Color.MAGENTA, Color.RED}, new float[]{0, 1 / 6f,
                    1 / 6f, 2 / 6f, 2 / 6f, 3 / 6f, 3 / 6f, 4 / 6f,
                    4 / 6f, 5 / 6f, 5 / 6f, 1});
            RadialGradient shineColor = new RadialGradient(centerX, centerY, radius, new int[]{Color.WHITE, Color.TRANSPARENT}, new float[]{0, 1}, Shader.TileMode.REPEAT);
            ComposeShader compose = new ComposeShader(stadeColor, shineColor, PorterDuff.Mode.SCREEN);
            paint.setShader(compose);
            wheelBitmap = Bitmap.createBitmap(wheelWidth, wheelHeight, Bitmap.Config.ARGB_8888);
            Canvas wheelCanvas = new Canvas(wheelBitmap);
            wheelCanvas.drawColor(Color.WHITE);
            wheelCanvas.drawCircle(centerX, centerY, radius, paint);
            paint.setShader(null);
            canvas.drawBitmap(wheelBitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(wheelBitmap, 0, 0, paint);
        }
        paint.setColor(getResources().getColor(android.R.color.white));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // The selector is a white ring of radius 16 with a stroke of 5, drawn over the wheel at
        // the last picked point.
        canvas.drawCircle(selectorX, selectorY, 16, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        wheelWidth = w - getPaddingLeft() - getPaddingRight();
        wheelHeight = h - getPaddingBottom() - getPaddingTop();

        centerX = (int) (wheelWidth / 2);
        centerY = (int) (wheelHeight / 2);

        // The 8px inset keeps the wheel inside the bitmap.
        this.radius = Math.min((int) (wheelWidth / 2), (int) (wheelHeight / 2)) - 8;
        this.selectorX = centerX;
        this.selectorY = centerY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                updateSelection(x, y);
                break;
            case MotionEvent.ACTION_MOVE:

                updateSelection(x, y);
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * 根据颜色位置选择颜色
     */
    public void setSelectColorLocation(int degree) {
        // Presets 1 to 6 map to fixed angles measured clockwise from the positive x axis, since y
        // points down; any other value leaves angle at 0, the right-hand edge. Example: 4 gives
        // 180 degrees, which puts the selector on the rim at (centerX - radius, centerY).
        float angle = 0f;
        switch (degree) {
            case 1:
                angle = 32f;
                break;
            case 2:
                angle = 60f;
                break;
            case 3:
                angle = 120f;
                break;
            case 4:
                angle = 180f;
                break;
            case 5:
                angle = 225f;
                break;
            case 6:
                angle = 300f;
                break;
            default:
                break;
        }

        this.selectorX = (float) (centerX + radius
                * Math.cos(angle * Math.PI / 180));
        this.selectorY = (float) (centerY + radius
                * Math.sin(angle * Math.PI / 180));
        this.postInvalidate();
    }
}
