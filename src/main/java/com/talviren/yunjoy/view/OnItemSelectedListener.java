/*
 * Callback receiving a selected item's position and its string label.
 */
package com.talviren.yunjoy.view;

public interface OnItemSelectedListener {

	void onItemSelected(int position, String item);
}
