/*
 * Scroll listener for CycleWheelView: every scroll refreshes the wheel's items. When scrolling
 * stops, it starts a 50 ms smooth scroll based on the first child's offset.
 */
package com.talviren.yunjoy.view;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

class WheelScrollListener implements AbsListView.OnScrollListener {
    final CycleWheelView wheel;

    WheelScrollListener(CycleWheelView cycleWheelView){
        this.wheel=cycleWheelView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.d(getClass().getCanonicalName(),"onScrollStateChanged");
        if (scrollState == SCROLL_STATE_IDLE) {
            final View item = wheel.getChildAt(0);
            // An empty wheel has no child, and an offset of exactly 0 needs no snap.
            if(item!=null){
                float y= item.getY();
                if(y!=0){
                    // With itemHeight 60, y = −20 is under half an item, so getDistance(−20) is
                    // used. y = −40 is not, so getDistance(20) is used.
                    if(Math.abs(y)<(wheel.itemHeight/2)){
                        wheel.smoothScrollBy(wheel.getDistance(y),50);
                    }else{
                        wheel.smoothScrollBy(wheel.getDistance(y+wheel.itemHeight),50);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        Log.d(getClass().getCanonicalName(),"onScroll");
        wheel.refreshItems();
    }
}
