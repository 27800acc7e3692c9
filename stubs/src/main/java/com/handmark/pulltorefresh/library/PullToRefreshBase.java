// Stand-in for Chris Banes' Android-PullToRefresh library (com.handmark.pulltorefresh.library, not served):
// a small working replacement of the members the app calls. A vertical layout around the refreshable view
// with a progress bar above and below it: a drag down that starts while the view is at its first row
// calls onPullDownToRefresh, a drag up that starts at its last row calls onPullUpToRefresh (as the mode
// allows); the bar shows until onRefreshComplete. setRefreshing() only shows the bar.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final ProgressBar headerBar;
	private final ProgressBar footerBar;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private float downY;
	private boolean downAtStart;
	private boolean downAtEnd;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerBar = new ProgressBar(context);
		footerBar = new ProgressBar(context);
		headerBar.setVisibility(GONE);
		footerBar.setVisibility(GONE);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** whether the view shows its first row, so a drag down means a refresh */
	protected abstract boolean isReadyForPullStart();

	/** whether the view shows its last row, so a drag up means loading more */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener = listener;
	}

	/** shows the refreshing bar, as while a pull-down refresh runs */
	public final void setRefreshing() {
		refreshing = true;
		headerBar.setVisibility(VISIBLE);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		headerBar.setVisibility(GONE);
		footerBar.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				downAtStart = isReadyForPullStart();
				downAtEnd = isReadyForPullEnd();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (!refreshing && refreshListener != null) {
					if (dy > touchSlop && pullsFromStart() && downAtStart) {
						refreshing = true;
						headerBar.setVisibility(VISIBLE);
						refreshListener.onPullDownToRefresh(this);
					} else if (-dy > touchSlop && pullsFromEnd() && downAtEnd) {
						refreshing = true;
						footerBar.setVisibility(VISIBLE);
						refreshListener.onPullUpToRefresh(this);
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean pullsFromStart() {
		return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
	}

	private boolean pullsFromEnd() {
		return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
	}
}
