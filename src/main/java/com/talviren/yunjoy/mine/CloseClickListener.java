/*
 * Click listener for the dialog's close icon; it dismisses the ConfirmDialog.
 */
package com.talviren.yunjoy.mine;

import android.view.View;

/**
 * 对话框的关闭事件绑定类
 */
class CloseClickListener implements View.OnClickListener {

	final ConfirmDialog dialogHelper;
	
	CloseClickListener(ConfirmDialog dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onClick(View v) {
		// ConfirmDialog.dismiss ignores the call when no dialog has been shown yet.
		dialogHelper.dismiss();
	}

}
