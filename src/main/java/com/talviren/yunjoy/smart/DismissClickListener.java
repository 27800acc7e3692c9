/*
 * Click handler that closes the music screen's popup; it keeps no state beyond the activity
 * reference.
 */
package com.talviren.yunjoy.smart;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BluetoothMusicActivity activity;

    DismissClickListener(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popup.dismiss();
    }
}
