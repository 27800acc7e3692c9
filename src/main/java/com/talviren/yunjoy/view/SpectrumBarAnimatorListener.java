/*
 * Loops one SpectrumBar bar: when its animator ends, the same ValueAnimator and index go back to
 * bar.startBarAnimation. This happens only while bar.animating is true, so clearing that flag
 * stops the loop after the current run. The start, cancel and repeat callbacks do nothing.
 */
package com.talviren.yunjoy.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

class SpectrumBarAnimatorListener  implements Animator.AnimatorListener {
    private final int index;
    final SpectrumBar bar;



    SpectrumBarAnimatorListener(SpectrumBar bar, int index){
        this.bar=bar;
        this.index=index;

    }



    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(bar.animating){
            bar.startBarAnimation((ValueAnimator) animation,index);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
