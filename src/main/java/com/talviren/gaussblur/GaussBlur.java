package com.talviren.gaussblur;

import android.graphics.Bitmap;

/**
 * 高斯模糊: blurs a bitmap with a Gaussian kernel of the given radius (sigma = radius / 3), run
 * as two one-dimensional passes, rows then columns; edge pixels are repeated past the border.
 */
public class GaussBlur {

	/**
	 * Returns a new bitmap of the same size; the source is left as it is. A radius below 1 gives
	 * an unblurred copy.
	 */
	public Bitmap blur(Bitmap src, int radius) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		if (radius >= 1) {
			float[] kernel = kernel(radius);
			int[] tmp = new int[w * h];
			pass(pixels, tmp, w, h, kernel, radius, true);
			pass(tmp, pixels, w, h, kernel, radius, false);
		}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	private static float[] kernel(int radius) {
		float sigma = Math.max(radius / 3f, 0.5f);
		float[] k = new float[2 * radius + 1];
		float sum = 0;
		for (int i = -radius; i <= radius; i++) {
			k[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
			sum += k[i + radius];
		}
		for (int i = 0; i < k.length; i++) {
			k[i] /= sum;
		}
		return k;
	}

	private static void pass(int[] in, int[] out, int w, int h, float[] k, int radius, boolean horizontal) {
		int lines = horizontal ? h : w;
		int len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				float a = 0, r = 0, g = 0, b = 0;
				for (int j = -radius; j <= radius; j++) {
					int p = Math.min(len - 1, Math.max(0, i + j));
					int c = horizontal ? in[line * w + p] : in[p * w + line];
					float f = k[j + radius];
					a += f * (c >>> 24);
					r += f * ((c >> 16) & 0xff);
					g += f * ((c >> 8) & 0xff);
					b += f * (c & 0xff);
				}
				int value = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
				if (horizontal) {
					out[line * w + i] = value;
				} else {
					out[i * w + line] = value;
				}
			}
		}
	}
}
