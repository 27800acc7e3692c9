/*
 * Handles the version check reply for MineActivity. On success it asks isNewVersion whether the
 * returned version is newer, then either opens the upgrade dialog or shows a toast. On failure it
 * shows the server's message.
 */
package com.talviren.yunjoy.main.activity;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.VersionDto;
import com.talviren.yunjoy.resp.UpdateResponse;

/**
 * 版本检查回调: 服务器上有新版本时弹出升级对话框, 否则提示已是最新版本
 */
class UpdateCallback extends ResponseCallback<UpdateResponse> {
    final MineActivity activity;

    UpdateCallback(MineActivity activity) {
        super(UpdateResponse.class, activity);
        this.activity = activity;
    }

    @Override
    public void onResultSuccess(Object tag, UpdateResponse resp) {
        super.onResultSuccess(tag, resp);
        // The dto goes to isNewVersion without a null check, so that method decides what a missing
        // version means.
        VersionDto dto = resp.getVersiondto();
        if (activity.isNewVersion(dto)) {
            activity.showUpdateDialog(dto);
        } else {
            ToastUtil.showToast(activity, R.string.mine_app_is_latest_version);
        }
    }

    @Override
    public void onResultFail(Object tag, UpdateResponse resp) {
        super.onResultFail(tag, resp);
        ToastUtil.showToast(activity, resp.getReMsg());
    }
}
