/*
 * Supplies one ClassifyFragment page per entry of the activity's categoryList, creating each page
 * from that category's id. The page count follows the list's current size.
 */
package com.talviren.yunjoy.music;

import android.support.v4.app.Fragment;

import com.talviren.yunjoy.music.dto.CategoryDto;

class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final ClassifyActivity activity;

	public CategoryPagerAdapter(ClassifyActivity activity,
			android.support.v4.app.FragmentManager fn) {
		super(fn);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.categoryList.size();
	}

	@Override
	public Fragment getItem(int position) {

		CategoryDto category = this.activity.categoryList.get(position);
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position. The
		// id is fixed into that fragment's arguments.
		return ClassifyFragment.newInstance(category.getId());
	}

}
