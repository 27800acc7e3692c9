/*
 * Checks the splash screen against the local server: once the ad image loads, the skip text shows
 * a 5 s countdown, and tapping the image starts a VIEW intent for the ad's link on the same
 * server.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {
    @Rule
    public ServerFixture server = new ServerFixture();

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
    }

    /** The server's ad image is shown with the 5 s skip text; a tap opens the ad's link. */
    @Test
    public void splashShowsTheAdAndOpensItsLink() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The skip text turns visible only with the ad, so this waits up to 30 s for the ad to
        // arrive.
        assertTrue(RoboFixes.waitFor(() -> start.skipText.getVisibility() == View.VISIBLE, 30000));
        assertEquals(start.getString(R.string.start_page_skip_ad, 5), start.skipText.getText().toString());
        // A drawable on the image shows that the ad picture itself was loaded, not just the text.
        assertTrue(start.adImage.getDrawable() != null);

        RoboFixes.waitFor(() -> false, 400); // xUtils drops a click within 300 ms of the last one
        start.adImage.performClick();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link comes from the server's ad, so it is compared with the running fixture's base
        // URL.
        assertEquals(server.baseUrl() + "/CloundSystem/page/information?id=1", link.getDataString());
    }
}
