/*
 * Hides or shows the soft keyboard through the system input method service. The service is kept in
 * a static field that each call overwrites.
 */
package com.talviren.yunjoy.music.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    private static InputMethodManager inputManager = null;

    public static void hideKeyboard(Context context) {
        // The context must be an Activity, or the cast throws. If there is no decor view yet, or
        // it has no window token, nothing is hidden.
        View peekDecorView = ((Activity) context).getWindow().peekDecorView();
        if (peekDecorView != null && peekDecorView.getWindowToken() != null) {
            inputManager = (InputMethodManager) context.getSystemService("input_method");
            inputManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        inputManager = (InputMethodManager) context.getSystemService("input_method");
        inputManager.showSoftInput(view, 2);
    }
}
