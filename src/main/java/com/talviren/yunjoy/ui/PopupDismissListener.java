/*
 * Forwards a BasePopupWindow's dismissal to its callback, read at dismiss time, so a callback set
 * after inflateView still applies.
 */
package com.talviren.yunjoy.ui;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final BasePopupWindow popup;

	PopupDismissListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		if (popup.callback != null) {
			popup.callback.onPopupDismiss(true);
		}
	}
}
