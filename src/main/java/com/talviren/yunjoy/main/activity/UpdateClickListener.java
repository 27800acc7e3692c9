/*
 * Starts the upgrade from the dialog: closes it, then hands the version's URL, a file name built
 * from the package name and version number, the app name and the version notes to the activity's
 * update checker.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Dialog;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.VersionDto;

/**
 * 升级对话框的升级按钮: 关闭对话框, 用系统下载管理器下载新版本安装包
 */
class UpdateClickListener implements View.OnClickListener {
    final MineActivity activity;
    private final Dialog dialog;
    private final VersionDto dto;

    UpdateClickListener(MineActivity activity, Dialog dialog, VersionDto dto) {
        this.activity = activity;
        this.dialog = dialog;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // 文件名: 包名_版本号.apk
        activity.updateChecker.download(dto.getVersionUrl(), activity.getPackageName() + "_" + dto.getVersionNo(),
                activity.getString(R.string.app_name), dto.getVersionDesc());
    }
}
