/*
 * Sends pass-through push broadcasts to the app's own package and checks the notifications that
 * result. push() wraps a JSON payload as UTF-8 bytes with action, task and message ids, then idles
 * the main looper so the receiver has run before any assertion. One test follows a message from
 * its notification to the URL the detail page loads; the other covers the fallbacks and the
 * messages that show nothing.
 */
package com.talviren.yunjoy.push.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.mine.DiscoverDetailActivity;
import com.talviren.yunjoy.mine.MineFixture;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public MineFixture server = new MineFixture();

    private final Application app = RuntimeEnvironment.getApplication();

    /** A pass-through message, as Getui hands it to the app's receiver (manifest). */
    private void push(int action, String json) {
        // setPackage keeps delivery to this app's receivers; the payload travels as UTF-8 bytes,
        // not as a string.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.yunjoy").setPackage(app.getPackageName())
                .putExtra("action", action).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    /** The message shows a notification; tapping it opens that item's detail page. */
    @Test
    public void messageShowsNotificationThatOpensItsPage() {
        // Action 10001 is the one that shows a notification; 10002 is ignored in the other test.
        push(10001, "{\"id\":2,\"title\":\"跑步歌单推荐\",\"content\":\"为晨跑准备的歌单\"}");

        // The notification id is the payload's id, 2 here.
        Notification n = shadowOf(notifications()).getNotification(2);
        assertEquals("跑步歌单推荐", shadowOf(n).getContentTitle());
        assertEquals("为晨跑准备的歌单", shadowOf(n).getContentText());
        // Auto-cancel, so tapping the notification also removes it.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's saved intent is started as the app would, and the page must load the
        // information URL ending in id=2, the payload's id.
        DiscoverDetailActivity detail = MineFixture.start(DiscoverDetailActivity.class, tap);
        assertEquals(server.baseUrl() + "/CloundSystem/page/information?id=2",
                shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Without id and title the message still shows, under id 0 with the app's title; other actions and
     *  unreadable payloads show nothing. */
    @Test
    public void fallbacksAndIgnoredMessages() {
        // Neither a 10002 action nor a payload that isn't JSON may add a notification, so the
        // count stays 0.
        push(10002, "{\"id\":5,\"title\":\"x\"}");
        push(10001, "not json");
        assertEquals(0, shadowOf(notifications()).size());

        push(10001, "{\"content\":\"只有内容\"}");
        // With no id the notification goes under id 0, and with no title it takes the
        // system_notification string.
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals(app.getString(R.string.system_notification), shadowOf(n).getContentTitle());
        assertEquals("只有内容", shadowOf(n).getContentText());
    }
}
