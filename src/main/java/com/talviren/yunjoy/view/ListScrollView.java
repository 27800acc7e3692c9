/*
 * Lets a scroll view hold list views without the two fighting over vertical drags. After each
 * layout it collects the ListViews under its single child. dispatchTouchEvent records whether the
 * finger is moving up or down, and onDraw records this view's window position.
 * onInterceptTouchEvent uses both: it hands the gesture to the scroll view only when the list
 * under the finger cannot scroll further in the drag direction.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 解决ScrollView与ListViews的滑动冲突<br>
 * 当手指位于ListView上时，只有ListView已滑动到底部且手指向上滑动、或已滑动到顶部且手指向下滑动，ScrollView才拦截事件<br>
 * 当手指不在任何ListView上时，由ScrollView正常处理事件
 */
public class ListScrollView extends ScrollView {

	/**
	 * Rebuilt on every layout by findListViews, so it follows the current view tree.
	 */
	private List listViews = new ArrayList();
	/**
	 * This view's window position, refreshed on each draw; it holds zeros until the first draw.
	 */
	private int[] windowLocation = new int[2];
	private int viewLeft;
	private int downY = 0;
	private int moveY = 0;
	// 1代表没有移动或向下移动，
	// 0代表向上移动
	private int scrollDirection;
	private int viewTop;

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Depth-first search that adds each ListView in the subtree but never descends into a
	 * ListView's own children. A null view fails both instanceof tests and adds nothing.
	 */
	private void findListViews(View v) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); ++i)
				if (!(v instanceof ListView))
					findListViews(((ViewGroup) v).getChildAt(i));

			if (v instanceof ListView) {
				listViews.add((ListView) v);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = (int) ev.getY();
			// Direction is measured from the down point, not from the previous move. Down at 300
			// and move at 250 gives -50, so 0 (finger up); any non-negative difference, including
			// no movement, gives 1.
			if (moveY - downY >= 0) {
				scrollDirection = 1;
			} else {
				scrollDirection = 0;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		viewTop = this.getTop();
		viewLeft = this.getLeft();
		this.getLocationInWindow(windowLocation);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		// 得到根本View上的绝对坐标x, y
		int x = (int) ev.getX() + windowLocation[0];
		// Relies on onDraw having run, otherwise the offset is zero.
		int y = (int) ev.getY() + windowLocation[1];

		for (int i = 0; i < listViews.size(); ++i) {
			ListView lv = (ListView) listViews.get(i);
			int[] lvLocation = new int[2];
			lv.getLocationInWindow(lvLocation);
			int left = lvLocation[0];
			int width = lv.getWidth();
			int top = lvLocation[1];
			int height = lv.getHeight();

			// Both edges count as inside. The touch point and the list are both compared in
			// window coordinates.
			if (x < left || x > (left + width))
				continue;

			if (y < top || y > (top + height))
				continue;
			// 如果此时ListView已经滑动到底部& 手指是向上滑动时，ScrollView拦截事件
			// 如果ListView滑动到顶部 && 手指是向下拉时，ScrollView拦截事件
			if ((lv.getLastVisiblePosition() == lv.getCount() - 1 && this.scrollDirection == 0)
					|| (lv.getFirstVisiblePosition() == 0 && this.scrollDirection == 1)) {
				// The list is at its end in the drag direction, so control falls through to the
				// normal ScrollView interception. Only the first list containing the point is
				// checked.
				break;
			}
			// 手指位于ListView上且ListView还能继续滑动，ScrollView不拦截事件
			return intercept;
		}

		// Reached when no list contains the touch point, or when the hit list is already at its
		// end.
		intercept = super.onInterceptTouchEvent(ev);
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// A child count other than one only prints a stack trace; layout continues and the search
		// starts from child 0.
		if (this.getChildCount() != 1) {
			try {
				// You must wrap only one child.
				throw new Exception();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.listViews.clear();
		findListViews(this.getChildAt(0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
