/*
 * Grid that measures tall enough to show every row, so it fits inside a scrolling parent.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView，用于计算itemView的尺寸，适应scrollView
 */
public class MyGridView extends GridView
{
	public MyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// AT_MOST with the largest size a MeasureSpec can carry (its top two bits hold the mode)
		// lets every row fit without the grid scrolling itself.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
