/*
 * Draws an on/off switch as a rounded track, a white inner area that shrinks away when on, and a
 * white knob that slides from left to right and widens while pressed. Drawing depends only on
 * three rates between 0 and 1. Each rate has its own 300 ms ObjectAnimator, built with a property
 * object named after that rate. isOn holds the committed state, and knobState holds the side the
 * knob is on during a gesture. setOn changes state without calling the listener; a drag released
 * by onTouchEvent calls OnSwitchChangeListener only when the state differs from preIsOn.
 */
package com.talviren.yunjoy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * iOS 风格的开关: 圆角轨道, 关闭时显示内部白色区域, 滑块按下时变宽.
 * Touches go to IosSwitchGestureListener; the three rates below are animated through their
 * Property classes and drive onDraw.
 */
public class IosSwitchView extends View {

    /**
     * onDraw paints the track in ON_COLOR once knobMoveRate passes 0.5 and in OFF_COLOR otherwise,
     * so the colour flips halfway through the slide.
     */
    private static final int ON_COLOR = Color.parseColor("#4CD964");
    private static final int OFF_COLOR = Color.parseColor("#E3E3E3");

    /**
     * This class only reads preIsOn. On a drag release, the listener fires only when the new isOn
     * differs from it.
     */
    boolean preIsOn;
    boolean isOn;
    // 滑块所在的一侧: true 为右侧(开)
    boolean knobState;
    int centerX;

    /**
     * Every start first calls setFloatValues(current rate, target), so a switch that is
     * interrupted mid-way goes on from where it is and does not jump.
     */
    ObjectAnimator innerContentAnimator;
    ObjectAnimator knobExpandAnimator;
    ObjectAnimator knobMoveAnimator;

    // 1 = 内部白色区域完全显示(关), 0 = 隐藏
    float innerContentRate = 1.0F;
    // 1 = 滑块按下时的最大宽度
    float knobExpandRate = 0.0F;
    // 0 = 滑块在左侧, 1 = 右侧
    float knobMoveRate = 0.0F;

    OnSwitchChangeListener onSwitchStateChangeListener;

    private GestureDetector gestureDetector;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public IosSwitchView(Context context) {
        this(context, null);
    }

    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new IosSwitchGestureListener(this));
        // The starting value passed here is the field's initial value; every later run replaces
        // its values before it starts.
        innerContentAnimator = ObjectAnimator.ofFloat(this,
                new InnerContentRateProperty(this, Float.class, "innerContentRate"), innerContentRate);
        knobExpandAnimator = ObjectAnimator.ofFloat(this,
                new KnobExpandRateProperty(this, Float.class, "knobExpandRate"), knobExpandRate);
        knobMoveAnimator = ObjectAnimator.ofFloat(this,
                new KnobMoveRateProperty(this, Float.class, "knobMoveRate"), knobMoveRate);
        innerContentAnimator.setDuration(300);
        knobExpandAnimator.setDuration(300);
        knobMoveAnimator.setDuration(300);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.onSwitchStateChangeListener = listener;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setOn(boolean on, boolean animated) {
        // knobState follows the new state, so a later release that has no drag commits the same
        // side.
        isOn = on;
        knobState = on;
        if (animated) {
            // From the current rate to the target: for example, turning on at knobMoveRate 0.4
            // animates 0.4 to 1, while the inner area goes the opposite way.
            knobMoveAnimator.setFloatValues(knobMoveRate, on ? 1.0F : 0.0F);
            knobMoveAnimator.start();
            innerContentAnimator.setFloatValues(innerContentRate, on ? 0.0F : 1.0F);
            innerContentAnimator.start();
        } else {
            // The setters invalidate the view, so the jump shows on the next frame.
            setKnobMoveRate(on ? 1.0F : 0.0F);
            setInnerContentRate(on ? 0.0F : 1.0F);
        }
    }

    float getInnerContentRate() {
        return innerContentRate;
    }

    /**
     * The invalidate call makes every animated value, and every direct set, redraw the view.
     */
    void setInnerContentRate(float rate) {
        innerContentRate = rate;
        invalidate();
    }

    float getKnobExpandRate() {
        return knobExpandRate;
    }

    void setKnobExpandRate(float rate) {
        knobExpandRate = rate;
        invalidate();
    }

    float getKnobMoveRate() {
        return knobMoveRate;
    }

    void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events of a disabled switch unconsumed.
        if (!isEnabled()) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // 拖动后松手: 滑块所在一侧成为新状态 (单击由 onSingleTapUp 处理)
        int action = event.getAction();
        // On commit the knob returns to its normal width, and the inner area animates to match the
        // side the knob was left on.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            isOn = knobState;
            innerContentAnimator.setFloatValues(innerContentRate, isOn ? 0.0F : 1.0F);
            innerContentAnimator.start();
            knobExpandAnimator.setFloatValues(knobExpandRate, 0.0F);
            knobExpandAnimator.start();
            if (onSwitchStateChangeListener != null && isOn != preIsOn) {
                onSwitchStateChangeListener.onSwitchChanged(isOn);
            }
        }
        // Returning true even for an unhandled ACTION_DOWN keeps the move and up events coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives fully round ends to the track, the inner area and the
        // knob.
        float radius = h / 2;
        // 轨道
        paint.setColor(knobMoveRate > 0.5F ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 内部白色区域
        if (innerContentRate > 0) {
            // The inset grows as the rate falls. With w 100 and h 50, rate 1 leaves a 2 px margin,
            // rate 0.5 gives dx 24 and dy 11.5, so the rect is (26, 13.5, 74, 36.5), and rate 0
            // collapses it to the centre.
            float dx = (w / 2 - 2) * (1 - innerContentRate);
            float dy = (h / 2 - 2) * (1 - innerContentRate);
            paint.setColor(Color.WHITE);
            rect.set(2 + dx, 2 + dy, w - 2 - dx, h - 2 - dy);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // 滑块
        float knobWidth = (h - 4) * (1 + 0.3F * knobExpandRate);
        // With h 50 the knob is 46 wide, or 59.8 when fully expanded. With w 100, a knob 46 wide
        // and knobMoveRate 1, left is 52 and right is 98, which keeps the 2 px margin on both
        // sides.
        float left = 2 + (w - 4 - knobWidth) * knobMoveRate;
        paint.setColor(Color.WHITE);
        rect.set(left, 2, left + knobWidth, h - 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
