/*
 * Marks the male option selected and the female option unselected when clicked.
 */
package com.talviren.yunjoy.mine;

import android.view.View;
import android.widget.TextView;

class MaleClickListener implements View.OnClickListener {
    final EditPersonalMessageActivity activity;
    private final TextView maleView;
    private final TextView femaleView;

    MaleClickListener(EditPersonalMessageActivity activity, TextView maleView, TextView femaleView) {
        this.activity = activity;
        this.maleView = maleView;
        this.femaleView = femaleView;
    }

    @Override
    public void onClick(View v) {
        // Both views are set each time, so exactly one stays selected.
        this.maleView.setSelected(true);
        this.femaleView.setSelected(false);
    }
}
