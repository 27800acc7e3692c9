/*
 * Answers whether a held scrollable view is at its top, and starts a fling or smooth scroll on it,
 * choosing the call by the view's runtime type. AdapterView, ScrollView and WebView are recognised
 * for the top check. AbsListView, ScrollView and WebView are recognised for scrolling. Both public
 * methods read the view through getScrollableView.
 */
package com.talviren.yunjoy.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableViewHelper {

    private View scrollableView;

    private static boolean isWebViewAtTop(WebView webView) {
        return null != webView && webView.getScrollY() <= 0;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (null != adapterView) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View childAt = adapterView.getChildAt(0);
            // An empty adapter view counts as at its top. Otherwise the first visible position
            // must be 0 and its first child's top exactly 0, so a list scrolled even one pixel
            // past item 0 returns false.
            return null == childAt || firstVisiblePosition == 0 && childAt.getTop() == 0;
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        return null != scrollView && scrollView.getScrollY() <= 0;
    }

    private View getScrollableView() {
        return scrollableView;
    }

    /**
     * 
     * @param velocityY ScrollView与WebView的滑动速度
     * @param dx AbsListView才会有的功能，用于指定滚动的距离
     * @param duration AbsListView才会有的功能，用于指定滚动的时长
     */
    @SuppressLint("NewApi")
	public void fling2(int velocityY, int dx, int duration) {
        View scrollableView = getScrollableView();
        if(scrollableView instanceof AbsListView){
        	AbsListView absListView = (AbsListView) scrollableView;
        	// For list views, dx is passed as the scroll distance and duration in milliseconds.
        	// Any view type not matched here is left unmoved.
        	absListView.smoothScrollBy(dx,duration);
        }else if(scrollableView instanceof ScrollView){
        	ScrollView scrollView = (ScrollView) scrollableView;
        	scrollView.fling(velocityY);
        }else if(scrollableView instanceof WebView){
        	WebView scrollWebView = (WebView) scrollableView;
        	scrollWebView.flingScroll(0, velocityY);
        }
    }

    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        boolean result;
        if (null == scrollableView) {
            // With no view held, the content is treated as being at its top.
            result = true;
        } else if (scrollableView instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            result = isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }
}
