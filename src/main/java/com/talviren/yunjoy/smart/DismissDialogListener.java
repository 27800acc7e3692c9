/*
 * Negative-button handler of the Bluetooth-disabled dialog. It closes the dialog through the
 * fragment's dismissDialog, which also clears the stored reference.
 */
package com.talviren.yunjoy.smart;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SmartControlFragment owner;

    DismissDialogListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissDialog();
    }
}
