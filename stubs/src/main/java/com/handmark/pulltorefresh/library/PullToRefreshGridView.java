// Stands for the PullToRefresh library (com.handmark.pulltorefresh, not served): a GridView that can
// be pulled down to refresh and up to load more. Used in layouts (Context, AttributeSet); the layout's
// attributes (numColumns, spacing ...) go to the grid.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// the layout's id names this wrapper, not the grid inside it
		gridView.setId(NO_ID);
		return gridView;
	}
}
