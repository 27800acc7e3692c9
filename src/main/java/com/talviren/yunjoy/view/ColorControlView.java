/*
 * Combines a hue ring sampled from a bitmap with a vertical shade strip to its right.
 * handleTouchPoint turns a touch near the ring into a clockwise angle from 12 o'clock. That angle
 * rotates a marker and picks a pixel of colorWheelBitmap, which is reported and stored as
 * selectedColor. The strip's bitmap is then dropped, so onDraw rebuilds it as a white to
 * selectedColor to black gradient. Touches on the strip slide a second marker and report the shade
 * under it. onSizeChanged must run before touches, because it fixes the centre and the strip's
 * base.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talviren.yunjoy.R;

/**
 * 描述：圆形颜色选择器及染熟度显示控件
 */
public class ColorControlView extends View {
    private final static String TAG = ColorControlView.class.getCanonicalName();
    private ColorPickerListener colorListener;//color listener
    private Paint paint = new Paint();//common paint
    private int viewHeight, viewWidth;//宽高参数
    private int centerX, centerY;//中心点位子
    private Drawable thumbDrawable;//未选中颜色时的中心圆环
    private Drawable thumbPressedDrawable;//选中颜色时的中心圆环
    private Bitmap thumbBitmap;//未选中颜色时的中心圆环位图
    private Bitmap thumbPressedBitmap;//选中颜色时的中心圆环位图
    private Bitmap colorWheelBitmap;//颜色选择盘图片
    private Bitmap pickerBitmap;//拉动图片
    private boolean isOpen = false;	//是否选中颜色选择盘中心圆环
    /**
     * Half the width of colorWheelBitmap, set in loadBitmaps; it is both the sampling radius
     * inside that bitmap and half the strip's height on screen.
     */
    private int ringRadius;//颜色盘半径
    private int selectedColor = Color.RED;//渐变色
    private LinearGradient gradientShader;//渐变遮罩，线性渐变
    /**
     * 8dp wide and 2 * ringRadius tall; when it is null or recycled, onDraw rebuilds it from
     * selectedColor.
     */
    private Bitmap lineBitmap;//温度显示的位图数据
    private Canvas lineCanvas = null;//画布，用于温度条背景颜色深度的变化
    private Bitmap copyBitmap;
    private Drawable copyDrawableClone;
    private Drawable pickerDrawable;
    private Drawable copyDrawable;
    /**
     * Half the marker bitmap's width; the strip accepts touches up to twice this far from copyX.
     */
    private float handleRadius;

    private float touchX;
    private float touchY;

    /**
     * Clockwise degrees from 12 o'clock of the last ring touch, used to rotate copyDrawable about
     * the centre.
     */
    private double angle = 0;//旋转角度
    private float thumbCenterX = 0, thumbCenterY = 0;//中心圆环圆心点坐标
    /**
     * Bottom of the strip on screen (centerY + ringRadius); marker distances are measured upward
     * from here.
     */
    private int copyBaseY;//复制把手基点
    /**
     * Screen x of the strip's middle: the strip starts 30dp right of the ring and is 8dp wide, so
     * copyX adds 4dp.
     */
    private int copyX;//复制把手基点

    public ColorControlView(Context context) {
        super(context);
        initView();
    }

    public ColorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 把dp单位转换成px单位
     *
     * @param dpValue
     * @return
     */
    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Runs in the constructor, before any size is known; loadBitmaps must precede layout, because
     * ringRadius and handleRadius come from bitmap widths.
     */
    private void initView() {
        initPaint();
        loadBitmaps();
        loadDrawables();
    }

