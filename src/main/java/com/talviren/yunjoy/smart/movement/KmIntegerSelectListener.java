/*
 * Stores the whole-km wheel position and saves the combined distance target, leaving the saved
 * target type unchanged.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class KmIntegerSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    KmIntegerSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.kmInteger = position;
        // kmDecimal is a float, so dividing by 10 keeps the fraction: position 2 with tenths 3
        // saves 2.3.
        MusicPrefs.getInstance(activity).putFloat("com.talviren.yunjoy.LOSS_WAY_DISTANCE", activity.kmInteger + (activity.kmDecimal / 10));
    }
}
