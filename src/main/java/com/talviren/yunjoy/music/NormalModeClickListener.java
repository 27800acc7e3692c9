/*
 * Click handler that leaves select mode. It clears the flag, shows the default bar, hides the edit
 * bar, restores the play list title and redraws the list. It reverses EditModeClickListener but
 * leaves checkedPositions as they are.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

class NormalModeClickListener implements View.OnClickListener {
    final OnlineMusicPlayActivity activity;
    private final View defaultBar;
    private final View editBar;
    private final TextView actionLabel;

    NormalModeClickListener(OnlineMusicPlayActivity onlineMusicPlayActivity, View view, View view2, TextView textView) {
        activity = onlineMusicPlayActivity;
        defaultBar = view;
        editBar = view2;
        actionLabel = textView;
    }

    @Override
    public void onClick(View view) {
        activity.isSelectMode = false;
        // 0 is View.VISIBLE and 8 is View.GONE, the reverse of the edit-mode switch.
        defaultBar.setVisibility(0);
        editBar.setVisibility(8);
        actionLabel.setText(activity.getResources().getString(R.string.title_play_list));
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
