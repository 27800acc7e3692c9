/*
 * Starts a BlurTask that blurs the given bitmap into the given ImageView.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class BlurUtils {

    public  static void applyBlur(Context context, ImageView imageView, Bitmap bitmap) {
        // A null view or a null context skips the blur; the bitmap itself is not checked.
        if (!(imageView == null || context == null)) {
            AsyncTask blurTask = new BlurTask(bitmap, imageView);
            ImageView[] imageViewArr = new ImageView[1];
            imageViewArr[0] = imageView;
            blurTask.execute(imageViewArr);
        }
    }
}
