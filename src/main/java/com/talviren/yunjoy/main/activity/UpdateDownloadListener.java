/*
 * Mirrors download events in a horizontal ProgressDialog. Each callback posts its work through
 * runOnUiThread, so the dialog is only touched on the UI thread, in the order the events arrive.
 * onStarted creates the dialog and onProgress updates it. onComplete or onFailed dismiss it and
 * clear the field, and a pause leaves it untouched.
 */
package com.talviren.yunjoy.main.activity;

import android.app.ProgressDialog;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.ui.DownloadListener;

/**
 * 新版本下载进度: 下载时显示进度对话框, 完成或失败时关闭. The progress observer calls in from
 * another thread, so every step runs on the UI thread.
 */
class UpdateDownloadListener implements DownloadListener {
    final MineActivity activity;
    /**
     * Null before onStarted and after dismiss. Every use checks for null, so progress arriving
     * after completion is dropped.
     */
    private ProgressDialog dialog;

    UpdateDownloadListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = new ProgressDialog(activity);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage(activity.getString(R.string.update_downloading));
                dialog.show();
            }
        });
    }

    @Override
    public void onProgress(final int total, final int complete) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    // The maximum is set again on each update, so a total that changes
                    // mid-download is followed; for example, total 200 and complete 50 fill a
                    // quarter of the bar.
                    dialog.setMax(total);
                    dialog.setProgress(complete);
                }
            }
        });
    }

    @Override
    public void onPaused() {
        // 暂停时保留对话框, 下载继续后进度接着更新
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                ToastUtil.showToast(activity, R.string.update_download_failed);
            }
        });
    }

    /**
     * Clearing the field lets a later onStarted create a fresh dialog. A second dismiss call does
     * nothing.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
