/*
 * Stores the hours wheel position in the activity, saves the target as total minutes, and switches
 * the saved target type to time.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class HourSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    HourSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.hours = position;
        // Hours and minutes are saved as one count, so 1 h and 30 min save 90.
        MusicPrefs.getInstance(activity).putInt("com.talviren.yunjoy.LOSS_WAY_TIME", activity.hours * 60 + activity.minutes);
        MusicPrefs.getInstance(activity).putString("com.talviren.yunjoy.LOSS_WAY", LossType.TIME.getValue());
    }
}
