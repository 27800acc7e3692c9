/*
 * Relays page selection from the guide pager to the activity's indicator, mapping each pager
 * position onto the number of guide images.
 */
package com.talviren.yunjoy.login;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator on the image that the pager shows.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The modulo keeps the index in range when positions run past the last image; for example,
		// position 5 with 3 images lights indicator 2.
		activity.highlightIndicator(position % activity.imageResIds.length);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
