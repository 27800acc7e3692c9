/*
 * Each frame, stores the animator's Float value as this bar's scale and requests a redraw; a
 * non-Float animated value makes the cast throw.
 */
package com.talviren.yunjoy.view;

import android.animation.ValueAnimator;

class SpectrumBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int index;
    final SpectrumBar bar;


    SpectrumBarUpdateListener(SpectrumBar bar, int index){
        this.bar=bar;
        this.index=index;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {


        float value=((Float) animation.getAnimatedValue()).floatValue();

        bar.setScaleValue(index,value);
        bar.postInvalidate();
    }
}
