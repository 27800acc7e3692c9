/*
 * Pull-to-refresh container that also adds load-more to the first ListView among its children.
 * onLayout finds that list and registers this layout as its scroll listener. dispatchTouchEvent
 * tracks the raw vertical finger travel, and both ACTION_UP and every scroll event check whether
 * to load. A load adds a footer, sets the loading flag and calls the load listener; the caller
 * must then call setLoading(false) to remove the footer and allow the next load.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talviren.yunjoy.R;

/**
 * 自定义下拉刷新控件
 * 
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener
{
	
	private View footerView;
	private ListView listView;
	private int touchSlop;
	/**
	 * While true, no further load starts, so the many scroll events of one fling cannot fire
	 * several loads.
	 */
	private boolean loading = false;
	private int downRawY;
	private int moveRawY;
	// 加载更多滚动监听器
	private OnScrollFinishedListener loadListener;
	private ListViewScrollListener scrollCallback;

	public MySwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Smallest upward finger travel that counts as a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated once without a parent and reused for every load.
		footerView = LayoutInflater.from(context).inflate(R.layout.load_more_view, null, false);
	}

	/**
	 * 滚动到底部时底部视图可见 && 没有正在加载 && 滑动的距离超过了最小滚动距离
	 */
	private boolean shouldTriggerLoad() {
		// All four must hold. For example, down at 800, move at 760 and a slop of 24 gives 40 ≥
		// 24, so a list showing its last item with more than one row on screen loads.
		return !isListTooShort() && isAtBottom() && !loading && isPullDistanceEnough();
	}

	/**
	 * 只有一个项刷新布局 不加载更多
	 */
	private boolean isListTooShort() {
		// Counts the row views currently laid out, not adapter items, so a list showing one row
		// never loads more.
		return listView != null && listView.getChildCount() <= 1;
	}

	/**
	 * ListView的最后一项是否可见
	 */
	private boolean isAtBottom() {
		return listView != null && listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
	}

	private boolean isPullDistanceEnough() {
		// Positive only when the finger moved up, because raw Y shrinks upward.
		return downRawY - moveRawY >= touchSlop;
	}

	private void triggerLoad() {
		if (loadListener != null) {
			// The flag and footer are set before the listener runs, so a check made during the
			// load sees loading as true.
			setLoading(true);
			loadListener.onScrollFinished();
		}
	}

	/**
	 * 遍历找到SwipeRefreshLayout布局内的ListView
	 */
	private void getListView() {
		// SwipeRefreshLayout adds its own progress circle as a child first, so the ListView is
		// looked for among all children. Without one, listView stays null and the lookup repeats
		// on every layout.
		for (int i = 0; i < getChildCount() && listView == null; i++) {
			View childView = getChildAt(i);
			if (childView instanceof ListView) {
				listView = (ListView) childView;
				listView.setOnScrollListener(this);
				Log.d(VIEW_LOG_TAG, "### 找到listview");
			}
		}
	}

	/**
	 * 初始化加载更多监听器{@link OnScrollFinishedListener}
	 *
	 * @param listener
	 */
	public void setOnLoadListener(OnScrollFinishedListener listener) {
		this.loadListener = listener;
	}

	/**
	 * 设置ListView滚动回调{@link ListViewScrollListener}
	 *
	 * @param callback
	 */
	public void setOnScrollCallback(ListViewScrollListener callback) {
		this.scrollCallback = callback;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downRawY = (int)ev.getRawY();
				// Starting moveRawY at the down point makes a tap with no move report zero travel.
				moveRawY = downRawY;
				break;
			case MotionEvent.ACTION_MOVE:
				moveRawY = (int)ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				if (shouldTriggerLoad()) {
					triggerLoad();
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (listView == null) {
			getListView();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollCallback != null) {
			scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// 触发加载更多
		if (shouldTriggerLoad()) {
			triggerLoad();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动状态改变回调ListViewScrollListener
		if (scrollCallback != null) {
			scrollCallback.onScrollStateChanged(view, scrollState);
		}
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		if (this.loading) {
			// Requires listView to be set, which happens only after a layout pass that found a
			// ListView child.
			listView.addFooterView(footerView);
		} else {
			// 没有正在加载,移除加载更多的底部视图
			listView.removeFooterView(footerView);
			// Zeroing both makes the pull distance 0, below any positive slop, so scroll events
			// cannot start another load until a new gesture moves far enough.
			downRawY = 0;
			moveRawY = 0;
		}
	}
}
