/*
 * Supplies the music activity's fragment list to a view pager, one page per fragment, and reads
 * the list from the activity on every call.
 */
package com.talviren.yunjoy.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

class MusicPagerAdapter extends FragmentPagerAdapter {
    final MusicActivity activity;

    public MusicPagerAdapter(MusicActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list gives null here, but getCount reads the size directly, so fragments
        // must be set before the pager asks for its count.
        return activity.fragments != null && activity.fragments.size() > 0 ?
                activity.fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        return arg0;
    }
}
