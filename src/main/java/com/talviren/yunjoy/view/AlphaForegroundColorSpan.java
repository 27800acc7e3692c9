/*
 * Span that draws text in its color's RGB with an alpha fraction set through setAlpha. The
 * fraction is also parceled after the base fields.
 */
package com.talviren.yunjoy.view;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class AlphaForegroundColorSpan extends ForegroundColorSpan{
	private float alpha;

	public AlphaForegroundColorSpan(int color) {
		super(color);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	private int getAlphaColor() {
		int foregroundColor = getForegroundColor();
		// The base color's own alpha is dropped. A fraction of 0.5 gives (int)127.5 = 127, and the
		// unset default of 0 draws fully transparent text.
		return Color.argb((int) (255 * alpha), Color.red(foregroundColor),
				Color.green(foregroundColor), Color.blue(foregroundColor));
	}

	public void updateDrawState(TextPaint tp) {
		tp.setColor(getAlphaColor());
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeFloat(alpha);
	}
}
