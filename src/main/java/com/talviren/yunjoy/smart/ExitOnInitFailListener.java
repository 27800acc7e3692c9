/*
 * Button handler of the dialog shown when no Bluetooth connector is available. It closes the
 * dialog, logs the failure and ends the whole process with System.exit(0).
 */
package com.talviren.yunjoy.smart;

import android.content.DialogInterface;
import android.util.Log;

class ExitOnInitFailListener implements DialogInterface.OnClickListener {
    final SmartControlFragment owner;

    ExitOnInitFailListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Log.d("ControlFragment", "IBluzDevice初始化失败");
        System.exit(0);
    }
}
