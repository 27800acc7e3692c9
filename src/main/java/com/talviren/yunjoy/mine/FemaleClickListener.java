/*
 * Marks the female option selected and the male option unselected when clicked.
 */
package com.talviren.yunjoy.mine;

import android.view.View;
import android.widget.TextView;

class FemaleClickListener implements View.OnClickListener {
    final EditPersonalMessageActivity activity;
    private final TextView maleView;
    private final TextView femaleView;

    FemaleClickListener(EditPersonalMessageActivity activity, TextView maleView, TextView femaleView) {
        this.activity = activity;
        this.maleView = maleView;
        this.femaleView = femaleView;
    }

    @Override
    public void onClick(View v) {
        // Both views are set each time, so exactly one stays selected.
        this.maleView.setSelected(false);
        this.femaleView.setSelected(true);
    }
}
