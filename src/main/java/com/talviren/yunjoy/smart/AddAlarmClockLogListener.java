/*
 * Writes the text of each selected item to the debug log under the tag "test". Nothing else
 * changes.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.talviren.yunjoy.view.OnItemSelectedListener;

class AddAlarmClockLogListener implements OnItemSelectedListener {
    final AddAlarmClockActivity activity;

    AddAlarmClockLogListener(AddAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String text) {
        Log.d("test", text);
    }
}
