/*
 * Positive-button handler of the Bluetooth-disabled dialog. It first closes and forgets the dialog
 * through dismissDialog, then starts the system Bluetooth settings screen with the NEW_TASK flag.
 */
package com.talviren.yunjoy.smart;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenBluetoothSettingsListener implements DialogInterface.OnClickListener {
    final SmartControlFragment owner;

    OpenBluetoothSettingsListener(SmartControlFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissDialog();
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
    }
}
