/*
 * List that keeps its parent from intercepting mostly vertical drags, lets mostly horizontal ones
 * through, and always reports itself as focused.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.ListView;

/**
 * 自定义ListView <br>
 * 竖向滑动时禁止父控件拦截事件，横向滑动或取消时交给父控件 <br>
 * 并始终处于获得焦点的状态 <br>
 */
public class MyListView extends ListView
{

	private float downX;
	private float downY;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	@ViewDebug.ExportedProperty(
			category = "focus")
	public boolean isFocused() {
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Blocks parent interception from the start of the gesture, so the parent cannot
				// claim it before the direction is known.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Compares total travel since the down point. With dx 5 and dy 20 the parent stays
				// out; equal distances hand the gesture back to the parent.
				if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture releases the parent again.
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
}
