/*
 * Receives view clicks forwarded by DialogHelper before it dismisses its dialog.
 */
package com.talviren.yunjoy.ui;

import android.view.View;

public interface ViewClickListener {

	public abstract void onViewClick(View v);

}
