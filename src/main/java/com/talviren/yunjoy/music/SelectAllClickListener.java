/*
 * Select-all checkbox handler that marks every trackList index as checked when the box is checked,
 * or empties the selection when it is unchecked, then redraws the list.
 */
package com.talviren.yunjoy.music;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final OnlineMusicPlayActivity activity;

    SelectAllClickListener(OnlineMusicPlayActivity onlineMusicPlayActivity) {
        activity = onlineMusicPlayActivity;
    }

    @Override
    public void onClick(View view) {
        int index = 0;
        if (activity.selectAllCheckBox.isChecked()) {
            // Marks indexes 0 to size minus 1, e.g. 0 to 2 for three tracks; an empty list marks
            // none but still sets isAllSelected.
            while (index < activity.trackList.size()) {
                activity.checkedPositions.put(index, true);
                index++;
            }
            activity.isAllSelected = true;
        } else {
            activity.isAllSelected = false;
            activity.checkedPositions.clear();
        }

        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
