/*
 * Handles confirmation of the gender dialog, turning the selected view into a gender code and
 * sending only that field to updateProfile.
 */
package com.talviren.yunjoy.mine;

import android.widget.TextView;

class GenderSaver implements DialogCallback {
    final EditPersonalMessageActivity activity;
    private final TextView maleView;
    private final TextView femaleView;

    GenderSaver(EditPersonalMessageActivity activity, TextView maleView, TextView femaleView) {
        this.activity = activity;
        this.maleView = maleView;
        this.femaleView = femaleView;
    }

    @Override
    public void onConfirm() {
        // "1" is kept when the male view is selected and also when neither view is; only a
        // selected female view gives "0".
        String male = "1";
        if (this.maleView.isSelected()) {
            male = "1";
        } else if (this.femaleView.isSelected()) {
            male = "0";
        }
        this.activity.editDialog.dismiss();
        this.activity.updateProfile(null, male, null, null, null);
    }
}
