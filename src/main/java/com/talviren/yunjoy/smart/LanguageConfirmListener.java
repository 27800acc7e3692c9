/*
 * Click handler for the lan_en button of the language dialog: it sends the LANGUAGE answer NO to
 * the device, shows a success toast and closes the dialog.
 */
package com.talviren.yunjoy.smart;

import android.app.Dialog;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.smart.movement.YesNo;

class LanguageConfirmListener implements View.OnClickListener {
    final SmartFragment fragment;
    private final Dialog dialog;

    LanguageConfirmListener(SmartFragment stepPaugeFragment,Dialog dialog) {
        this.fragment = stepPaugeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When the controller has been released because the fragment is hidden, nothing is sent,
        // no toast appears and the dialog stays open.
        if (fragment.vehicleQuery != null) {
            fragment.vehicleQuery.sendAnswer(SmartMode.LANGUAGE, YesNo.NO);
            ToastUtil.showToast(fragment.activity,fragment.getResources().getString(R.string.info_set_success));
            dialog.dismiss();
        }
    }
}
