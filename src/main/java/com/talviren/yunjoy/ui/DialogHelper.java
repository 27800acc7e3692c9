/*
 * Keeps one shared AlertDialog in static fields and rebuilds it only when it is missing or asked
 * for with a different Context. DialogDismissListener clears the shared reference when the dialog
 * closes. As a view click handler, an instance forwards the click, marks the view selected and
 * dismisses its own dialog if one is set.
 */
package com.talviren.yunjoy.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogHelper implements View.OnClickListener {

	Dialog dialog;
	private ViewClickListener clickListener;
	static AlertDialog alertDialog;
	private static Context alertContext;

	public static void dismiss() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
			alertContext = null;
		}
	}

	public static void show(Context context, String message, boolean cancelable,
			DialogInterface.OnClickListener clickListener) {
		// Compares context by identity: the same instance reuses the dialog, and any other gets a
		// fresh builder.
		if (alertDialog == null || alertContext != context) {
			alertDialog = new AlertDialog.Builder(context).create();
			alertContext = context;
		}

		alertDialog.setMessage(message);
		alertDialog.setCancelable(cancelable);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				clickListener);
		alertDialog.setOnDismissListener(new DialogDismissListener());
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		clickListener.onViewClick(v);
		v.setSelected(true);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
