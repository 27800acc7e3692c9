/*
 * Click listener that only dismisses the popup window it was built with; the adapter attaches it
 * to the confirm button of the song information dialog.
 */
package com.talviren.yunjoy.music;

import android.view.View;

import com.talviren.yunjoy.ui.BasePopupWindow;

class DialogCancelListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final BasePopupWindow dialog;

    DialogCancelListener(MusicListAdapter musicListAdapter, BasePopupWindow dialog) {
        this.adapter = musicListAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
