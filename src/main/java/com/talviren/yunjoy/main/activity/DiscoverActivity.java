/*
 * Shows a pull-to-refresh list of information items fetched page by page from UserApi.find, and
 * opens a detail screen for the tapped item. initData wires up the refresh listener and adapter,
 * then requests the first page. loadData builds an InformationCallback that is told whether the
 * request is a refresh. Leaving the screen takes two back presses within two seconds.
 */
package com.talviren.yunjoy.main.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.InformationDto;
import com.talviren.yunjoy.mine.DiscoverDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_discover)
public class DiscoverActivity extends ActivityBase implements android.widget.AdapterView.OnItemClickListener {

    @ViewInject(R.id.activity_discover_listview)
    PullToRefreshListView listView;
    InformationAdapter adapter;
    /**
     * Items that onItemClick reads to pick the tapped entry. Indices are list positions after the
     * header offset is removed.
     */
    List<InformationDto> informations = new ArrayList<>();
    private long lastBackTime;
    /**
     * Page index sent on non-refresh loads; nothing in this class changes it.
     */
    int page = 0;
    private final int pageSize = 20;
    ImageOptions imageOptions = null;

    @Override
    public void initData() {
        super.initData();
        // BOTH enables pull-down refresh and pull-up load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉/上拉事件回调
        listView.setOnRefreshListener(new PullRefreshListener(this));

        adapter = new InformationAdapter(this);
        listView.setAdapter(adapter);
        loadData(true);

        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackTime starts at 0, so the first press always shows the toast. A second press
            // 1500 ms later finishes the screen; one 2500 ms later shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtil.showToast(this, R.string.sure_quit);
                lastBackTime = System.currentTimeMillis();
            } else {
                finishWithAnimation();
            }
        } else {
            // Other keys, and the back key's up event, go to normal dispatch.
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * 加载数据
     * 
     * @param refresh 是否下拉刷新
     */
    final void loadData(boolean refresh) {
        // A refresh always asks for page 0, whatever page holds. The page size is fixed at 20.
        UserApi.getInstance().find(refresh ? 0 : page, pageSize, new InformationCallback(this, refresh));
    }

    /**
     * 加载图片
     */
    void loadImage(ImageView image, String url) {
        initImageOptions();
        x.image().bind(image, url, imageOptions);
    }

    /**
     * 显示提示
     */
    void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    private void initImageOptions() {
        // Built once and reused for every later image bind.
        if (imageOptions == null) {
            imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ico_wait)
                    .setLoadingDrawableId(R.drawable.ico_wait).setPlaceholderScaleType(ScaleType.CENTER_CROP)
                    .setImageScaleType(ScaleType.CENTER_CROP).setCrop(true).build();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The list reports positions that count its header views. With one header, tap position 1
        // becomes index 0, and anything at or below zero is clamped to the first item.
        position = position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
        if (position <= 0)
            position = 0;
        Intent intent = new Intent(this, DiscoverDetailActivity.class);
        intent.putExtra("com.talviren.yunjoy.DISCOVER_DETAIL_DTO", informations.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
