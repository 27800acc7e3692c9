/*
 * Click handler for the fragment's popup mask view that closes the fragment's popup menu on any
 * tap.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

class DropdownDismissListener implements View.OnClickListener {
    final SmartFragment fragment;

     DropdownDismissListener(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupMenu.dismiss();
    }
}
