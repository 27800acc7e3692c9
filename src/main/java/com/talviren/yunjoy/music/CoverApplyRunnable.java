/*
 * Draws the activity's current placeholderDrawable into a bitmap of the drawable's intrinsic size.
 * It hands that bitmap to BlurUtils, which blurs it into the activity's nextButton view, and then
 * sets the same drawable on cdView. CoverLoadCallback.onSuccess posts this runnable after it has
 * stored the newly loaded drawable in placeholderDrawable.
 */
package com.talviren.yunjoy.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talviren.yunjoy.music.helper.BlurUtils;

class CoverApplyRunnable implements Runnable {
    final CoverLoadCallback callback;

    CoverApplyRunnable(CoverLoadCallback ref) {
        this.callback = ref;
    }

    @Override
    public void run() {
        try {
            // Opacity -1 selects RGB_565 and every other value selects ARGB_8888.
            Bitmap createBitmap = Bitmap.createBitmap(
                   this.callback.activity.placeholderDrawable.getIntrinsicWidth(),
                    this.callback.activity.placeholderDrawable.getIntrinsicHeight(),
                    this.callback.activity.placeholderDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(createBitmap);
            // The bounds are set before drawing so the drawable fills the whole bitmap.
            this.callback.activity.placeholderDrawable.setBounds(0, 0,
                    this.callback.activity.placeholderDrawable.getIntrinsicWidth(),
                    this.callback.activity.placeholderDrawable.getIntrinsicHeight());
            this.callback.activity.placeholderDrawable.draw(canvas);
            BlurUtils.applyBlur(this.callback.activity, this.callback.activity.nextButton, createBitmap);
            this.callback.activity.cdView.setPickDrawable(this.callback.activity.placeholderDrawable);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
