/*
 * Receives an icon downloaded through xUtils and puts it above a device name, sized to match the
 * built-in speaker icon.
 */
package com.talviren.yunjoy.smart;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.common.Callback;

class IconLoadCallback implements Callback.CommonCallback<Drawable> {
    final SmartControlFragment owner;
    private final TextView textView;

    IconLoadCallback(SmartControlFragment owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        Drawable drawable2 = owner.getResources().getDrawable(R.drawable.speaker);
        // The speaker drawable is loaded only for its minimum size, so remote icons of any
        // resolution show at the default icon's size.
        drawable.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Errors and cancellation leave the cell's current icon unchanged.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
