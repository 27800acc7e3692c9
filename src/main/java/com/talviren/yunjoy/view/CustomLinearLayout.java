/*
 * Shows a level as a row of big, medium and small icons followed by a text line. updateLevel
 * clears the row, derives an integer from the count and splits it into base-4 digits. Those digits
 * give how many of each icon are appended, big first.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;

public class CustomLinearLayout extends LinearLayout{

	public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomLinearLayout(Context context) {
		super(context);
	}
	
	private ImageView createIcon(int iconResId){
		ImageView icon = new ImageView(getContext());
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = dpToPx(5);
		params.gravity = Gravity.CENTER_VERTICAL;
		icon.setLayoutParams(params);
		icon.setImageResource(iconResId);
		return icon;
	}
	
	private void addCountText(int level){
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(getContext());
		String str = getContext().getResources().getString(R.string.exploer_level, level);
		text.setText(str);
		text.setTextColor(Color.parseColor("#4c4c4c"));
		text.setTextSize(15);
		params.leftMargin = dpToPx(5);
		params.topMargin = dpToPx(5);
		text.setLayoutParams(params);
		addView(text, getChildCount());
	}
	
	/**
	 * Rounds to the nearest pixel; 5 dp at density 2.75 is 13.75 + 0.5 → 14.
	 */
	private int dpToPx(int dp){
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	public void updateLevel(float count){
		removeAllViews();
		// For count 396: sqrt(400) - 2 = 18, so 18 % 4 = 2 small, (18 / 4) % 4 = 0 medium and 18 /
		// 16 = 1 big. A zero remainder, as for count 0, still yields one small icon.
		int sum = (int)(Math.sqrt(4.0f + count) - 2);
		int numSmall = sum % 4;
		if(numSmall <= 0){
			numSmall = 1;
		}
		int mid = sum / 4;
		int numMid = Math.round(mid % 4);
		int big = mid / 4;
		int numBig = Math.round(big);
		for(int i = 0; i < numBig; i ++){
			addBigIcon(i);
		}
		// Each index equals the current child count, so every icon is appended after those already
		// added.
		int index = getChildCount();
		for(int i = 0; i < numMid; i ++){
			addMidIcon(index + i);
		}
		index = getChildCount();
		for(int i = 0; i < numSmall; i ++){
			addSmallIcon(index + i);
		}
		addCountText((int)count);
	}
	
	public void addBigIcon(int idx){
		addView(createIcon(R.drawable.exploer_big), idx);
	}
	
	public void addMidIcon(int idx){
		addView(createIcon(R.drawable.exploer_mid), idx);
	}
	
	public void addSmallIcon(int idx){
		addView(createIcon(R.drawable.exploer_small), idx);
	}

}
