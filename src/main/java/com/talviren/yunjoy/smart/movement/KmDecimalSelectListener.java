/*
 * Stores the km tenths wheel position and saves the combined distance target, leaving the saved
 * target type unchanged.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class KmDecimalSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    KmDecimalSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.kmDecimal = position;
        // kmDecimal is a float, so dividing by 10 keeps the fraction: 2 and position 3 save 2.3.
        MusicPrefs.getInstance(activity).putFloat("com.talviren.yunjoy.LOSS_WAY_DISTANCE", activity.kmInteger + (activity.kmDecimal / 10));
    }
}
