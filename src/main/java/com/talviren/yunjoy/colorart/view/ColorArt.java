package com.talviren.yunjoy.colorart.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Colours for a screen drawn around a cover image, the way music players colour an album page: the
 * background is the colour most common along the image's left edge, the primary colour is the
 * most common colour of the image that stands out from that background, and the text colour is
 * white or black, whichever reads on the background.
 */
public class ColorArt {

	/** the image is read at this width at most */
	private static final int SAMPLE_WIDTH = 120;
	/** colours closer than this (per channel, 0..255) count as one, the first of them seen */
	private static final int BUCKET = 16;
	/** a colour needs this share of the edge to win over a black or white one */
	private static final float EDGE_SHARE = 0.3f;
	/** least luminance difference for a colour to stand out from the background */
	private static final double CONTRAST = 0.25;

	private final int backgroundColor;
	private final int primaryColor;
	private final int textColor;

	public ColorArt(Bitmap bitmap) {
		Bitmap sample = bitmap;
		if (bitmap.getWidth() > SAMPLE_WIDTH) {
			int height = Math.max(1, bitmap.getHeight() * SAMPLE_WIDTH / bitmap.getWidth());
			sample = Bitmap.createScaledBitmap(bitmap, SAMPLE_WIDTH, height, false);
		}
		backgroundColor = findEdgeColor(sample);
		textColor = isDark(backgroundColor) ? Color.WHITE : Color.BLACK;
		Integer primary = findPrimaryColor(sample, backgroundColor);
		primaryColor = primary != null ? primary : textColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getPrimaryColor() {
		return primaryColor;
	}

	public int getTextColor() {
		return textColor;
	}

	private static int findEdgeColor(Bitmap image) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		Map<Integer, Integer> firsts = new HashMap<Integer, Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			add(counts, firsts, image.getPixel(0, y));
		}
		List<Map.Entry<Integer, Integer>> sorted = byCount(counts);
		if (sorted.isEmpty()) {
			// an edge with nothing drawn on it
			return Color.WHITE;
		}
		Map.Entry<Integer, Integer> best = sorted.get(0);
		// A black or white edge gives way to a real colour that fills enough of the edge.
		if (isBlackOrWhite(best.getKey())) {
			for (Map.Entry<Integer, Integer> e : sorted) {
				if (!isBlackOrWhite(e.getKey()) && e.getValue() >= best.getValue() * EDGE_SHARE) {
					return firsts.get(e.getKey());
				}
			}
		}
		return firsts.get(best.getKey());
	}

	private static Integer findPrimaryColor(Bitmap image, int background) {
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		Map<Integer, Integer> firsts = new HashMap<Integer, Integer>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				add(counts, firsts, image.getPixel(x, y));
			}
		}
		for (Map.Entry<Integer, Integer> e : byCount(counts)) {
			if (Math.abs(luminance(e.getKey()) - luminance(background)) >= CONTRAST) {
				return firsts.get(e.getKey());
			}
		}
		return null;
	}

	private static void add(Map<Integer, Integer> counts, Map<Integer, Integer> firsts, int pixel) {
		if (Color.alpha(pixel) < 128) {
			// see-through pixels show what lies behind the image, not the image
			return;
		}
		int color = Color.rgb(bucket(Color.red(pixel)), bucket(Color.green(pixel)), bucket(Color.blue(pixel)));
		Integer count = counts.get(color);
		counts.put(color, count == null ? 1 : count + 1);
		if (count == null) {
			firsts.put(color, pixel);
		}
	}

	private static int bucket(int channel) {
		return Math.min(255, channel / BUCKET * BUCKET + BUCKET / 2);
	}

	private static List<Map.Entry<Integer, Integer>> byCount(Map<Integer, Integer> counts) {
		List<Map.Entry<Integer, Integer>> entries = new ArrayList<Map.Entry<Integer, Integer>>(counts.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
			@Override
			public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
				return b.getValue() - a.getValue();
			}
		});
		return entries;
	}

	/** relative luminance, 0 (black) to 1 (white) */
	private static double luminance(int color) {
		return (0.2126 * Color.red(color) + 0.7152 * Color.green(color) + 0.0722 * Color.blue(color)) / 255.0;
	}

	private static boolean isDark(int color) {
		return luminance(color) < 0.5;
	}

	private static boolean isBlackOrWhite(int color) {
		double l = luminance(color);
		return l < 0.09 || l > 0.91;
	}
}
