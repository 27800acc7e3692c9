/*
 * Task that loads the album art of the activity's current local track by track id and album id. If
 * art is found, it passes the art to BlurUtils along with nextButton and sets it as the cd view's
 * image.
 */
package com.talviren.yunjoy.music;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.talviren.yunjoy.music.helper.AlbumArtLoader;
import com.talviren.yunjoy.music.helper.BlurUtils;

class LocalCoverLoader implements Runnable {
	final LocalMusicPlayActivity activity;

	LocalCoverLoader(LocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bitmap bitmap = AlbumArtLoader.getAlbumArt(activity, this.activity.currentMusic
					.getId(), this.activity.currentMusic.getAlbumId(), false);
			Log.d("BasePlayActivity", "localmap3dto="
					+ String.valueOf(this.activity.currentMusic) + ",---bitmap=" + bitmap);
			if (bitmap != null) {
				BlurUtils.applyBlur(this.activity, this.activity.nextButton, bitmap);
				BitmapDrawable drawable = new BitmapDrawable(this.activity.getResources(), bitmap);
				activity.cdView.setPickDrawable(drawable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
