/*
 * Relays each frame's value, an angle between the arc's start and end angles, to the owning
 * ArcAnimator, which moves the view there.
 */
package com.talviren.yunjoy.animation;

import android.animation.ValueAnimator;

class ArcAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ArcAnimator owner;

    ArcAnimatorUpdateListener(ArcAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percentage = (Float) animation.getAnimatedValue();
        owner.updatePosition(percentage);
    }
}
