/*
 * Tests the Mine tab as MainActivity hosts it. openMineTab builds the host, switches its TabHost
 * to the "mine" tag and takes the tab's MineActivity from the LocalActivityManager, so each test
 * calls it before using mine. Login state comes from the MineFixture rule, whose logIn makes an
 * account the session user. Tests cycle main through pause and resume so the page picks up a login
 * or logout made in the meantime. Screens launched by the tab are taken from the application's
 * started-activity record by next and then started for real. Web pages they show are fetched over
 * HTTP to prove the server serves them.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.StartHost;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.mine.AboutUsActivity;
import com.talviren.yunjoy.mine.AccountSecurityActivity;
import com.talviren.yunjoy.mine.MineFixture;
import com.talviren.yunjoy.stubs.server.AccountStore;
import com.talviren.yunjoy.webview.Html5Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static com.talviren.yunjoy.mine.MineFixture.click;
import static com.talviren.yunjoy.mine.MineFixture.dialog;
import static com.talviren.yunjoy.mine.MineFixture.text;
import static com.talviren.yunjoy.mine.MineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab of MainActivity and the screens it opens, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineActivityTest {
    @Rule
    public MineFixture server = new MineFixture();

    private ActivityController<MainActivity> main;
    private MineActivity mine;

    @Before
    public void bindServices() throws Exception {
        // Called before each test, ahead of any activity the test builds.
        StartHost.bindServices();
    }

    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getTabHost().setCurrentTabByTag("mine");
        mine = (MineActivity) main.get().getLocalActivityManager().getActivity("mine");
    }

    /** The app's next screen, as the host starts it. */
    private static <T extends Activity> T next(Class<T> cls) {
        // Takes the application's next started intent, which also removes it from the queue. The
        // call fails if the intent targets another class, then starts that class with the same
        // intent so its extras reach the new screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return MineFixture.start(cls, intent);
    }

    private void showsLogin(boolean login) {
        // true expects the not-logged-in layout visible and the logged-in layout gone; false
        // expects the reverse.
        assertEquals(login ? View.VISIBLE : View.GONE, mine.findViewById(R.id.user_info_unlogin_layout).getVisibility());
        assertEquals(login ? View.GONE : View.VISIBLE, mine.findViewById(R.id.user_info_loginedd_layout).getVisibility());
    }

    private static int centerPixel(Drawable drawable) {
        // Reads the pixel at the bitmap's middle, for example (50, 50) for a 100 × 100 image. The
        // class runs with native graphics so that a decoded bitmap has real pixels to read.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void minePageOffersLoginThenShowsTheServersUser() {
        openMineTab();
        // Before any logIn the page offers login, and tapping that area launches LoginActivity.
        showsLogin(true);
        click(mine, R.id.user_info_unlogin_layout);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The account is edited after logIn, so the nickname and avatar shown after pause and
        // resume must come from a fresh server answer. The nickname is also expected in the local
        // UserDao.
        AccountStore.Account account = server.logIn("13800138021");
        account.nickName = "Alice";
        account.img = server.baseUrl() + "/CloundSystem/files/info1.png";
        main.pause().resume();
        showsLogin(false);
        waitFor(() -> "Alice".equals(text(mine, R.id.user_info_nickname)));
        assertEquals("Alice", new UserDao(server.context).findLast().getNickName());
        ImageView avatar = (ImageView) mine.findViewById(R.id.user_info_avatar);
        // The avatar loads asynchronously, so the wait polls until the drawable is a bitmap whose
        // centre pixel equals 0xFF1565C0.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && centerPixel(avatar.getDrawable()) == 0xFF1565C0);
    }

    @Test
    public void rateAppOpensTheMarketAndQrCodeOpensItsDialog() {
        openMineTab();
        click(mine, R.id.activity_mime_score_layout);
        // Rating sends a VIEW intent for this app's market details URI.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.talviren.yunjoy"), market.getData());

        click(mine, R.id.activity_mime_qrcode_layout);
        Dialog qrCode = dialog();
        // The QR dialog is identified by its tip text, which must appear exactly once in its view
        // tree.
        ArrayList<View> tip = new ArrayList<>();
        qrCode.getWindow().getDecorView().findViewsWithText(tip, "Scan the code to follow us on WeChat", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
    }

    /** A device without an app store: tapping "rate" leaves the Mine page working. */
    @Test
    public void rateAppWithoutAStoreKeepsTheMinePage() {
        openMineTab();
        // With activity checking on, starting an intent that no installed activity handles throws,
        // as on a device without a store. The test passes only if the Mine page stays open and
        // still opens the QR dialog afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(mine, R.id.activity_mime_score_layout);
        assertFalse(mine.isFinishing());
        click(mine, R.id.activity_mime_qrcode_layout);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void logoutRemovesTheUserAndMinePageOffersLoginAgain() {
        // Logging in before the tab is built makes the page show the user from the start, with no
        // pause and resume needed.
        server.logIn("13800138022");
        openMineTab();
        showsLogin(false);
        click(mine, R.id.activity_mime_setting_layout);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        click(security, R.id.button_logout);
        // Confirming in the dialog must finish the security screen and clear the stored user. The
        // tab only offers login again after a pause and resume.
        dialog().findViewById(R.id.dialog_btn_pop_update_ok).performClick();
        assertTrue(security.isFinishing());
        assertNull(new UserDao(server.context).findLast());
        main.pause().resume();
        showsLogin(true);
    }

    private static String page(Html5Activity html5) throws Exception {
        // Opens a real connection to the WebView's last loaded URL and requires a 200 answer with
        // an HTML content type. It returns the URL so callers can compare it with the expected
        // server path.
        String url = shadowOf((WebView) html5.findViewById(R.id.webView)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        return url;
    }

    @Test
    public void aboutUsShowsTheVersionAndAgreementAndHelpPagesLoadFromTheServer() throws Exception {
        openMineTab();
        click(mine, R.id.activity_mime_aboutus_layout);
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("Version 1.0", text(about, R.id.text_version));
        click(about, R.id.button_agreement);
        // The agreement page is taken with MineFixture.next from the about screen. The Help page
        // below, launched from the Mine tab, goes through this class's next instead.
        Html5Activity agreement = MineFixture.next(about, Html5Activity.class);
        assertEquals("About YunJoy", text(agreement, R.id.title));
        assertEquals(server.baseUrl() + "/CloundSystem/page/about", page(agreement));

        click(mine, R.id.activity_mime_weixin_subcribe_layout);
        Html5Activity help = next(Html5Activity.class);
        assertEquals("Help", text(help, R.id.title));
        assertEquals(server.baseUrl() + "/CloundSystem/page/help_list", page(help));
    }
}
