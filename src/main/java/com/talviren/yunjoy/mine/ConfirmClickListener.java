/*
 * Click listener for the dialog's OK button. It forwards to the registered DialogCallback and does
 * not dismiss the dialog.
 */
package com.talviren.yunjoy.mine;

import android.view.View;

/**
 * 确认按钮事件触发时调用
 */
class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog dialogHelper;

	ConfirmClickListener(ConfirmDialog dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the click does nothing.
		if(dialogHelper.listener != null){
			dialogHelper.listener.onConfirm();
		}
	}
}
