/*
 * Drives the discover list of DiscoverActivity against the MineFixture server rule, using its
 * store to seed items and its base URL to check detail links. Each test first seeds the store and
 * starts the activity with discoverWith. It then moves between pages by feeding synthetic drag
 * gestures into the pull-to-refresh view through pull. Each request is awaited either with
 * awaitLoad or by polling the adapter count. Results are read from the activity's adapter,
 * informations and page fields, so those must stay reachable from this package.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.mine.DiscoverDetailActivity;
import com.talviren.yunjoy.mine.MineFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    @Rule
    public MineFixture server = new MineFixture();

    /** A finger drag down (dy > 0) or up on the list, released. */
    static void pull(DiscoverActivity discover, int dy) {
        ListView list = discover.listView.getRefreshableView();
        list.setSelection(dy > 0 ? 0 : discover.adapter.getCount()); // the last item, after the header row
        // Idling runs the work the selection queued, so the list already sits at its top or bottom
        // when the drag begins.
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // The gesture starts at the list's centre and moves in ten steps 10 ms apart, each adding
        // a tenth of dy. For dy = -300 the finger passes y - 30, y - 60 and so on to y - 300 by
        // 100 ms, then lifts there at 110 ms.
        discover.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            discover.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        discover.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Waits until the request just started has been answered (its loading dialog closes). */
    private static void awaitLoad() {
        // Idling first lets the drag start its request and show the loading dialog, so the latest
        // dialog is that one. The wait then polls for up to 5000 ms until it closes, and fails the
        // test otherwise.
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(RoboFixes.waitFor(() -> !loading.isShowing(), 5000));
    }

    /**
     * The store is expected to hold items 1 to 3 already, so adding 4 through items gives exactly
     * items entries. The first page shows at most 20, so 25 items wait for 20 rows, and 20 items
     * also wait for 20.
     */
    private DiscoverActivity discoverWith(int items) {
        for (int i = 4; i <= items; i++) {
            server.store().addInformation("消息 " + i, "内容 " + i);
        }
        DiscoverActivity discover = MineFixture.start(DiscoverActivity.class, null);
        assertTrue(RoboFixes.waitFor(() -> discover.adapter.getCount() == Math.min(items, 20), 5000));
        return discover;
    }

    /** 20 items a page; pull up appends the next page, pull down loads page one again; a tap opens that
     *  item's detail page, whose share button opens the share popup. */
    @Test
    public void pagesOpensItemAndShares() {
        // 25 items make a full first page of 20 and a second page of 5.
        DiscoverActivity discover = discoverWith(25);
        ListView list = discover.listView.getRefreshableView();
        // Row views come after the header rows, so the first data row is the child at the header
        // count. Its title comes from the store's initial data, not from the seeded messages.
        TextView title = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_discover_title);
        assertEquals("新款音箱上市", title.getText().toString());

        // An upward drag loads page two and appends it, 20 + 5 = 25, with the last entry being the
        // last seeded message.
        pull(discover, -300);
        assertTrue(RoboFixes.waitFor(() -> discover.adapter.getCount() == 25, 5000));
        assertEquals("消息 25", discover.informations.get(24).getTitle());
        // A downward drag replaces the list with page one again, so the count drops back from 25
        // to 20.
        pull(discover, 300);
        assertTrue(RoboFixes.waitFor(() -> discover.adapter.getCount() == 20, 5000));

        // The click passes position 3 and id 3, and the detail screen must load the information
        // page for id=3 from the server.
        list.performItemClick(null, 3, 3);
        DiscoverDetailActivity detail = MineFixture.next(discover, DiscoverDetailActivity.class);
        assertEquals(server.baseUrl() + "/CloundSystem/page/information?id=3",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        MineFixture.click(detail, R.id.button_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.ShareWeixin).isShown());
    }

    /** A pull past the last page keeps the page and the list; a failed request ends the refresh with a toast and
     *  keeps the list, and the next pull loads again. */
    @Test
    public void emptyPageAndFailedRequest() {
        // Exactly 20 items leave page two empty, so the upward drag adds no rows and the page
        // counter stays at 1.
        DiscoverActivity discover = discoverWith(20);
        pull(discover, -300);
        awaitLoad();
        assertEquals(1, discover.page);
        assertEquals(20, discover.adapter.getCount());

        // The test relies on this property giving the server address. Pointing it at port 1 on
        // loopback makes the next refresh fail to connect; the saved value is put back afterwards.
        String host = System.getProperty("yunjoy.server");
        System.setProperty("yunjoy.server", "http://127.0.0.1:1");
        pull(discover, 300);
        awaitLoad();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_check_the_network), ShadowToast.getTextOfLatestToast());
        assertEquals(20, discover.adapter.getCount());

        System.setProperty("yunjoy.server", host);
        // With a 21st item and the real address back, an upward drag adds one row and moves the
        // counter to 2, so neither the failed refresh nor the empty page broke paging.
        server.store().addInformation("消息 21", "内容");
        pull(discover, -300);
        assertTrue(RoboFixes.waitFor(() -> discover.adapter.getCount() == 21, 5000));
        assertEquals(2, discover.page);
    }
}
