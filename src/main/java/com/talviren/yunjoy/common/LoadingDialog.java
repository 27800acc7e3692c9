/*
 * Wraps one ProgressDialog that shows a loading message. Each show call dismisses the previous
 * dialog first, so at most one is open per instance. A Handler with DismissCallback closes the
 * dialog when it receives message 0, and dismiss clears any such pending messages.
 */
package com.talviren.yunjoy.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.talviren.yunjoy.R;

/**
 * 用于封装正在加载中对话框
 */

public class LoadingDialog {
	private Context context;
	ProgressDialog dialog;
	private Handler handler = new Handler(new DismissCallback(this));

	long startTime = System.currentTimeMillis();

	public LoadingDialog(final Context context) {
		this.context = context;
	}

	private CharSequence resolveText(int resId) {
		return context.getText(resId);

	}

	/**
	 * 取消加载对话框
	 */
	public void dismiss() {

		// Dropping queued message 0 stops a stale dismissal from closing a dialog shown later.
		handler.removeMessages(0);
		if (dialog != null) {
			dialog.dismiss();
			// Setting the field to null makes the next show build a fresh dialog.
			dialog = null;
		}
	}

	/*
	 * 显示加载对话框
	 */
	public void show(int resId) {
		show(resolveText(resId));
	}

	public void show(CharSequence text) {
		show(text, null);
	}

	public void show(CharSequence text, DialogInterface.OnCancelListener listener) {

		dismiss();

		// dismiss has just left the field null, so a new dialog is created on every show.
		if (dialog == null) {
			dialog = new ProgressDialog(context,
					android.R.style.Theme_DeviceDefault_Dialog);
		}

		dialog.setCanceledOnTouchOutside(false);
		// A null text falls back to the loading string resource.
		if (text == null)
			text = resolveText(R.string.loading);
		dialog.setMessage(text);

		// With a listener, the user can cancel the dialog and the listener runs; without one, the
		// user cannot cancel it.
		if (listener != null) {
			dialog.setOnCancelListener(listener);
			dialog.setCancelable(true);
		} else {
			dialog.setCancelable(false);
		}

		dialog.show();

		startTime = System.currentTimeMillis();
	}
}
