/*
 * Shows the registration-time dialog when message 1 arrives, which AccountSecurityCallback sends
 * after saving the server time.
 */
package com.talviren.yunjoy.mine;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

/**
 * 注册信息Handler：显示注册信息对话框
 */
class AccountTimeHandler implements Handler.Callback {
	final AccountSecurityActivity activity;

	AccountTimeHandler(AccountSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 1){
			// The user is reloaded from the account manager first, so the dialog shows the time
			// that was just stored.
			activity.currentUser = activity.accountManager.getUser();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			View timeView = LayoutInflater.from(activity).inflate(R.layout.layout_account_time, null);
			TextView timeText = (TextView) timeView.findViewById(R.id.account_time_dialog_text);
			// The time is formatted into the account_time string resource and shown in the
			// inflated layout's text view.
			timeText.setText(activity.getResources().getString(R.string.account_time, activity.currentUser.getTime()));
			builder.setView(timeView);
			AlertDialog timeDialog = builder.create();
			timeDialog.setCancelable(true);
			timeDialog.setCanceledOnTouchOutside(true);
			timeDialog.show();
		}
		// Returning false lets the Handler's own handleMessage run as well, for message 1 and for
		// any other message.
		return false;
	}
}
