/*
 * ViewPager that reports one map view class as always scrollable, so drags over it move the map
 * instead of turning the page.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context) {
        super(context);
    }
    public ViewPagerCompat(Context context, AttributeSet args) {
        super(context, args);
    }
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Matching the exact name string needs no compile-time reference, and subclasses do not
        // match.
        if (v.getClass().getName().equals("com.baidu.mapapi.map.MapView")) {
            return true;
        }
          return super.canScroll(v, checkV, dx, x, y);
    }
}
