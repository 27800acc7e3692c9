/*
 * Stores the whole-kcal wheel position and saves the combined kcal target, leaving the saved
 * target type unchanged.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class KcalIntegerSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    KcalIntegerSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.kcalInteger = position;
        // kcalDecimal is a float, so dividing by 10 keeps the fraction: position 12 with tenths 5
        // saves 12.5.
        MusicPrefs.getInstance(activity).putFloat("com.talviren.yunjoy.LOSS_WAY_KAL", activity.kcalInteger + (activity.kcalDecimal / 10));
    }
}
