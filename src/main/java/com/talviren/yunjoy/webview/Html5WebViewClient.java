/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there, and returning
 * true marks it handled by the app.
 */
package com.talviren.yunjoy.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 *	Based with Html5Activity
 *  于同一个WebView中对Url尽心加载等处理  
 */
class Html5WebViewClient extends WebViewClient{

	final Html5Activity activity;

	Html5WebViewClient(Html5Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//当打开的是一个网页时，同样于当前WebView中加载
		view.loadUrl(url);
		return true;
	}
	
}
