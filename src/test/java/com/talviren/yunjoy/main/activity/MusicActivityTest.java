/*
 * Checks the Music tab through LocalMusicHost, which builds MusicActivity over songs kept in a
 * temporary folder and exposes it together with its local list fragment. The test walks the two
 * pages by tab click and by swipe. It then plays a local song so the play-detail button starts its
 * animation, and finally opens the online player to check that the local song and the animation
 * both stop. After the test, static host and library state is reset.
 */
package com.talviren.yunjoy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.music.LocalMusicHost;
import com.talviren.yunjoy.music.OnlineMusicFragment;
import com.talviren.yunjoy.music.OnlineMusicPlayActivity;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Music tab of MainActivity: its Local and Online pages and the playing indicator. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    /**
     * Root folder for the host's songs; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        // Both resets clear state that outlives a test, so a player started here does not leak
        // into the next test.
        LocalMusicHost.reset();
        RoboFixes.resetXutils();
    }

    @Test
    public void pagesSwitchByTabAndSwipeAndTheIndicatorTurnsWhileASongPlays() throws Exception {
        LocalMusicHost host = new LocalMusicHost(dir.getRoot()).start(true);
        // The host is ready once its local list shows three songs.
        assertTrue(host.listed(3));
        MusicActivity music = host.music;
        assertEquals(2, music.viewPager.getAdapter().getCount());
        assertTrue(music.fragments.get(1) instanceof OnlineMusicFragment);

        LocalMusicHost.click(music.onlineTab);
        assertEquals(1, music.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, music.moreButton.getVisibility());
        // Setting the pager's item stands in for a swipe. frame then lets the page change reach
        // the tabs and the more button.
        music.viewPager.setCurrentItem(0);
        LocalMusicHost.frame();
        assertTrue(music.localTab.isChecked());
        assertEquals(View.GONE, music.moreButton.getVisibility());

        // No animation before playback. Clicking position 0 on the local list plays the first
        // song, and the button starts turning.
        assertNull(music.playDetailButton.getAnimation());
        host.fragment.onItemClick(null, null, 0, 0);
        LocalMusicHost.frame();
        assertTrue(LocalMusicManager.getInstance().isPlaying());
        assertNotNull("turns", music.playDetailButton.getAnimation());

        // opening the online player from the online page stops the local song, and the indicator
        LocalMusicHost.click(music.onlineTab);
        LocalMusicHost.click(music.playDetailButton);
        assertEquals(OnlineMusicPlayActivity.class.getName(),
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LocalMusicManager.getInstance().isPlaying());
        assertNull(music.playDetailButton.getAnimation());
    }
}
