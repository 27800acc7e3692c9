/*
 * Blurs a source bitmap off the main thread and then shows the result in the target ImageView.
 */
package com.talviren.yunjoy.music.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.talviren.gaussblur.GaussBlur;

class BlurTask extends AsyncTask {
    private final Bitmap source;
    private final ImageView target;

    BlurTask(Bitmap source, ImageView target) {
        this.source = source;
        this.target = target;
    }

    protected Bitmap blurBitmap(ImageView... imageViews) {
        int height = this.source.getHeight();
        // The blur radius is a fifth of the source height, for example a bitmap 400 px tall gets
        // radius 80.
        return new GaussBlur().blur(this.source, height / 5);
    }

    protected void setBlurredBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.target.setImageBitmap(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
       // The cast holds because BlurUtils passes an ImageView[] as the varargs array.
       return blurBitmap((ImageView[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
         setBlurredBitmap((Bitmap)result);
    }
}
