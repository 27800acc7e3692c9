/*
 * Screen that shows a server page in an injected WebView, with the title and path chosen by the
 * launching intent's action. xUtils annotations set the layout, inject the WebView and title, and
 * route the back button's click to onClick. Back-key presses walk the WebView's history before
 * falling through to the default handling.
 */
package com.talviren.yunjoy.webview;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.base.ActivityBase;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_html5_web_view)
public class Html5Activity extends ActivityBase {
	
	@ViewInject(R.id.webView)
	WebView webView;
	@ViewInject(R.id.title)
	TextView titleView;
	/**
	 * 加载Url并设置部分WebView基本必要的属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(String url){
		// A null url loads nothing and applies none of the settings.
		if(url!=null){
			webView.loadUrl(url);
			//设置支持javaScript调用
			webView.getSettings().setJavaScriptEnabled(true);
			// 滚动条显示在内容区域外侧并覆盖其上
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			//将这个WebView规定为Html5页面的客户端,即改写shouldOverrideUrlLoading()方法
			webView.setWebViewClient(new Html5WebViewClient(this));
		}
	}
	@Event(value = { R.id.back }, type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finishWithAnimation();
			break;

		default:
			break;
		}
	}
    /**
     * 继承自父类的初始化方法
     */
    @Override
    public void initData() {
        super.initData();
        // Without an action there is no page to choose, so the screen closes at once.
        if (getIntent().getAction() == null) {
            finish();
        } else {
        	String url = null;
            String action = getIntent().getAction();
            if ("AboutUsActivity".equals(action)) {
            	titleView.setText(getResources().getString(R.string.about_clound));
            	url = ApiClientBase.serverHost() + "/CloundSystem/page/about";
            } else if ("MineActivity".equals(action)) {
            	titleView.setText(getResources().getString(R.string.mine_set));
            	url = ApiClientBase.serverHost() + "/CloundSystem/page/help_list";
            }
            // An action other than the two above leaves url null, so loadUrl does nothing and the
            // title keeps its layout value.
            loadUrl(url);
        }
    }
    
    /**
     * 监听返回键
     * @param keyCode 按下KEYCODE_BACK=4
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean sign = false;
		// KEYCODE_BACK = 4，当按下返回键且页面可以向后返回时，使WebView向后退一页
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			sign = true;
		} else {
			// Any other key, or back with no history left, goes to ActivityBase's handling.
			sign = super.onKeyDown(keyCode, event);
		}
		return sign;
	}
}
