/*
 * Builds and shows a confirmation dialog from a layout the caller supplies, and wires its three
 * buttons. Cancel and close dismiss the dialog, and OK calls the listener given to setListener.
 * The OK listener reads the field when clicked, so setListener may come before or after
 * showDialog. Each showDialog call replaces the stored dialog, so dismiss closes only the latest
 * one.
 */
package com.talviren.yunjoy.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.talviren.yunjoy.R;

/**
 * 对话框操作处理类
 */
public class ConfirmDialog {
	private final Context context;
	/**
	 * ConfirmClickListener reads this field directly; while it is null, OK clicks do nothing.
	 */
	DialogCallback listener;
	private AlertDialog dialog;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	/**
	 * 对话框事件绑定
	 * @param dialogView
	 */
	private void bindButtons(View dialogView) {
		// The layout passed to showDialog must contain all three ids, or findViewById returns null
		// and setting the listener throws.
		Button cancelBtn = (Button) dialogView
				.findViewById(R.id.dialog_btn_pop_update_dismiss);
		Button okBtn = (Button) dialogView.findViewById(R.id.dialog_btn_pop_update_ok);
		ImageButton closeBtn = (ImageButton) dialogView.findViewById(R.id.dialog_btn_close);

		cancelBtn.setOnClickListener(new DismissClickListener(this));
		closeBtn.setOnClickListener(new CloseClickListener(this));
		okBtn.setOnClickListener(new ConfirmClickListener(this));
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 创建对话框
	 * @param layoutId 对话框布局id
	 * @return 对话框布局View
	 */
	public View showDialog(int layoutId){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		View dialogView = LayoutInflater.from(getContext()).inflate(layoutId, null);
		builder.setView(dialogView);
		dialog = builder.create();
		dialog.setCancelable(true);
		// The back key dismisses the dialog, but a touch outside it does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The buttons are bound after show(), and the view is returned so callers can reach other
		// views in the layout.
		bindButtons(dialogView);
		return dialogView;
	}

	public void setListener(DialogCallback listener){
		this.listener = listener;
	}

	/**
	 * 关闭对话框的方法
	 */
	public void dismiss() {
		if(dialog != null)
			dialog.dismiss();
	}
}
