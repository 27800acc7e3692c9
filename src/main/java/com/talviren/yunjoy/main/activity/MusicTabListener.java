/*
 * Moves the music activity's view pager between page 0 (local tab) and page 1 (online tab) as the
 * radio tabs change. It also slides the overlay indicator between offset 0 and half of position
 * over 300 ms.
 */
package com.talviren.yunjoy.main.activity;

import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.talviren.yunjoy.R;

class MusicTabListener implements RadioGroup.OnCheckedChangeListener {
    final MusicActivity activity;
    private final int position;

    MusicTabListener(MusicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        TranslateAnimation animation = null;

        switch (checkedId) {
            case R.id.rb_main_local_tab:
                // position is an int, so position / 2 truncates; for example, 721 gives an offset
                // of 360.
                animation = new TranslateAnimation(position / 2, 0, 0f, 0f);
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.rb_main_online_tab:
                animation = new TranslateAnimation(0, position / 2, 0f, 0f);
                activity.viewPager.setCurrentItem(1);
                break;
        }

        if (animation != null) {
            animation.setDuration(300);
            // A view animation does not move the view itself, so fillAfter is what keeps the
            // overlay at its end offset.
            animation.setFillAfter(true);
            activity.overlayView.startAnimation(animation);
        }
    }
}
