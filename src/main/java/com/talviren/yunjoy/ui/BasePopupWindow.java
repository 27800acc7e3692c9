/*
 * Full-width popup that dims its host activity's window while shown and restores it on dismiss.
 * Callers set animation, outside touch and height first, then call inflateView, which reads those
 * values once to configure the window; calling the setters later changes only the fields. Every
 * dismissal goes to PopupDismissListener, which forwards it to the optional PopupCallback.
 */
package com.talviren.yunjoy.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.talviren.yunjoy.R;

public class BasePopupWindow extends PopupWindow {
	private Activity activity;
	private int animStyle = R.style.pop_menu_bottom;
	private boolean outsideTouch = true;
	private int height = WindowManager.LayoutParams.WRAP_CONTENT;
	/**
	 * Package-visible so PopupDismissListener can read it; may stay null.
	 */
	PopupCallback callback;

	public BasePopupWindow(Activity activity) {
		super();
		this.activity = activity;
	}

	private Activity getActivity() {
		return activity;
	}

	/**
	 * true lowers window alpha to 0.7 and adds the dim-behind flag; false restores alpha 1 and
	 * clears the flag. Either change takes effect only once the attributes are written back with
	 * setAttributes.
	 */
	private void setBackgroundAlpha(boolean flag) {
		WindowManager.LayoutParams lp;
		if (flag) {
			lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.7f;
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getActivity().getWindow().setAttributes(lp);
		} else {
			lp = getActivity().getWindow().getAttributes();
			lp.alpha = 1f;
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			getActivity().getWindow().setAttributes(lp);
		}
	}

	public View inflateView(int layout) {
		View inflateView = LayoutInflater.from(getActivity()).inflate(layout,
				null);
		setContentView(inflateView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setFocusable(true);
		// A background drawable is set so outside touches can dismiss the popup; transparent keeps
		// it invisible.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(outsideTouch);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A style of 0 or below leaves the platform's default animation.
		if (animStyle > 0)
			setAnimationStyle(animStyle);
		setOnDismissListener(new PopupDismissListener(this));
		return inflateView;
	}

	public void setCallback(PopupCallback callback) {
		this.callback = callback;
	}

	public void setOutsideTouch(boolean touch) {
		this.outsideTouch = touch;
	}

	public void setAnimStyle(int style) {
		this.animStyle = style;
	}

	public void setPopupHeight(int height) {
		this.height = height;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Restores the host window after every dismiss, whatever triggered it.
		setBackgroundAlpha(false);
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		// Dimming is applied after the popup is shown; each show path relies on dismiss to undo
		// it.
		setBackgroundAlpha(true);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		setBackgroundAlpha(true);
	}

}
