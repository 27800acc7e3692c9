/*
 * Confirms a language change on the device by sending a YES answer under the LANGUAGE mode.
 */
package com.talviren.yunjoy.smart;

import android.app.Dialog;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.smart.movement.YesNo;

class LanguageConfirmListener2 implements View.OnClickListener {
	
	final SmartFragment fragment;
	
	private final Dialog dialog;
	
	LanguageConfirmListener2(SmartFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Without a controller nothing is sent, no toast shows and the dialog stays open.
		// BluetoothEventListener has no LANGUAGE branch, so replies to this send are broadcast
		// with no action.
		if (fragment.vehicleQuery != null) {
			fragment.vehicleQuery.sendAnswer(SmartMode.LANGUAGE, YesNo.YES);
			ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.language_changed));
			dialog.dismiss();
		}
	}
}
