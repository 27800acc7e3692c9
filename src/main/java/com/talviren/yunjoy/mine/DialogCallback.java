/*
 * Callback that ConfirmClickListener invokes when the dialog's OK button is clicked.
 */
package com.talviren.yunjoy.mine;

/**
 * 对话框事件回调接口
 */
public interface DialogCallback{
	public void onConfirm();

}
