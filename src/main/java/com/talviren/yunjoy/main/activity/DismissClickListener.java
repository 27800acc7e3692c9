/*
 * Closes the dialog it was built with when the view it is attached to is clicked, and does nothing
 * else.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 升级对话框的取消按钮: 关闭对话框
 */
class DismissClickListener implements View.OnClickListener {
    final MineActivity activity;
    private final Dialog dialog;

    DismissClickListener(MineActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
