/*
 * Paints a wheel's selection band, sized from the wheel's itemHeight and visibleItemCount at draw
 * time. outerColor fills the rows above and below the middle row, and selectionColor fills the
 * middle row.
 */
package com.talviren.yunjoy.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

class WheelDividerDrawable extends Drawable {
    final CycleWheelView wheel;

    WheelDividerDrawable(CycleWheelView cycleWheelView){
        this.wheel=cycleWheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        int w = wheel.getWidth();
        new Paint();
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(wheel.selectionColor);
        final Paint bkg = new Paint();
        bkg.setColor(wheel.outerColor);
        // The middle row index is visibleItemCount / 2 (integer division). With itemHeight 50 and
        // 5 items, the outer bands cover 0–100 and 150–250 and the selection covers 100–150.
        canvas.drawRect(0, 0, w, wheel.itemHeight * (wheel.visibleItemCount / 2), bkg);
        canvas.drawRect(0, wheel.itemHeight * (wheel.visibleItemCount / 2 + 1), w, wheel.itemHeight * wheel.visibleItemCount, bkg);
        canvas.drawRect(0, wheel.itemHeight * (wheel.visibleItemCount / 2), w, wheel.itemHeight * (wheel.visibleItemCount / 2 + 1), dividerPaint);
    }

    /**
     * Alpha and color filters are ignored; the colors come straight from the wheel.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
