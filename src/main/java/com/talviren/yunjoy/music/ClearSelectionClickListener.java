/*
 * Click handler that closes the given popup and resets the play activity's multi-select state. It
 * empties checkedPositions and turns off both select mode and select-all.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.ui.BasePopupWindow;

class ClearSelectionClickListener implements View.OnClickListener {
    final OnlineMusicPlayActivity activity;
    private final BasePopupWindow dialog;

    ClearSelectionClickListener(OnlineMusicPlayActivity onlineMusicPlayActivity, BasePopupWindow basePopupWindow) {
        this.activity = onlineMusicPlayActivity;
        dialog = basePopupWindow;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.checkedPositions.clear();
        activity.isSelectMode = false;
        activity.isAllSelected = false;
    }
}
