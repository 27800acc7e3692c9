/*
 * Centers the left compound drawable and the text together inside the button by shifting the
 * canvas before the normal drawing.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadioButton extends RadioButton{

	public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable buttonDrawable = null;
		Drawable[] drawables = getCompoundDrawables();
		if(drawables != null){
			buttonDrawable = drawables[0];
			if(buttonDrawable != null){
				String text = getText().toString();
				Paint textPaint = getPaint();
				float textLength = textPaint.measureText(text);
				int drawablePadding = getCompoundDrawablePadding();
				float contentWidth = textLength + drawablePadding + buttonDrawable.getIntrinsicWidth();
				int width = getWidth();
				// Half of the unused width: width 200 with 60 px of text, 8 px padding and a 32 px
				// drawable gives (200 - 100) / 2 = 50. Without a left drawable the canvas is not
				// shifted.
				float padding = (width - contentWidth) / 2.0f;
				canvas.translate(padding, 0.0f);
			}
		}
		super.onDraw(canvas);
	}

}
