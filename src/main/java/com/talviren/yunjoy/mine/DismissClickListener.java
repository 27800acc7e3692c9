/*
 * Click listener for the dialog's cancel button; it dismisses the ConfirmDialog.
 */
package com.talviren.yunjoy.mine;

import android.view.View;

/**
 * 点击取消按钮，销毁该对话框
 */
class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialogHelper;

	DismissClickListener(ConfirmDialog dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onClick(View v) {
		// ConfirmDialog.dismiss does nothing when no dialog has been shown yet.
		dialogHelper.dismiss();
	}
}
