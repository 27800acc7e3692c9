/*
 * Hosts one child and paints it through an offscreen ARGB bitmap, optionally adding a fading
 * mirror image below it, and applies a saturation color filter when the bitmap is drawn. onMeasure
 * shrinks the child through measureChild to leave room for the reflection. onLayout sizes the
 * buffer to the measured size and centers the child horizontally, and dispatchDraw renders the
 * child into the buffer and draws the buffer. The buffer and its canvas are created only in a
 * layout pass with changed bounds, so drawing depends on onLayout having run first.
 */
package com.talviren.yunjoy.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

class FancyCoverFlowItemWrapper extends ViewGroup {
    private ColorMatrix colorMatrix;
    /**
     * While false, the child keeps the full size and no reflection is drawn.
     */
    private boolean reflectionEnabled = false;
    private Canvas bufferCanvas;
    private Paint paint;
    private Bitmap buffer;
    /**
     * Fraction of the height, 0 to 1, kept at the bottom for the reflection.
     */
    private float reflectionRatio;
    /**
     * Applied to both child dimensions and recomputed on every measure; it is 1 without
     * reflection.
     */
    private float childScale;
    private float saturation;
    private int reflectionGap; // Gap Between original image and reflectedImage

    public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FancyCoverFlowItemWrapper(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        colorMatrix = new ColorMatrix();

        // saturation starts at 0, so this call passes the change check in setSaturation and
        // installs the filter.
        setSaturation(1.0f);
    }

    private void measureChild() {
        // set the child size to fill the view
        if (getChildAt(0) != null) {
            int measuredHeight = getMeasuredHeight();


            childScale = 1;
            if (reflectionEnabled) {
                // Example: height 400, ratio 0.3 and gap 10 give (280 − 10) / 400 = 0.675, so the
                // child may be at most 270 tall and 0.675 of the width wide.
                childScale = ((1 - reflectionRatio) * measuredHeight - reflectionGap) / measuredHeight;
            }

            int height = (int) (measuredHeight * childScale);
            int width = (int) (getMeasuredWidth() * childScale);

            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

            getChildAt(0).measure(widthSpec, heightSpec);
        }
    }

    /**
     * Draw reflection on bufferCanvas.
     * Assume child height/width have been set(by measureChild).
     */
    private void drawReflection() {
        int width = buffer.getWidth();
        int height = buffer.getHeight();

        //Create a matrix for the reflection
        Matrix matrix = new Matrix();
        matrix.postScale(1f, -1f);

        // With height 400 and childScale 0.675 the child ends at row 270 and 400 − 270 − 10 = 120
        // rows are reflected: rows 150–270 are flipped and drawn from row 280 down.
        int startY = (int) (childScale * height);
        int reflectedImageHeight = height - startY - reflectionGap;

        // Create the bitmap for the reflection
        Bitmap reflectionImage = Bitmap.createBitmap(buffer, 0, startY
                - reflectedImageHeight, width, reflectedImageHeight, matrix,
                true);

        // Draw in the reflection
        bufferCanvas.drawBitmap(reflectionImage, 0, startY + reflectionGap, null);

        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        // Alpha runs from 0x70 at the reflection's top to 0 at the bottom; with DST_IN the pixels
        // already in the buffer keep only that alpha, so the reflection fades out.
        LinearGradient shader = new LinearGradient(0, height * (1 - reflectionRatio), 0,
                height, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);

        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);

        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // Draw a rectangle using the paint with our linear gradient
        bufferCanvas.drawRect(0, height * (1 - reflectionRatio), width, height, paint);
    }

    /**
     * @param s
     *            value between 0 ~ 1
     */
    public void setSaturation(float s) {
        // The filter is rebuilt only on a real change; 1 leaves colors as they are and 0 turns
        // them gray, per ColorMatrix.setSaturation.
        if(s != saturation) {
            this.saturation = s;
            colorMatrix.setSaturation(s);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }

    @Override
    @TargetApi(11)
    protected void dispatchDraw(Canvas canvas) {
        View child = getChildAt(0);
        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // From API 11 the buffer is redrawn only when the child is dirty, and otherwise
                // the earlier contents are reused; older versions redraw on every pass.
                if (child.isDirty()) {
                    child.draw(bufferCanvas);
                    if (reflectionEnabled) {
                        drawReflection();
                    }
                }
            } else {
                child.draw(bufferCanvas);
            }
        }

        // The child is painted at the buffer's origin, so the horizontal centering is applied
        // here, e.g. width 300 and child 200 place it at x = 50.
        canvas.drawBitmap(buffer, (getWidth() - child.getWidth()) / 2, 0, paint);
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (changed) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            // The bitmap is reallocated only when the measured size differs, so a layout with the
            // same size keeps the existing buffer.
            if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
            }

            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

                // Splits the spare width evenly: 300 wide with a 200-wide child gives delta 50 and
                // spans 50–250.
                int delta = (width - childWidth) / 2;
                child.layout(delta, 0, width - delta, childHeight);


        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild();
        // With reflection, the wrapper's width shrinks to the child's scaled width while the
        // height stays full to hold the reflection.
        if (reflectionEnabled) {
            setMeasuredDimension((int)(getMeasuredWidth() * childScale), getMeasuredHeight());
        }
    }

}
