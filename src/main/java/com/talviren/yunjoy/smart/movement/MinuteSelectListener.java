/*
 * Stores the minutes wheel position in the activity, saves the target as total minutes, and
 * switches the saved target type to time.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class MinuteSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    MinuteSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.minutes = position;
        // Hours are kept as they are, so 2 h with position 15 saves 135.
        MusicPrefs.getInstance(activity).putInt("com.talviren.yunjoy.LOSS_WAY_TIME", activity.hours * 60 + activity.minutes);
        MusicPrefs.getInstance(activity).putString("com.talviren.yunjoy.LOSS_WAY", LossType.TIME.getValue());
    }
}
