/*
 * Turns touch gestures on an IosSwitchView into state changes and animations by writing straight
 * into the view's fields. A press records the on state, shrinks the inner content and expands the
 * knob. Dragging across centerX moves the knob to that side. A tap settles isOn, animates the knob
 * and content to match, collapses the knob and notifies the listener. Every animator restarts from
 * the view's current rate, so a gesture continues from wherever a running animation stopped.
 */
package com.talviren.yunjoy.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class IosSwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final IosSwitchView switchView;

    IosSwitchGestureListener(IosSwitchView switchView) {
        this.switchView = switchView;
    }

    public boolean onDown(MotionEvent e) {
        boolean handled;
        // A disabled switch returns false here, so the press is reported unhandled and no state or
        // animation changes.
        if(!this.switchView.isEnabled()) {
            handled = false;
        } else {
            this.switchView.preIsOn = this.switchView.isOn;
            this.switchView.innerContentAnimator.setFloatValues(new float[]{this.switchView.innerContentRate, 0.0F});
            this.switchView.innerContentAnimator.start();
            this.switchView.knobExpandAnimator.setFloatValues(new float[]{this.switchView.knobExpandRate, 1.0F});
            this.switchView.knobExpandAnimator.start();
            handled = true;
        }

        return handled;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(e2.getX() > (float)this.switchView.centerX) {
            // Only crossing from one side to the other flips knobState, so repeated scroll events
            // on the same side do not restart the animators.
            if(!this.switchView.knobState) {
                this.switchView.knobState = !this.switchView.knobState;
                this.switchView.knobMoveAnimator.setFloatValues(new float[]{this.switchView.knobMoveRate, 1.0F});
                this.switchView.knobMoveAnimator.start();
                this.switchView.innerContentAnimator.setFloatValues(new float[]{this.switchView.innerContentRate, 0.0F});
                this.switchView.innerContentAnimator.start();
            }
        } else if(this.switchView.knobState) {
            this.switchView.knobState = !this.switchView.knobState;
            this.switchView.knobMoveAnimator.setFloatValues(new float[]{this.switchView.knobMoveRate, 0.0F});
            this.switchView.knobMoveAnimator.start();
        }

        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        this.switchView.isOn = this.switchView.knobState;
        // If the knob ended where the press began, the tap toggles. For example, preIsOn false and
        // knobState false give isOn true and knobState true.
        if(this.switchView.preIsOn == this.switchView.isOn) {
            this.switchView.isOn = !this.switchView.isOn;
            this.switchView.knobState = !this.switchView.knobState;
        }

        if(this.switchView.knobState) {
            this.switchView.knobMoveAnimator.setFloatValues(new float[]{this.switchView.knobMoveRate, 1.0F});
            this.switchView.knobMoveAnimator.start();
            this.switchView.innerContentAnimator.setFloatValues(new float[]{this.switchView.innerContentRate, 0.0F});
            this.switchView.innerContentAnimator.start();
        } else {
            this.switchView.knobMoveAnimator.setFloatValues(new float[]{this.switchView.knobMoveRate, 0.0F});
            this.switchView.knobMoveAnimator.start();
            this.switchView.innerContentAnimator.setFloatValues(new float[]{this.switchView.innerContentRate, 1.0F});
            this.switchView.innerContentAnimator.start();
        }

        this.switchView.knobExpandAnimator.setFloatValues(new float[]{this.switchView.knobExpandRate, 0.0F});
        this.switchView.knobExpandAnimator.start();
        // After the step above, isOn always differs from preIsOn, so a listener that is set is
        // called on every tap.
        if(this.switchView.onSwitchStateChangeListener != null && this.switchView.isOn != this.switchView.preIsOn) {
            this.switchView.onSwitchStateChangeListener.onSwitchChanged(this.switchView.isOn);
        }

        return true;
    }
}
