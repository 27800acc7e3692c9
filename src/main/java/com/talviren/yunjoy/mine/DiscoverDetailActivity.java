/*
 * Shows one information item in a web view. initData reads the item from the intent extra, closes
 * the screen if the extra is missing, and otherwise loads the server's information page for the
 * item's id. The share button offers that same page link through the share popup, and onResume
 * hides the popup's loading state.
 */
package com.talviren.yunjoy.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.dto.InformationDto;
import com.talviren.yunjoy.music.helper.SharePopup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通知栏详情页
 */
@ContentView(R.layout.activity_discover_detail)
public class DiscoverDetailActivity extends ActivityBase {
    @ViewInject(R.id.webview)
    WebView webView;

    private InformationDto informationDto;
    private SharePopup shareHelper;

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage(String link) {
        String url = link;

        // A null link loads nothing, and JavaScript, the scroll bar style and the client are left
        // unset.
        if (url != null) {
            //加载需要显示的网页
            webView.loadUrl(url);
            //设置Web视图
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setWebViewClient(new DiscoverWebViewClient(this));
        }
    }

    private boolean readIntentData(Intent intent) {
        informationDto = (InformationDto) intent.getSerializableExtra("com.talviren.yunjoy.DISCOVER_DETAIL_DTO");
        Log.d(getClass().getCanonicalName(), "通知栏传递过来的：informationDto=" + informationDto);
        return informationDto != null;
    }

    @Override
    public void initData() {
        super.initData();

        shareHelper = new SharePopup(this);

        if (!readIntentData(getIntent())) {
            finish();
            return;
        }

        // The URL is the server host, then /CloundSystem/page/information?id=, then the item id.
        // The share button builds the same link.
        loadPage(ApiClientBase.serverHost() + "/CloundSystem/page/information?id=" + informationDto.getId());
    }

    @Event({R.id.button_back, R.id.button_share})
    private void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            finishWithAnimation();
        }

        if (v.getId() == R.id.button_share) {
            // This relies on informationDto having been read in initData, which closes the screen
            // when the extra is missing.
            shareHelper.showShare(v, getResources().getString(R.string.share_title),
                    ApiClientBase.serverHost() + "/CloundSystem/page/information?id=" + informationDto.getId(), null,
                    getResources().getString(R.string.share_content));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareHelper.hideLoading();
    }
}
