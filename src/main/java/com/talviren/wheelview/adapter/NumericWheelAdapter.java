/*
 * Maps wheel indexes to consecutive integers: index i shows minValue + i, optionally formatted and
 * followed by the label, e.g. 1 to 12 gives 12 items.
 */
package com.talviren.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * 数字滚轮适配器: 从 minValue 到 maxValue 的每个整数为一项, 可按 format 格式化并加上标签
 */
public class NumericWheelAdapter {
	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		int value = minValue + index;
		// Locale.US keeps the digits ASCII whatever the device locale; a format such as "%02d"
		// turns 5 into "05".
		String text = format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
		return label != null ? text + label : text;
	}
}