    /**
     * 计算 move 事件时颜色选择盘和温度显示杆的位置 . 要区分不同象限 .
     *
     * @param moveX
     * @param moveY
     */
    private void handleTouchPoint(double moveX, double moveY) {
        //颜色选择盘的矫正参数
        if (Math.abs(Math.sqrt(Math.pow((moveX - this.centerX), 2)
                + Math.pow((moveY - this.centerY), 2))
                - this.ringRadius + 14) < this.handleRadius + this.ringRadius
                - this.thumbPressedBitmap.getWidth() / 2
                && moveX < this.centerX + this.ringRadius
                + 14) {
            // The band test above compares the touch's distance from the centre, shifted by 14px,
            // with ringRadius plus handleRadius minus half the pressed thumb. The x limit centerX
            // + ringRadius + 14 keeps touches farther right, toward the strip, out of this branch.
            isOpen = true;
            Log.d(TAG, "calculateColor: 2");
            double pickX = 0, pickY = 0;
            // Sampling uses colorWheelBitmap's own coordinates, whose centre is (ringRadius,
            // ringRadius) because ringRadius is half its width.
            this.thumbCenterX = this.ringRadius;
            this.thumbCenterY = this.ringRadius;
            // 区分不同象限 , 进行不同的位移运算
            if (moveX >= this.centerX && moveY < this.centerY) { // 1象限
                // Each of the four branches gives angle clockwise from 12 o'clock and the point at
                // that angle on a circle of radius ringRadius. The branches are disjoint, since
                // each axis belongs to exactly one. Example: ringRadius 200 and a touch up and to
                // the right at 45 degrees give angle 45, pickX 200 + 141.4 and pickY 200 - 141.4,
                // so pixel (341, 58) is read.
                angle = 90 - Math.toDegrees(Math.atan((centerY - moveY)
                        / (moveX - centerX)));
                pickX = thumbCenterX + ringRadius
                        * Math.sin(Math.PI / 180 * angle);
                pickY = thumbCenterY - ringRadius
                        * Math.cos(Math.PI / 180 * angle);
            }
            if (moveX < this.centerX && moveY <= this.centerY) { // 2象限

                // Left and above: a point level with the centre has atan 0 and angle 270; as the
                // point nears straight up, angle approaches 360.
                angle = 270 + Math.toDegrees(Math.atan((centerY - moveY)
                        / (centerX - moveX)));
                Log.d(TAG, "calculateColor: 2degree==" + angle);
                pickX = thumbCenterX - ringRadius
                        * Math.cos(Math.PI / 180 * (angle - 270));
                pickY = thumbCenterY - ringRadius
                        * Math.sin(Math.PI / 180 * (angle - 270));
            }
            if (moveX <= this.centerX && moveY > this.centerY) { // 3象限
                // Left and below: straight down gives 180, and level with the centre gives 270.
                angle = 180 + Math.toDegrees(Math.atan((centerX - moveX)
                        / (moveY - centerY)));
                Log.d(TAG, "calculateColor: 3degree==" + angle);
                pickX = thumbCenterX - ringRadius
                        * Math.sin(Math.PI / 180 * (angle - 180));
                pickY = thumbCenterY + ringRadius
                        * Math.cos(Math.PI / 180 * (angle - 180));
            }
            if (moveX > this.centerX && moveY >= this.centerY) {//4象限

                // Right and below: level with the centre gives 90, and straight down gives 180.
                angle = 90 + Math.toDegrees(Math.atan((moveY - centerY)
                        / (moveX - centerX)));
                Log.d(TAG, "calculateColor: 4degree==" + angle);
                pickX = thumbCenterX + ringRadius
                        * Math.cos(Math.PI / 180 * (angle - 90));
                pickY = thumbCenterY + ringRadius
                        * Math.sin(Math.PI / 180 * (angle - 90));
            }

            // A touch on an axis through the centre goes to one branch; only the exact centre
            // matches none, so angle keeps its previous value and pixel (0, 0) is read.
            Log.d(TAG, "颜色选择器中心：pickX=" + pickX + ",pickY=" + pickY);

            // copyBaseY still holds the last layout's value, centerY + ringRadius, so half of it
            // is the same default marker height that layoutThumbs uses.
            int temperatureWidth = (int) copyBaseY / 2;

            try {
                // getPixel throws IllegalArgumentException for a point outside the bitmap. The
                // catch then skips the listener, the marker reset and the colour change, but the
                // view still redraws.
                int pickColor = colorWheelBitmap.getPixel((int) pickX, (int) pickY);
                if (colorListener != null) {
                    colorListener.onColorPicked(Color.red(pickColor), Color.blue(pickColor), Color.green(pickColor));
                }
                setCopyPickBounds(temperatureWidth);
                // Dropping the strip bitmap makes the next onDraw regenerate it with the
                // selectedColor assigned just below, since drawing only happens after
                // postInvalidate.
                this.recycleLineBitmap();//从新绘制温度指示bitmap

                selectedColor = Color.rgb(Color.red(pickColor), Color.green(pickColor), Color.blue(pickColor));
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            postInvalidate();
        } //颜色选择盘结束的处理
        //===================================================================================================//

        //温度条开始的处理
        if (moveY >= this.centerY - ringRadius && moveY <= copyBaseY
                && Math.abs((moveX - copyX)) <= handleRadius * 2) {
            // This branch is a separate if, not an else. It accepts y between the ring's top and
            // copyBaseY, and x within 2 * handleRadius of copyX.
            isOpen = true;
            Log.d(TAG, "需要移动的距离：distance=" + (int) (copyBaseY - moveY));
            // distance is how far above the strip's bottom the touch is. Example: centerY 500 and
            // ringRadius 200 put the strip between y 300 and 700, so a touch at y 450 gives
            // distance 250. That reads row 150 of lineBitmap, 0.375 of the way down, between the
            // white top and selectedColor at 0.6.
            int distance = (int) (copyBaseY - moveY);
            this.setCopyPickBounds(distance);
            // lineBitmap exists only after the first onDraw, and it is null again after a ring
            // pick until the next draw. In that case the marker bounds update, but no colour is
            // reported and no redraw is requested.
            if (lineBitmap == null) {
                Log.d(TAG, "lineBitmap=" + lineBitmap);
            } else {
                try {
                    // Column 4dp is the middle of the 8dp strip; the row is the touch's offset
                    // from the strip's top.
                    int pickColor = lineBitmap.getPixel(dpToPx(4), (copyBaseY - distance) - (centerY - ringRadius));
                    if (colorListener != null) {
                        colorListener.onColorPicked(Color.red(pickColor), Color.blue(pickColor), Color.green(pickColor));
                    }
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                postInvalidate();
            }
        }
    }

    private void initPaint() {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        // The 8dp stroke equals lineBitmap's width, so the vertical line drawn in onDraw at half
        // that width fills the strip from edge to edge.
        this.paint.setStrokeWidth(dpToPx(8));
        // gradientShader is still null during construction; the real shader is set in onDraw when
        // the strip is built.
        this.paint.setShader(gradientShader);
    }

    /**
     * load all the bitmaps
     */
    private void loadBitmaps() {
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circular_not_selected);
        thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circular_selected);
        colorWheelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_wheel);
        pickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_picker);
        copyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.temp_marker);
        // ringRadius and handleRadius come from bitmap widths, so the layout follows the image
        // resources, not the view size.
        this.ringRadius = colorWheelBitmap.getWidth() / 2;
        this.handleRadius = (float) (copyBitmap.getWidth() / 2);
    }

    /**
     * load all the Drawables
     */
    private void loadDrawables() {
        thumbDrawable = getResources().getDrawable(R.drawable.circular_not_selected);
        thumbPressedDrawable = getResources().getDrawable(R.drawable.circular_selected);
        pickerDrawable = getResources().getDrawable(R.drawable.color_picker);
        copyDrawable = getResources().getDrawable(R.drawable.temp_marker);
        // A second instance from the same constant state lets the strip marker keep its own bounds
        // while copyDrawable is placed near the centre and rotated.
        copyDrawableClone = copyDrawable.getConstantState().newDrawable();
    }

    /**
     * layout all the thumbs
     */
    private void layoutThumbs() {
        // Each drawable is centred on the view centre at its bitmap's pixel size.
        thumbDrawable.setBounds(centerX
                        - thumbBitmap.getWidth() / 2,
                centerY
                        - thumbBitmap.getHeight() / 2,
                centerX
                        + thumbBitmap.getWidth() / 2,
                centerY
                        + thumbBitmap.getHeight() / 2);
        thumbPressedDrawable.setBounds(centerX
                        - thumbPressedBitmap.getWidth() / 2,
                centerY
                        - thumbPressedBitmap.getHeight() / 2,
                centerX
                        + thumbPressedBitmap.getWidth() / 2,
                centerY
                        + thumbPressedBitmap.getHeight() / 2);
        if (pickerDrawable != null && pickerBitmap != null) {
            pickerDrawable.setBounds(centerX
                            - pickerBitmap.getWidth() / 2,
                    centerY
                            - pickerBitmap.getHeight() / 2,
                    centerX
                            + pickerBitmap.getWidth() / 2,
                    centerY
                            + pickerBitmap.getHeight() / 2);
        }
        // (centerY + ringRadius) / 2 is half of copyBaseY, so the strip marker starts that far
        // above the strip's bottom.
        setCopyPickBounds((int) (centerY + ringRadius) / 2);
    }

    /**
     * layout the copy drawable
     */
    private void layoutCopyBounds() {
        // Places the rotating marker centred horizontally, with its centre 16px below the top edge
        // of the picker drawable. onDraw rotates it by angle about the view centre, so it travels
        // around the ring.
        copyDrawable.setBounds(centerX
                        - copyBitmap.getWidth() / 2,
                centerY
                        - pickerBitmap.getHeight() / 2
                        + 16
                        - copyBitmap.getHeight() / 2,
                centerX
                        + copyBitmap.getWidth() / 2,
                centerY
                        + copyBitmap.getHeight() / 2
                        - pickerBitmap.getHeight() / 2
                        + 16);
    }

    /**
     * 释放 lineBitmap 资源 每次从新画颜色盘时都要调用
     */
    private void recycleLineBitmap() {
        // The null and isRecycled checks make repeated calls do nothing.
        if (lineBitmap != null && !lineBitmap.isRecycled()) {
            lineBitmap.recycle();
            lineBitmap = null;
        }
    }

    /**
     * 设置复制把手的位置
     *
     * @param distance
     */
    private void setCopyPickBounds(int distance) {
        // copyX and copyBaseY are recomputed from the centre on every call, which also refreshes
        // them after a size change. A distance of 0 puts the marker at the strip's bottom, and 2 *
        // ringRadius puts it at the top.
        copyX = centerX
                + ringRadius + dpToPx(30) + dpToPx(4);
        copyBaseY = centerY + ringRadius;
        copyDrawableClone.setBounds(copyX
                        - copyBitmap.getWidth() / 2,
                (copyBaseY - distance)
                        - copyBitmap.getHeight() / 2,
                copyX
                        + copyBitmap.getWidth() / 2,
                (copyBaseY
                        - distance
                        + copyBitmap.getHeight() / 2));
    }

    /**
     * set a ColorPickerListener
     *
     * @param colorListener the ColorPickerListener
     */
    public void setColorListener(ColorPickerListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the strip bitmap; onDraw rebuilds it if the view is drawn again.
        this.recycleLineBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order: picker ring, the thumb for the current isOpen state, the rotated marker,
        // the strip, and finally the strip marker, so it stays on top.
        pickerDrawable.draw(canvas);
        layoutCopyBounds();
        if (isOpen) {
            thumbPressedDrawable.draw(canvas);
        } else {
            thumbDrawable.draw(canvas);
        }

        canvas.save();
        canvas.rotate((float) angle, centerX, centerY);
        copyDrawable.draw(canvas);
        canvas.restore();
        //每当 lineBitmap 及 lineBitmap 的资源被回收时都要重新创建 bitmap
        if (lineBitmap == null || lineBitmap.isRecycled()) {
            // Rebuilt only when missing. The gradient runs top to bottom from white, through
            // selectedColor at 60%, to black, clamped at the ends; lineCanvas is reused across
            // rebuilds.
            lineBitmap = Bitmap.createBitmap(dpToPx(8), (int) (ringRadius * 2), Bitmap.Config.ARGB_8888);
            if (lineCanvas == null) {
                lineCanvas = new Canvas();
            }
            lineCanvas.setBitmap(lineBitmap);
            if (gradientShader != null) {
                gradientShader = null;
            }

            gradientShader = new LinearGradient(0, 0, 0, (int) (ringRadius * 2), new int[]{Color.WHITE, this.selectedColor, Color.BLACK}, new float[]{0, 0.6f, 1}, Shader.TileMode.CLAMP);
            paint.setShader(gradientShader);
            lineCanvas.drawLine(paint.getStrokeWidth() / 2, 0, paint.getStrokeWidth() / 2, (int) (ringRadius * 2), paint);
        }
        // The strip is drawn 30dp right of the ring, with its top level with the ring's top.
        canvas.drawBitmap(lineBitmap, centerX
                + ringRadius + dpToPx(30), (int) (centerY - ringRadius), paint);

        copyDrawableClone.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w - getPaddingLeft() - getPaddingRight();
        viewHeight = h - getPaddingTop() - getPaddingBottom();

        centerX = getPaddingLeft() + viewWidth / 2;
        centerY = getPaddingTop() + viewHeight / 2;

        // layoutThumbs needs the new centre, so it must follow the two assignments above.
        layoutThumbs();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only down and move are handled; other actions are consumed without effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchX = event.getX();
                this.touchY = event.getY();

                // A down within half the thumb's width of the centre toggles isOpen. Closing also
                // drops the strip marker to the bottom and calls onPickerReset. handleTouchPoint
                // runs after every down, so it can set isOpen again if the point also passes its
                // tests.
                double touchLength = Math.sqrt(Math.pow(this.touchX - this.centerX, 2) + Math.pow(this.touchY - this.centerY, 2));
                if (isOpen && touchLength <= this.thumbBitmap.getWidth() / 2) {
                    isOpen = false;
                    this.setCopyPickBounds(0);
                    this.postInvalidate();
                    if (colorListener != null) {
                        colorListener.onPickerReset();
                    }
                } else if (!this.isOpen && touchLength <= this.thumbBitmap.getWidth() / 2) {
                    isOpen = true;
                    this.postInvalidate();
                }
                this.handleTouchPoint(this.touchX, this.touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                this.handleTouchPoint(event.getX(), event.getY());
                break;
        }
        return true;
    }

    /**
     * Only switches which thumb image is drawn; the markers and the colour stay as they are.
     */
    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        this.invalidate();
    }
}
