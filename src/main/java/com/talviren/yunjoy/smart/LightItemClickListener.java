/*
 * Any click on a light item sets LightActivity.isOn, which LightColorSelectListener needs before
 * it sends colours. Nothing here clears it.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.AdapterView;

class LightItemClickListener implements AdapterView.OnItemClickListener {
    final LightActivity owner;

    LightItemClickListener(LightActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.isOn = true;
    }
}
