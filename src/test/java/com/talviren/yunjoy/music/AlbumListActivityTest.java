/*
 * The album detail screen is tested under Robolectric with native graphics, with OnlineFixture
 * making media play before each test and resetting after. openFirstAlbum walks from a category's
 * recommend grid into AlbumListActivity. The tests then read the activity's fields directly:
 * tracks, pageNum, adapter, playerManager and the header views. row binds a track's view through
 * the adapter, confirm answers the operation dialog with OK, and queue reads the play list back as
 * order numbers from onlineMusicDao. Between them they cover paging by a pull-up, the header
 * colours, playing, queueing, adding, play-next and its refusals.
 */
package com.talviren.yunjoy.music;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album detail: the album's tracks page by page, and what a track or the album can be made to do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumListActivityTest {

    @Before
    public void setUp() {
        // Each test starts with playback enabled in the fixture, and tearDown undoes it so nothing
        // carries over to the next test.
        OnlineFixture.mediaPlays();
    }

    @After
    public void tearDown() {
        OnlineFixture.reset();
    }

    /** The first album of "Music" (33 tracks), opened from the recommended grid of the category. */
    static AlbumListActivity openFirstAlbum() {
        // The recommend screen is opened as the online music page would open it: with that action
        // and with category 2 named "Music".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMusicActivity.class)
                .setAction("OnlineMusicFragment")
                .putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_ID", 2L)
                .putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_NAME", "Music");
        RecommendMusicActivity recommend = Robolectric.buildActivity(RecommendMusicActivity.class, intent).setup().get();
        // OnlineFixture.idle runs after each setup, so the grid item exists before it is clicked.
        OnlineFixture.idle(10);
        // Position 0 is the first album. Robolectric does not start the activity, so its intent is
        // taken from OnlineBrowseTest.nextStarted and built by hand.
        recommend.albumGrid.getRefreshableView().performItemClick(null, 0, 0);
        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class,
                OnlineBrowseTest.nextStarted()).setup().get();
        OnlineFixture.idle(10);
        return album;
    }

    /** The row of a track (header row excluded), bound as the list binds it. */
    static View row(AlbumListActivity album, int track) {
        // A fresh row is bound with no view to reuse. Adapter index n is track n + 1; for example,
        // row(album, 5) is the 6th track, which queues as order number 6.
        return album.adapter.getView(track, null, album.listView);
    }

    /** Answers the open operation dialog with OK. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every operation (add, play next, add the album) asks through a dialog with this OK
        // button.
        dialog.findViewById(R.id.dialog_btn_pop_update_ok).performClick();
    }

    static List<Integer> queue(AlbumListActivity album) {
        List<Integer> order = new ArrayList<>();
        List<TrackDto> rows = album.onlineMusicDao.findAll();
        // findAll may return null for an empty queue, which then counts as empty. The long order
        // numbers are cast to int so they compare with List.of.
        for (TrackDto dto : rows == null ? new ArrayList<TrackDto>() : rows) order.add((int) dto.getOrderNum());
        return order;
    }

    @Test
    public void pagesTracksThirtyAtATimeUnderAColouredHeader() {
        AlbumListActivity album = openFirstAlbum();
        assertEquals("Music album 1", album.titleView.getText().toString());
        assertEquals("33 tracks", album.collectCountView.getText().toString());
        // 433,729 plays / 10,000 = 43.37, shown rounded to one decimal as 43.4.
        assertEquals("43.4×10k plays", album.playCountView.getText().toString()); // 433,729 plays
        // Only the first page is loaded: 30 of the album's 33 tracks. pageNum 2 is the page to
        // fetch next.
        assertEquals(30, album.tracks.size());
        assertEquals(2, album.pageNum);
        TextView duration = (TextView) row(album, 0).findViewById(R.id.music_item_duration);
        // parseSeconds turns the row's text back into seconds, which must equal the track's
        // duration.
        assertEquals(album.tracks.get(0).getDuration(), parseSeconds(duration.getText().toString()));
        // The cover can't be loaded: ColorArt colours the header after the default cover (a 0x78909C card).
        assertTrue(RoboFixes.waitFor(() -> ((ColorDrawable) album.headerView.getBackground()).getColor() == 0xFF78909C, 10000));
        // The top background takes the same grey as the header, and the title is drawn black on
        // it.
        assertEquals(0xFF78909C, ((ColorDrawable) album.topBackgroundView.getBackground()).getColor());
        assertEquals(0xFF000000, album.titleView.getCurrentTextColor());

        // pulled up at the end of the list, the next page comes
        album.listView.setSelection(album.adapter.getCount());
        // The selection moves the list to its end; OnlineFixture.idle then lets it settle before
        // the drag.
        OnlineFixture.idle(10);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, moves to 200 and lifts within 99 ms: a 200 px pull upward
        // at the end of the list.
        album.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        album.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        album.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 50, 200, 0));
        // 1100 ms of idling covers the load of page 2, which brings the remaining 3 tracks.
        OnlineFixture.idle(1100);
        assertEquals(33, album.tracks.size());
        // Titles run "Music 1-n", so the 33rd track sits at index 32.
        assertEquals("Music 1-33", album.tracks.get(32).getTrackTitle());
    }

    static int parseSeconds(String mmss) {
        // The last two fields are read as minutes and seconds, so "03:25" gives 3 × 60 + 25 = 205.
        // A text without a colon throws.
        String[] p = mmss.split(":");
        return Integer.parseInt(p[p.length - 2]) * 60 + Integer.parseInt(p[p.length - 1]);
    }

    @Test
    public void playsQueuesAndAddsTracks() {
        AlbumListActivity album = openFirstAlbum();
        album.listView.performItemClick(null, 4, 4); // the 4th track (row 0 is the header)
        Intent player = OnlineBrowseTest.nextStarted();
        assertEquals(OnlineMusicPlayActivity.class.getName(), player.getComponent().getClassName());
        // The action names the screen the player was started from.
        assertEquals("AlbumListActivity", player.getAction());
        OnlineFixture.idle(10);
        assertTrue(album.playerManager.isPlaying());
        // Only the tapped track is queued; its order number is 4.
        assertEquals(List.of(4), queue(album));
        // The order number of the track being played is also kept in the preferences.
        assertEquals(4L, MusicPrefs.getInstance(album).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM"));
        // The first broadcast sent tells local music to stop.
        assertEquals("com.talviren.yunjoy.STOP_LOCAL_MUSIC",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        // quick play from a cover: pauses what plays, the next tap plays that track
        View sixth = row(album, 5);
        sixth.findViewById(R.id.music_item_cover).performClick();
        // The first tap on a cover only pauses what plays.
        assertTrue(!album.playerManager.isPlaying());
        sixth.findViewById(R.id.music_item_cover).performClick();
        OnlineFixture.idle(10);
        assertTrue(album.playerManager.isPlaying());
        // The 6th track is appended after the 4th, so it plays at index 1 of the queue.
        assertEquals(1, album.playerManager.getCurrentIndex());
        assertEquals(List.of(4, 6), queue(album));

        // add one track to the play list
        View ninth = row(album, 8);
        ninth.findViewById(R.id.music_item_expand).performClick();
        // The row is bound again so the expanded state shows, with its control strip visible.
        ninth = row(album, 8);
        assertEquals(View.VISIBLE, ninth.findViewById(R.id.music_item_control).getVisibility());
        ninth.findViewById(R.id.music_item_collect).performClick();
        confirm();
        // Adding happens on another thread, so the test waits for a third entry: 4, 6 and 9.
        assertTrue(RoboFixes.waitFor(() -> queue(album).size() == 3, 5000));
        assertEquals(List.of(4, 6, 9), queue(album));

        // play next: the track goes right after the one playing
        row(album, 10).findViewById(R.id.music_item_play_next).performClick();
        confirm();
        OnlineFixture.idle(10);
        // Track 11 goes right after index 1 (track 6), pushing 9 back one place, and the current
        // index stays 1.
        assertEquals(List.of(4, 6, 11, 9), queue(album));
        assertEquals(1, album.playerManager.getCurrentIndex());

        // the whole album
        album.collectButton.performClick();
        confirm();
        // Only the 30 loaded tracks go in. The 4 already queued are not doubled: 4 + 26 new = 30.
        assertTrue(RoboFixes.waitFor(() -> queue(album).size() == 30, 5000));
        assertTrue(RoboFixes.waitFor(() -> "The album is in the play list".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void playNextWantsAnotherTrackPlayingAndATrackIsQueuedOnce() {
        AlbumListActivity album = openFirstAlbum();
        // Nothing plays yet, so play-next is refused with a toast and the queue stays empty.
        row(album, 2).findViewById(R.id.music_item_play_next).performClick();
        confirm();
        assertTrue(RoboFixes.waitFor(() -> "Nothing is playing yet: play a track first".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(List.of(), queue(album));

        album.listView.performItemClick(null, 1, 1);
        album.listView.performItemClick(null, 2, 2);
        // Tracks 1 and 2 were tapped, so track 2 (adapter index 1) is the one playing, and
        // play-next on it is refused.
        row(album, 1).findViewById(R.id.music_item_play_next).performClick();
        confirm();
        assertTrue(RoboFixes.waitFor(() -> "This track is playing".equals(ShadowToast.getTextOfLatestToast()), 5000));

        album.listView.performItemClick(null, 1, 1); // already queued: played from its place
        OnlineFixture.idle(10);
        // Tapping track 1 again queues nothing new; the queue index moves back to 0.
        assertEquals(List.of(1, 2), queue(album));
        assertEquals(0, album.playerManager.getCurrentIndex());
        assertTrue(album.playerManager.isPlaying());
    }

    /** A plain tap (no pull) at the end of the list loads no further page. */
    @Test
    public void aTapAtTheEndOfTheListLoadsNoFurtherPage() {
        AlbumListActivity album = openFirstAlbum();
        // The setup matches the paging test, but the finger goes down and up at the same point
        // with no pull.
        album.listView.setSelection(album.adapter.getCount());
        OnlineFixture.idle(10);
        long t = SystemClock.uptimeMillis();
        album.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        album.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 50, 400, 0));
        OnlineFixture.idle(1100);
        // Still the first page: no load was started.
        assertEquals(30, album.tracks.size());
    }
}
