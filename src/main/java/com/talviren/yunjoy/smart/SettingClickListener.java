/*
 * Records a settings row's checkbox state in the activity's daeMap under the row position, so
 * SettingsAdapter can restore the tick when the row is drawn again.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.CheckBox;

class SettingClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final CheckBox checkBox;
    final int position;

    public SettingClickListener(SettingsAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs, the checkbox has already toggled, so isChecked gives the new
        // state.
        if (checkBox.isChecked()) {
            checkBox.setChecked(true);
            adapter.activity.daeMap.put(position, true);
        } else {
            checkBox.setChecked(false);
            adapter.activity.daeMap.put(position, false);
        }

    }

}
