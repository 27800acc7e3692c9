// Stand-in for the Ximalaya open SDK (not served): its small preferences helper, over one
// SharedPreferences file of the app.
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private final SharedPreferences preferences;

	private SharedPreferencesUtil(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("ximalaya_opensdk", Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		return new SharedPreferencesUtil(context);
	}

	public void saveLong(String key, long value) {
		preferences.edit().putLong(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
