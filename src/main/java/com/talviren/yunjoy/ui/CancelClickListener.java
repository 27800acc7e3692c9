/*
 * Closes the given PhotoPickerPopup when the bound view is clicked.
 */
package com.talviren.yunjoy.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PhotoPickerPopup photoPopup;

	CancelClickListener(PhotoPickerPopup photoPopup) {
		this.photoPopup = photoPopup;
	}

	@Override
	public void onClick(View v) {
		photoPopup.close();

	}
}
