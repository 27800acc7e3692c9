/*
 * Holds one index; when run, it passes wheel.toListPosition of that index to wheel.applySelection.
 */
package com.talviren.yunjoy.view;

class WheelSnapRunnable implements Runnable {
    final CycleWheelView wheel;
    private final int position;

    WheelSnapRunnable(CycleWheelView cycleWheelView,int index){
        this.wheel=cycleWheelView;
        this.position=index;
    }

    @Override
    public void run() {
      wheel.applySelection(wheel.toListPosition(position));
    }
}
