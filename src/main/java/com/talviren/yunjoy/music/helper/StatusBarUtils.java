/*
 * Fits activity windows and views around the system status and navigation bars. The two height
 * lookups feed applyMargins and applyPadding, which push views clear of those bars, while the flag
 * methods set or clear window flags. Every method except getNavigationBarHeight has no effect, or
 * returns 0, below API 19. enableTranslucent is the only caller of setTranslucentFlags and always
 * passes true.
 */
package com.talviren.yunjoy.music.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void enableTranslucent(Activity activity) {
        setTranslucentFlags(activity.getWindow(), true);
    }

    public static void applyMargins(Activity activity, boolean top, boolean bottom, View... views) {
        if (Build.VERSION.SDK_INT >= 19) {
            for (View view : views) {
                // Both heights are looked up again for each view. The new margins replace all four
                // sides, so left and right become 0, and views whose layout params carry no
                // margins are left alone.
                int statusBarHeight = top ? getStatusBarHeight(activity) : 0;
                int navigationBarHeight = bottom ? getNavigationBarHeight(activity) : 0;
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, statusBarHeight, 0, navigationBarHeight);
                    view.requestLayout();
                }
            }
        }
    }

    @TargetApi(19)
    private static void setTranslucentFlags(Window window, boolean on) {
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (on) {
                // The bit is set both in the attributes object and through addFlags, and then
                // setAttributes writes the attributes back. -67108865 is the bitwise complement of
                // 67108864, so the off branch clears only that bit.
                attrs.flags |= 67108864;
                window.addFlags(67108864);
                window.addFlags(134217728);
            } else {
                attrs.flags &= -67108865;
                window.clearFlags(67108864);
                window.clearFlags(134217728);
            }
            window.setAttributes(attrs);
        }
    }

    @TargetApi(19)
    public static void clearTranslucentFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Only 134217728 is cleared here; 67108864 is left as it was.
            activity.getWindow().clearFlags(134217728);
        }
    }

    @TargetApi(19)
    public static void applyPadding(Activity activity, boolean top, boolean bottom, View... views) {
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = top ? getStatusBarHeight(activity) : 0;
            int navigationBarHeight = bottom ? getNavigationBarHeight(activity) : 0;
            for (View view : views) {
                // The padding replaces all four sides, so any left or right padding becomes 0.
                view.setPadding(0, statusBarHeight, 0, navigationBarHeight);
            }
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int i = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame is used as the bar height. When it is 0, the
            // height comes instead from an internal dimen resource that is read by reflection.
            i = rect.top;
            if (i == 0) {
                try {
                    Class cls = Class.forName("com.android.internal.R$dimen");
                    i = Integer.parseInt(cls.getField("status_bar_height").get(cls.newInstance()).toString());
                    i = activity.getResources().getDimensionPixelSize(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return i;
    }

    public static int getNavigationBarHeight(Activity activity) {
        boolean hasNavigationBar;
        boolean show = true;
        Resources resources = activity.getResources();
        boolean configShow;
        // The framework boolean is the default answer. It is used when the system property is
        // neither "1" nor "0", or when the property cannot be read.
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0) {
            configShow = resources.getBoolean(identifier);
        } else {
            configShow = false;
        }
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            String str = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"qemu.hw.mainkeys"});
            // "1" forces hasNavigationBar to false and "0" forces it to true, whatever the
            // framework boolean says.
            if ("1".equals(str)) {
                hasNavigationBar = false;
            } else if ("0".equals(str)) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = configShow;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasNavigationBar = configShow;
        }
        int identifier2 = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier2 > 0) {
            // show ends up equal to hasNavigationBar, so the dimen size is returned only when a
            // bar is present and the dimen exists; otherwise the result is 0.
            if (!hasNavigationBar) {
                show = hasNavigationBar;
            }
            if (show) {
                return resources.getDimensionPixelSize(identifier2);
            }
        }
        return 0;
    }
}
