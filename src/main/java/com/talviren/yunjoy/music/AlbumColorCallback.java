/*
 * Turns the result of an xUtils drawable load for an album cover into a text colour and a
 * background colour through ColorArt. On success the loaded Drawable is first drawn into a new
 * Bitmap. On error the bundled default cover is decoded instead, so both paths yield a pair of
 * colours. The isBackground flag chooses where the colours go: either onto the album page's header
 * views and labels, or, for a non-negative position, into the activity's trackIndexMap
 * (background) and orderIndexMap (text), keyed by row. Cancel and finish do nothing.
 */
package com.talviren.yunjoy.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.colorart.view.ColorArt;

import org.xutils.common.Callback;

class AlbumColorCallback implements Callback.CommonCallback<Drawable> {
	final AlbumListActivity activity;
	private final boolean isBackground; // 是否背景
	/**
	 * List row the colours belong to; with isBackground false, a negative value means the colours
	 * are computed but stored nowhere.
	 */
	private final int position;

	AlbumColorCallback(AlbumListActivity activity, boolean background,
			int position) {
		this.activity = activity;
		isBackground = background;
		this.position = position;
	}

	@Override
	public void onCancelled(Callback.CancelledException cancel) {
	}

	@Override
	public void onError(Throwable ex, boolean onCallback) {
		// Falls back to the bundled default cover, so a failed load still produces colours for the
		// page or row.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.default_single_cover);
		ColorArt colorArt = new ColorArt(bitmap);
		int textColor = colorArt.getPrimaryColor(); // 主要字颜色
		int backColor = colorArt.getBackgroundColor(); // 背景颜色
		if (isBackground) { // 背景
			activity.topBackgroundView.setBackgroundColor(backColor);
			activity.bottomBackgroundView.setBackgroundColor(backColor);
			activity.headerView.setBackgroundColor(backColor);
			activity.playCountView.setTextColor(textColor);
			activity.titleView.setTextColor(textColor);
			activity.collectCountView.setTextColor(textColor);
			activity.collectButton.setTextColor(textColor);
			activity.titleColorView.setTextColor(textColor);
		} else if (position >= 0) {
			// Both maps use the same position key, so a row's background colour and text colour
			// are written together in one callback.
			activity.trackIndexMap.put(position, backColor);
			activity.orderIndexMap.put(position, textColor);
			Log.d(AlbumListActivity.class.getSimpleName(), "图片加载失败");
		}
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(Drawable bitmap) {
		int width = bitmap.getIntrinsicWidth();//获取图片的固定宽度
		int heigh = bitmap.getIntrinsicHeight();//获取图片的固定高度
		
		// An alpha channel is kept only when the drawable reports itself as not opaque; opaque
		// drawables get the smaller RGB_565 format. createBitmap rejects a width or height of zero
		// or less, which is what getIntrinsicWidth/Height return for drawables without a fixed
		// size.
		Bitmap mbitmap = Bitmap.createBitmap(width, heigh, bitmap.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(mbitmap);//创建画布
		// Bounds must be set before draw so the drawable paints across the whole bitmap rather
		// than within whatever bounds it already had.
		bitmap.setBounds(0, 0, width, heigh);
		bitmap.draw(canvas);

		ColorArt colorArt = new ColorArt(mbitmap);
		int textColor = colorArt.getPrimaryColor(); // 主要字颜色
		int backColor = colorArt.getBackgroundColor(); // 背景颜色
		if (isBackground) { // 背景
			activity.topBackgroundView.setBackgroundColor(backColor);
			activity.bottomBackgroundView.setBackgroundColor(backColor);
			activity.headerView.setBackgroundColor(backColor);
			activity.playCountView.setTextColor(textColor);
			activity.titleView.setTextColor(textColor);
			activity.collectCountView.setTextColor(textColor);
			activity.collectButton.setTextColor(textColor);
			activity.titleColorView.setTextColor(textColor);
		} else if (position >= 0) {
			activity.trackIndexMap.put(position, backColor);
			activity.orderIndexMap.put(position, textColor);
			Log.d(AlbumListActivity.class.getSimpleName(), "图片加载成功 color="+backColor);
		}
	}
}
