package com.talviren.yunjoy;

/**
 * 字体配置: the digit font in assets that the alarm and FM screens show their numbers in.
 */
public class FontConfig {
	public static final String FONT_ASSET_PATH = "fonts/digits.ttf";
}
