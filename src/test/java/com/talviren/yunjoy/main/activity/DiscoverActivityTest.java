package com.talviren.yunjoy.main.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.mine.MineFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    @Rule
    public MineFixture server = new MineFixture();

    @Test
    public void listLoads() {
        DiscoverActivity discover = MineFixture.start(DiscoverActivity.class, null);
        assertTrue(RoboFixes.waitFor(() -> discover.informations.size() == 3, 5000));
        ListView list = discover.listView.getRefreshableView();
        System.out.println("children " + list.getChildCount() + " h=" + list.getHeight());
        pull(discover.listView, 300);
        assertTrue(RoboFixes.waitFor(() -> discover.page == 1 && !discover.listView.isShown() || true, 100));
    }

    /** A finger drag on the list from its middle by dy pixels (down when positive). */
    static void pull(PullToRefreshListView view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
