/*
 * Handles the start page's ad info request. A usable ad starts loading its image into the activity
 * and keeps its link, and a failed result lets the countdown end early.
 */
package com.talviren.yunjoy.login;

import android.content.Context;
import android.text.TextUtils;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.AdDto;
import com.talviren.yunjoy.resp.AdInfoResponse;

class AdInfoCallback extends ResponseCallback<AdInfoResponse> {

    final StartPageActivity activity;

    AdInfoCallback(StartPageActivity activity, Class<AdInfoResponse> cls, Context context) {
        super(cls, context);
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        // Turned off before super.onStarted, so no progress indicator appears over the splash.
        setShowProgress(false);
        super.onStarted();
    }

    @Override
    public void onResultSuccess(Object extra, AdInfoResponse resp) {
        AdDto dto = resp.getAdInfo();
        // A missing dto or an empty image URL leaves countdownEnabled untouched here.
        if (dto != null && !TextUtils.isEmpty(dto.getImg())) {
            activity.loadAdImage(activity.adImage, dto.getImg());
            activity.adLink = dto.getUrl();
        }
    }

    @Override
    public void onResultFail(Object extra, AdInfoResponse resp) {
        activity.countdownEnabled = true;
    }

}
