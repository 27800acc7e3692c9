/*
 * Maps the pager's Integer.MAX_VALUE positions onto the guide activity's two rows of image views,
 * giving an endless loop.
 */
package com.talviren.yunjoy.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	public GuidePagerAdapter(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes exactly the view that instantiateItem added for this position by recomputing the
		// same row and column.
		if (activity.imageResIds.length == 1) {
			((ViewPager) container).removeView(activity.pageViews[position / activity.imageResIds.length % 2][0]);
		} else {
			((ViewPager) container).removeView(activity.pageViews[position / activity.imageResIds.length % 2][position % activity.imageResIds.length]);
		}
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The row is position / length % 2 and the column is position % length. With 2 images,
		// position 101 gives [0][1] and 102 gives [1][0], so adjacent pages never share a view; a
		// single image alternates rows at column 0.
		if (activity.imageResIds.length == 1) {
			((ViewPager) container).addView(activity.pageViews[position / activity.imageResIds.length % 2][0]);
			return activity.pageViews[position / activity.imageResIds.length % 2][0];
		} else {
			((ViewPager) container).addView(activity.pageViews[position / activity.imageResIds.length % 2][position % activity.imageResIds.length], 0);
			return activity.pageViews[position / activity.imageResIds.length % 2][position % activity.imageResIds.length];
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
