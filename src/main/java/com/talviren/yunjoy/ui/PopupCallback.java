/*
 * Told by PopupDismissListener when a BasePopupWindow closes; it always passes true.
 */
package com.talviren.yunjoy.ui;

public interface PopupCallback {
	void onPopupDismiss(boolean flag);
}
