/*
 * Clears DialogHelper's shared dialog on dismissal, so the next show builds a new one.
 */
package com.talviren.yunjoy.ui;

import android.content.DialogInterface;
import android.util.Log;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(getClass().getCanonicalName(), "alertDialog回收");
		DialogHelper.alertDialog = null;
	}

}
