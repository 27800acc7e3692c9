package com.talviren.yunjoy.music;

import android.support.v4.view.ViewPager;

/**
 * Keeps the category tabs in step with the pager: the tab of the page shown is selected and
 * scrolled into view.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final ClassifyActivity activity;

	PagerChangeListener(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.scrollToCategory(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
