/*
 * Click handler that only dismisses the dialog it was built with; the stored fragment reference is
 * not used by this handler.
 */
package com.talviren.yunjoy.smart;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SmartFragment fragment;
    private final Dialog dialog;

    DialogDismissListener(SmartFragment stepPaugeFragment,Dialog dialog) {
        this.fragment = stepPaugeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
