package com.talviren.yunjoy;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Work-arounds of the host (Robolectric 4.18.1 on SDK 35) that the tests share. */
public final class RoboFixes {
    private RoboFixes() {}

    /**
     * xUtils' x.Ext.init() keeps only the first Application it sees (static field), but Robolectric makes a new
     * Application for every test: clear it after each test.
     */
    public static void resetXutils() {
        ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", null);
    }

    /** Runs the main looper until the condition holds (work of other threads posts back to it), at most ms. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        ShadowLooper.idleMainLooper();
        return true;
    }
}
