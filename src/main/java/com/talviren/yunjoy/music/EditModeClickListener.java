/*
 * Click handler that switches the play activity into select mode. It hides the default bar, shows
 * the edit bar, relabels the title as edit, and redraws the track list so rows pick up the new
 * mode. NormalModeClickListener reverses each step.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

class EditModeClickListener implements View.OnClickListener {
    final OnlineMusicPlayActivity activity;
    private final View defaultBar;
    private final View editBar;
    private final TextView actionLabel;

    EditModeClickListener(OnlineMusicPlayActivity onlineMusicPlayActivity, View view, View view2, TextView textView) {
        this.activity = onlineMusicPlayActivity;
        this.defaultBar = view;
        this.editBar = view2;
        this.actionLabel = textView;
    }

    @Override
    public void onClick(View view) {
        activity.isSelectMode = true;
        // 8 is View.GONE and 0 is View.VISIBLE, so the default bar takes no space and the edit bar
        // appears in its place.
        defaultBar.setVisibility(8);
        editBar.setVisibility(0);
        actionLabel.setText(activity.getResources().getString(R.string.text_edit));

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
