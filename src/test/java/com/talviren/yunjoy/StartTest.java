package com.talviren.yunjoy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talviren.yunjoy.login.GuideActivity;
import com.talviren.yunjoy.login.StartPageActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash, first-start guide, MainActivity and its pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String SHARED_ID = "com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID";

    @Rule
    public ServerFixture server = new ServerFixture();

    @Before
    public void setUp() throws Exception {
        StartHost.bindServices();
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
    }

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
    }

    /** Runs the main looper second by second until the activity starts another one. */
    private static Intent nextStarted(Activity activity, int seconds) {
        for (int s = 0; s < seconds; s++) {
            RoboFixes.waitFor(() -> false, 50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /** The splash counts down into MainActivity with its pages; a share link's id reaches the Music page. */
    @Test
    public void splashCountsDownIntoMainAndPassesTheSharedId() {
        MusicPrefs.getInstance(RuntimeEnvironment.getApplication()).putBoolean("com.talviren.yunjoy.FRIST_TIME_USE_APP", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "/CloundSystem/page/share?id=123"));
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, link).setup().get();
        // the server's ad shows, and the countdown starts again from 5 with it
        assertTrue(RoboFixes.waitFor(() -> start.findViewById(R.id.skip_text).isShown(), 30000));

        Intent main = nextStarted(start, 7);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("123", main.getStringExtra(SHARED_ID));
        assertTrue(start.isFinishing());

        MainActivity host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(5, host.getTabWidget().getTabCount());
        assertEquals("music", host.getTabHost().getCurrentTabTag());
        Activity music = host.getLocalActivityManager().getActivity("music");
        assertEquals("123", music.getIntent().getStringExtra(SHARED_ID));
        assertTrue(music.getParent() == host);
    }

    /** The first start (here with no server answering the ad) shows the guide, then MainActivity; later starts go straight to MainActivity. */
    @Test
    public void firstStartShowsTheGuideThenMain() {
        server.stopServer();
        StartPageActivity first = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Intent guide = nextStarted(first, 5);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.guide_confirm_btn).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideActivity.isFinishing());

        StartPageActivity second = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        RoboFixes.waitFor(() -> false, 400); // xUtils drops a click within 300 ms of the last one
        second.findViewById(R.id.skip_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
