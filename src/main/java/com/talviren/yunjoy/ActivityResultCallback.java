package com.talviren.yunjoy;

import android.content.Intent;

/**
 * Receives the results of activities that a tab page started through MainActivity.
 */
public interface ActivityResultCallback {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
