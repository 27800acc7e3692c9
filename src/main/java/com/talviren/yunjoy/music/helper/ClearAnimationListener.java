/*
 * Click listener that stops the running animation on the view it was built with, whatever view was
 * clicked.
 */
package com.talviren.yunjoy.music.helper;

import android.view.View;
import android.view.View.OnClickListener;

class ClearAnimationListener implements OnClickListener
{

	final SharePopup popup;

	private final View view;

	ClearAnimationListener(SharePopup popup, View child)
	{
		this.popup = popup;
		this.view = child;
	}

	@Override
	public void onClick(View v)
	{
		view.clearAnimation();
	}
}
