/*
 * Makes the tapped tab the only selected child of categoryContainer and moves the pager to the
 * page at that tab's child index. Tab order must therefore match page order.
 */
package com.talviren.yunjoy.music;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final ClassifyActivity activity;

	TabClickListener(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.activity.categoryContainer.getChildCount(); i++) {
			View tabItem = this.activity.categoryContainer.getChildAt(i);
			if (tabItem != v) {
				tabItem.setSelected(false);
				continue;
			}
			tabItem.setSelected(true);
			this.activity.viewPager.setCurrentItem(i);
		}
	}

}
