/*
 * Copies each frame's "distance" value into view.distance; at 0 or below it commits
 * view.savedState to view.state, then redraws.
 */
package com.talviren.yunjoy.view;

import android.animation.ValueAnimator;

class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CustomSwitchView view;

    SwitchAnimatorUpdateListener(CustomSwitchView view){
          this.view=view;
    }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.distance=(Float)animation.getAnimatedValue("distance");
            if(view.distance<=0){
                view.state= view.savedState;
            }
            view.invalidate();
        }
}
