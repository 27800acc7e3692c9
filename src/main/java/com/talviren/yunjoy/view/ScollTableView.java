/*
 * Draws a split vertical measuring scale and turns finger drags on it into a centimetre reading.
 * The left half scrolls a decimetre scale that cycles through 30 ticks, and the right half scrolls
 * a centimetre scale of 10 ticks. Each drag shifts one pixel offset. Lifting the finger rounds
 * both offsets to whole ticks and hands the tick counts to snapValues, which stores the reading
 * drawn above the frame. onSizeChanged sets the frame geometry that onDraw uses to size the ticks,
 * and onDraw rescales the offsets whenever that tick size changes.
 */
package com.talviren.yunjoy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ScollTableView extends View {


    public ScollTableView(Context context) {
        super(context);
    }

    public ScollTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int contentHeight;//滚动尺高度
    private int contentWidth;//滚动尺宽度
    private float centerX;//竖分割线的坐标为x
    /**
     * Height of the scale area below the reading text; one twelfth of it is a dm tick and one
     * eighth is a cm tick.
     */
    private int scaleHeight;
    /**
     * cmMin..cmMax and dmMin..dmMax bound the y range where ticks are drawn; onDraw sets them
     * again on every frame.
     */
    private int cmMin;
    private int cmMax;
    private int dmMin;
    private int dmMax;
    private float midY;//中间横线的中点坐标
    private int leftMargin;//水平刻度离屏幕左侧边距
    private final int lineColor = 0xff15cde9;//线颜色
    private float rightX;
    private float bottomY;
    private Paint paint;
    private int verticalGap;
    /**
     * Label of the first dm tick in the draw loop; the loop's countdown then puts 25 on the middle
     * line at zero offset.
     */
    private int dmValue = 30;
    /**
     * Label of the first cm tick; counting down from it puts 0 on the middle line at zero offset.
     */
    private int cmValue = 3;

    //根据吸附后的dm、cm刻度数计算测量值
    private void snapValues(int dmNumber, int cmNumber){
        // Offset 0 stands for 25 dm, so 25 is added and the result is wrapped into 0–29, while a
        // cm count of 10 or -10 wraps to 0. Example: dm -3 and cm -2 give 22 and 8, so 228; dm 5
        // gives 30, which wraps to 0.
        int justresult;
        if(dmNumber>0){
            justresult=dmNumber+25;
            if(justresult>29) justresult=justresult-30;
        }else{
            justresult=dmNumber+25;
            if(justresult<0) justresult=justresult+30;
        }
        if(cmNumber>9)cmNumber=cmNumber-10;
        else if(cmNumber<0)cmNumber=cmNumber+10;
        measuredDistance = justresult*10+cmNumber;
    }

    /**
     * Reading in cm; 250 matches both offsets at zero.
     */
    private int measuredDistance = 250;

    /**
     * Returns bottom plus height of the text bounds; used as a baseline, this puts the top of the
     * text at twice its descent below y 0, so the reading clears the top edge.
     */
    public int measureTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int height = bounds.bottom + bounds.height();
        return height;
    }

    public String getMeasuredDistance() {
        return measuredDistance + "";
    }

    public void refresh() {
        // Only redraws; the reading is not recomputed.
        invalidate();
    }

    /**
     * 将当前的距离转换为指定的数据值: the offsets set in ticks name the reading (17 dm and 5 cm give 175),
     * and the dm scale moves so that its 17 sits on the middle line (an offset of 0 shows 25).
     */
    public void applyMoveDistance() {
        // The 25 subtracted here is added back in snapValues, so the tick count given to
        // setDmMoveDistance becomes the dm digit of the reading.
        int dm = Math.round(dmMoveDistance / dmDivider) - 25;
        dmMoveDistance = dmDivider * dm;
        snapValues(dm, Math.round(cmMoveDistance / cmDivider));
        invalidate();
    }

    /**
     * 上下滚动距离
     */
    private float dmMoveDistance = 0;
    /**
     * 上下滚动距离(cm)
     */
    private float cmMoveDistance = 0;
    private int topY;
    // A tick is 1 until the first draw sets its size, so offsets set before it count ticks.
    private float cmDivider = 1;
    private float dmDivider = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(6);
        paint.setTextSize(contentHeight / 12);
        String text = measuredDistance + "cm";
        topY = measureTextHeight(text, paint);
        canvas.drawText(text, centerX, topY, paint);
        // From here topY marks the bottom of the reading plus 10 px, and the frame and scale are
        // laid out below it.
        topY += 10;
        paint.setColor(lineColor);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        //瞄准框
        canvas.drawLine(0 + leftMargin, topY + verticalGap, rightX, topY + verticalGap, paint);
        canvas.drawLine(0 + leftMargin, bottomY, rightX, bottomY, paint);
        canvas.drawLine(centerX, topY + verticalGap, centerX, bottomY, paint);
        paint.setStrokeWidth(2);
        scaleHeight = contentHeight - verticalGap - topY;
        // The 12-part split is in whole pixels, so the middle line sits exactly 6 dm ticks below
        // topY.
        midY = (scaleHeight / 12 * 6) + topY;//中间横线的y轴坐标
        // Ticks are drawn only from the 1st to the 11th twelfth (dm) and from the 1st to the 7th
        // eighth (cm), widened by 10 px each way.
        dmMin = (scaleHeight / 12) + topY - 10;
        dmMax = (scaleHeight / 12 * 11) + topY + 10;
        cmMin = (scaleHeight / 8) + topY - 10;
        cmMax = (scaleHeight / 8 * 7) + topY + 10;
        //中线
        canvas.drawLine(0, midY, contentWidth, midY, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(contentHeight / 22);
        // The offsets keep their ticks when the tick size changes; other frames leave them as they are.
        if (dmDivider != scaleHeight / 12 || cmDivider != scaleHeight / 8) {
            dmMoveDistance = dmMoveDistance / dmDivider * (scaleHeight / 12);
            cmMoveDistance = cmMoveDistance / cmDivider * (scaleHeight / 8);
            dmDivider = scaleHeight / 12;
            cmDivider = scaleHeight / 8;
        }
        // 72 dm ticks starting 29 ticks above topY, so any offset within ±30 ticks still fills the
        // drawing window.
        int maxLine = 73;
        int step = dmValue;
        for (int i = 1; i < maxLine; i++) {
            // Tick i sits i-30 ticks from topY plus the offset; at zero offset, i = 36 lands on
            // midY.
            float tmptStartY = scaleHeight / 12 * i + topY - (scaleHeight / 12 * 30);
            float startY = (tmptStartY + dmMoveDistance);
            // Ticks outside the window still count the label down, so each label stays tied to its
            // position.
            if (startY > dmMax || startY < dmMin) {
                // Labels run from 29 down to 0 and then wrap; both 30 and 0 are shown as 0.
                if (step == 0) step = 30;
                step--;
                continue;
            }
            // Every 5th tick gets a label and a longer line from 2*leftMargin; the others start at
            // 3*leftMargin.
            if (step % 5 == 0) {
                if (step == 30) {
                    step = 0;
                }
                canvas.drawText(step + "dm", 0 + leftMargin, startY, paint);
                canvas.drawLine(0 + 2 * leftMargin, startY, centerX , startY, paint);
                if (step == 0) {
                    step = 30;
                }
            } else {
                canvas.drawLine(0 + 3 * leftMargin, startY, centerX , startY, paint);
            }
            step--;
        }

        int cmStep = cmValue;
        for (int i = 1; i < 28; i++) {
            // The same scheme with 27 cm ticks starting 9 above topY; at zero offset, i = 14 is on
            // midY and its label is 0.
            float tmpstartY = scaleHeight / 8 * i + topY + cmMoveDistance - scaleHeight / 8 * 10;
            if (tmpstartY > cmMax || tmpstartY < cmMin) {
                if (cmStep == 0) cmStep = 10;
                cmStep--;
                continue;
            }
            // Even counts get a label at the right and a longer line.
            if (cmStep % 2 == 0) {
                if (cmStep == 10) {
                    cmStep = 0;
                }
                canvas.drawText(cmStep + "cm", rightX - leftMargin, tmpstartY, paint);
                canvas.drawLine(centerX , tmpstartY, rightX - leftMargin , tmpstartY, paint);
                if (cmStep == 0) {
                    cmStep = 10;
                }
            } else {
                if(i!=4) canvas.drawLine(centerX , tmpstartY, rightX - 2 * leftMargin , tmpstartY, paint);
            }
            cmStep--;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();// 获取高度
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();// 获取宽度
        // leftMargin, a tenth of the width, sets both the frame inset and where the tick lines
        // start.
        leftMargin = contentWidth / 10;
        verticalGap = 10;
        bottomY = contentHeight - verticalGap;
        rightX = contentWidth - leftMargin;
        centerX = contentWidth / 2;
    }

    private float touchStartY;

    //当前手指落点范围，0为左侧，1为右侧
    private int touchZone = -1;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float distanceY;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                float actionX = event.getX();
                // A press exactly on centerX or outside the width sets zone -1, and that drag then
                // moves neither scale.
                if (actionX > centerX && actionX <= contentWidth) {
                    touchZone = 1;
                } else if (actionX < centerX && actionX >= 0) {
                    touchZone = 0;
                } else {
                    touchZone = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float touchY = event.getY();
                // Delta since the previous event, so each move adds only the new travel.
                distanceY = touchY - touchStartY;
                touchStartY = touchY;
                switch (touchZone) {
                    case 0:
                        dmMoveDistance += distanceY;
                        // One full cycle is 30 dm ticks; shifting by it leaves the same labels in
                        // place and keeps the offset within ±30 ticks, the range the draw loop
                        // covers.
                        if (dmMoveDistance > scaleHeight / 12 * 30) {//最大
                            Log.d("flyT", "上划超过");
                            dmMoveDistance -= scaleHeight / 12 * 30;
                        }
                        if (dmMoveDistance < -scaleHeight / 12 * 30) {//最小
                            Log.d("flyT", "下划超过");
                            dmMoveDistance += scaleHeight / 12 * 30;
                        }
                        break;
                    case 1:
                        cmMoveDistance += distanceY;
                        // One cycle here is 10 cm ticks, so wrapping keeps the labels unchanged.
                        if (cmMoveDistance > scaleHeight / 8 * 10) {//最大
                            Log.d("flyT", "上划超过");
                            cmMoveDistance -= scaleHeight / 8 * 10;
                        }
                        if (cmMoveDistance < -scaleHeight / 8 * 10) {//最小
                            Log.d("flyT", "下划超过");
                            cmMoveDistance += scaleHeight / 8 * 10;
                        }
                        break;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(this.getClass().getCanonicalName(), "dmMoveDistance=" + dmMoveDistance + ",dmDevider=" + dmDivider + ",cmMoveDistance=" + cmMoveDistance + ",cmDevider=" + cmDivider);
                // Both offsets are snapped whatever the zone: an offset of 2.6 ticks rounds to 3,
                // and the scale jumps to exactly 3 ticks.
                int dmFactor = Math.round(dmMoveDistance / dmDivider);
                dmMoveDistance = dmDivider * dmFactor;
                int cmFactor = Math.round(cmMoveDistance / cmDivider);
                cmMoveDistance = cmDivider * cmFactor;
                snapValues(dmFactor, cmFactor);
                invalidate();
                break;
        }
        // Returns true for every event, so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * 设置dm距离
     *
     * @param dmDividerCount dmDivider的倍数
     */
    public void setDmMoveDistance(float dmDividerCount) {
        // Moves the scale only. measuredDistance and the drawing stay unchanged until the next
        // touch-up or applyMoveDistance().
        dmMoveDistance = this.dmDivider * dmDividerCount;
    }

    /**
     * 设置cm距离
     *
     * @param cmDividerCount cmDivider的倍数
     */
    public void setCmMoveDistance(float cmDividerCount) {
        // As with dm, only the offset changes; a count of 5 reads as 5 cm once snapped.
        cmMoveDistance = this.cmDivider * cmDividerCount;
    }

}
