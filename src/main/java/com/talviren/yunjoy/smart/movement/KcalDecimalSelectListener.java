/*
 * Stores the kcal tenths wheel position and saves the whole kcal target, leaving the saved target
 * type unchanged.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.OnItemSelectedListener;

class KcalDecimalSelectListener implements OnItemSelectedListener {
    final TargetSetActivity activity;

    KcalDecimalSelectListener(TargetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String label) {
        activity.kcalDecimal = position;
        // kcalDecimal is a float, so dividing by 10 keeps the fraction: 12 and position 5 save
        // 12.5.
        MusicPrefs.getInstance(activity).putFloat("com.talviren.yunjoy.LOSS_WAY_KAL", activity.kcalInteger + (activity.kcalDecimal / 10));
    }
}
