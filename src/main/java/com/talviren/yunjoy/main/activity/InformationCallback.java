package com.talviren.yunjoy.main.activity;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.InformationDto;
import com.talviren.yunjoy.resp.FindInfoResponse;

import java.util.List;

/**
 * 发现列表加载回调. A refresh replaces the list and starts the paging again; a page with items
 * moves page on by one. The list's refreshing state ends however the request ends.
 */
class InformationCallback extends ResponseCallback<FindInfoResponse> {
    final DiscoverActivity activity;
    private final boolean refresh;

    InformationCallback(DiscoverActivity activity, boolean refresh) {
        super(FindInfoResponse.class, activity);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResultSuccess(Object tag, FindInfoResponse resp) {
        super.onResultSuccess(tag, resp);
        if (refresh) {
            activity.informations.clear();
            activity.page = 0;
        }
        List<InformationDto> list = resp.getInformationList();
        if (list != null && list.size() > 0) {
            activity.informations.addAll(list);
            activity.page++;
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResultFail(Object tag, FindInfoResponse resp) {
        super.onResultFail(tag, resp);
        activity.showToast(resp.getReMsg());
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        activity.listView.onRefreshComplete();
    }
}
