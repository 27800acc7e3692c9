/*
 * Click handler that dismisses the popup window it was built with, whichever view was clicked.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.ui.BasePopupWindow;

class DismissClickListener implements View.OnClickListener {
	final LocalMusicPlayActivity activity;
	private final BasePopupWindow dialog;

	DismissClickListener(LocalMusicPlayActivity activity, BasePopupWindow dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
