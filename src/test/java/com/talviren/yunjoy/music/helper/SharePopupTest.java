/*
 * Checks the Mine page's share popup: each of its four buttons closes the popup and makes the
 * share SDK's platform record a share built from two string resources and the download link on the
 * rule's server. mine() builds the page embedded in an ActivityGroup, tap() opens the popup and
 * presses one button, and shared() runs the main looper before reading what the named platform
 * last received. The four taps run in order on one page, so each one opens the popup again.
 */
package com.talviren.yunjoy.music.helper;

import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.main.activity.MineActivity;
import com.talviren.yunjoy.mine.MineFixture;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePopupTest {
    /**
     * Its baseUrl() is the host the expected link is built on.
     */
    @Rule
    public MineFixture server = new MineFixture();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The Mine page (main/activity/MineActivity) as MainActivity hosts it: a child activity of an ActivityGroup. */
    public static MineActivity mine() {
        ActivityGroup host = Robolectric.buildActivity(ActivityGroup.class).setup().get();
        // The child window's decor view becomes the host's content, so the child's views are
        // attached and can be found and clicked.
        host.setContentView(host.getLocalActivityManager().startActivity("mine",
                new Intent(host, MineActivity.class)).getDecorView());
        // Looked up under the same "mine" id it was started with; the cast holds because that id's
        // intent names MineActivity.
        return (MineActivity) host.getLocalActivityManager().getActivity("mine");
    }

    /** Opens the Mine page's "recommend" share popup and taps one of its buttons. */
    private void tap(MineActivity mine, int button) {
        MineFixture.click(mine, R.id.activity_mime_recommand_layout);
        // The latest popup the application's shadow recorded is taken to be the share popup; the
        // next assertion checks that it is open.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // Pressing a share button must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    private Map<String, Object> shared(String platform) {
        // The share reaches the platform only after queued main-thread work runs (the loading
        // dialog stays up until then), so without this idle the read would see the previous share
        // or none.
        ShadowLooper.idleMainLooper();
        return ShareSDK.getPlatform(platform).getLastShared();
    }

    /** Sharing the app, each platform button hands the share stand-in the title, text and link; the
     *  loading dialog shows until the platform answers, and the popup closes. */
    @Test
    public void eachPlatformGetsTitleTextAndLink() {
        MineActivity mine = mine();
        // The expected link follows whatever base URL the rule serves, so it is built here rather
        // than written out.
        String link = server.baseUrl() + "/CloundSystem/page/download";
        String topic = app.getString(R.string.share_topic_text), msg = app.getString(R.string.share_msg_text);

        tap(mine, R.id.ShareWeixin);
        // Taken right after the tap: the loading dialog is open before the looper runs and closed
        // after, which shows it waits for the platform's answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Map<String, Object> wechat = shared(Wechat.NAME);
        assertFalse(loading.isShowing());
        assertEquals(msg, wechat.get("title"));
        assertEquals(topic, wechat.get("text"));
        assertEquals(link, wechat.get("url"));

        tap(mine, R.id.ShareCircle);
        Map<String, Object> moments = shared(WechatMoments.NAME);
        // Only title and url are checked for WechatMoments, and its title is the topic text,
        // whereas Wechat, QQ and SinaWeibo get the message text as title.
        assertEquals(topic, moments.get("title"));
        assertEquals(link, moments.get("url"));

        tap(mine, R.id.ShareQQ);
        Map<String, Object> qq = shared(QQ.NAME);
        assertEquals(msg, qq.get("title"));
        assertEquals(topic, qq.get("text"));
        // QQ carries the link under "titleUrl" instead of "url".
        assertEquals(link, qq.get("titleUrl"));

        tap(mine, R.id.ShareWeibo);
        Map<String, Object> weibo = shared(SinaWeibo.NAME);
        assertEquals(msg, weibo.get("title"));
        // SinaWeibo has no separate link field: the text is the topic followed directly by the
        // link, so topic "T" and link "L" give "TL".
        assertEquals(topic + link, weibo.get("text"));
    }
}
