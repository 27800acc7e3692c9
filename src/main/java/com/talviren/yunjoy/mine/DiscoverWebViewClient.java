/*
 * Keeps link navigation inside the discover detail WebView.
 */
package com.talviren.yunjoy.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DiscoverWebViewClient extends WebViewClient {

	final DiscoverDetailActivity activity;

	DiscoverWebViewClient(DiscoverDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loading the URL in the same view and returning true stops the system from handing the link
	 * to another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
