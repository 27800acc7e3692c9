/*
 * Drives the online catalogue screens end to end under Robolectric: a music page hosted as a tab
 * opens a category's recommended albums, the more-categories screen leads to a category's tag
 * pages, and the browse screens face a catalogue that cannot be read. Each screen is started from
 * the intent the previous one queued, which nextStarted pops off the application's
 * started-activity queue. Loads are asynchronous, so every step that fetches idles the main looper
 * before asserting. The drag helper makes the pull-to-refresh gestures that load the next page or
 * reload from the first.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.main.activity.MusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended albums (paged grid), more categories, a category's tags and their albums. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBrowseTest {

    @After
    public void tearDown() {
        // The fixture clears the catalogue system property, the MusicPrefs singleton, the player's
        // static cycleAtEnd flag and xUtils state, so no test sees another's catalogue path,
        // preferences or end-of-list flag.
        OnlineFixture.reset();
    }

    static Intent nextStarted() {
        // Each call consumes one queued intent and returns null once the queue is empty, so
        // callers must pop intents in the order the activities were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static OnlineMusicFragment onlinePage(MusicActivity music) {
        // Only the first OnlineMusicFragment found is returned; a music page without one fails the
        // test at once with an AssertionError.
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineMusicFragment) return (OnlineMusicFragment) f;
        }
        throw new AssertionError("no online page");
    }

    /** A drag from one height to another over the pull-to-refresh grid. */
    static void drag(View view, float fromY, float toY) {
        // One timestamp is used as the down time for the whole gesture, so all eleven later events
        // belong to the same touch.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // Ten evenly spaced moves 10 ms apart; for 300 to 100 the y values run 280, 260, … 100,
        // giving the grid a steady drag it can read as a pull.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        // The lift comes 10 ms after the last move, at the target height, and ends the gesture so
        // the grid decides whether to refresh.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void recommendedAlbumsOfACategoryLoadPageByPage() {
        // The music page is built with a parent activity as the tab host would give it; section 0
        // is bound with no recycled view, so its bottom link has a fresh click handler.
        OnlineMusicFragment page = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        View section = page.listAdapter.getView(0, null, page.listView);
        section.findViewById(R.id.tv_section_bottom).performClick();

        // The link queued an intent for RecommendMusicActivity; building from that intent hands
        // the activity the section's category.
        RecommendMusicActivity recommend = Robolectric.buildActivity(RecommendMusicActivity.class, nextStarted()).setup().get();
        assertEquals("Music", recommend.titleView.getText().toString());
        // The first page holds 18 albums and loading has finished by setup, so the grid is no
        // longer refreshing.
        assertEquals(18, recommend.albums.size());
        assertFalse(recommend.albumGrid.isRefreshing());
        View cell = recommend.albumAdapter.getView(0, null, recommend.albumGrid.getRefreshableView());
        assertEquals("43.4×10k plays", ((TextView) cell.findViewById(R.id.play_count)).getText().toString());

        // scrolled to the end, a pull up loads the next page: the 19th album
        GridView grid = recommend.albumGrid.getRefreshableView();
        // Selecting index 17, the last of the 18 cells, puts the grid at its end, where an upward
        // drag counts as a pull up instead of a scroll.
        grid.setSelection(17);
        OnlineFixture.idle(10);
        // Dragging from 300 to 100 moves the finger upward, which the grid reads as a pull up for
        // the next page.
        drag(recommend.albumGrid, 300, 100);
        OnlineFixture.idle(10);
        assertEquals(19, recommend.albums.size());
        assertEquals("Music album 19", recommend.albums.get(18).getAlbumTitle());
        // currentPage reads 2 after the first page and 3 after the second, so it names the page to
        // fetch next.
        assertEquals(3, recommend.currentPage);

        // a pull down at the top starts again from the first page
        grid.setSelection(0);
        OnlineFixture.idle(10);
        // Dragging from 100 to 300 at the top is a pull down: the list is replaced by the first
        // page again and currentPage drops back to 2.
        drag(recommend.albumGrid, 100, 300);
        OnlineFixture.idle(10);
        assertEquals(18, recommend.albums.size());
        assertEquals(2, recommend.currentPage);
    }

    @Test
    public void moreCategoriesOpenACategorysTagsWithTheirAlbums() {
        MusicActivity music = OnlineFixture.musicPage(new Intent()).get();
        // The others button queues an intent for MoreClassifyActivity.
        music.findViewById(R.id.ib_others).performClick();
        MoreClassifyActivity more = Robolectric.buildActivity(MoreClassifyActivity.class, nextStarted()).setup().get();
        assertEquals(6, more.categoryGrid.getAdapter().getCount());
        View audiobooks = more.categoryGrid.getAdapter().getView(1, null, more.categoryGrid);
        assertEquals("Audiobooks", ((TextView) audiobooks.findViewById(R.id.category_name)).getText().toString());
        // Clicking position 1 picks the second category and closes the chooser once it has queued
        // the tag screen.
        more.categoryGrid.performItemClick(audiobooks, 1, 1);
        assertTrue(more.isFinishing());

        // Window focus is delivered on top of setup, and a short idle lets the tab row and pager
        // settle before they are checked.
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class, nextStarted()).setup().windowFocusChanged(true).get();
        OnlineFixture.idle(10);
        assertEquals(6, classify.categoryContainer.getChildCount());
        // The chosen position 1 carries over: the pager opens on page 1 and only tab 1 is marked
        // selected.
        assertEquals(1, classify.viewPager.getCurrentItem());
        assertTrue(classify.categoryContainer.getChildAt(1).isSelected());
        // instantiateItem returns the pager's fragment for page 1, which holds the Audiobooks
        // category id and its two tags.
        ClassifyFragment tags = (ClassifyFragment) classify.viewPager.getAdapter().instantiateItem(classify.viewPager, 1);
        assertEquals(3L, tags.categoryId);
        assertEquals(2, tags.tags.size());
        assertEquals("History", tags.tags.get(1).getTagName());

        // Binding tag row 1 starts that tag's album request; the idle lets it fill albumsByTag at
        // index 1.
        View row = tags.tagAdapter.getView(1, null, tags.listView);
        OnlineFixture.idle(10);
        assertEquals(1, tags.albumsByTag.get(1).size()); // Audiobooks album 2 is the only History album
        // A grid adapter built for tag position 1 of this fragment shows the albums just loaded
        // for it.
        View cell = new AlbumGridAdapter(tags, classify, 1).getView(0, null, null);
        assertEquals("Audiobooks album 2", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());

        // the tag's header opens its recommended albums
        row.findViewById(R.id.tv_header).performClick();
        RecommendMusicActivity recommend = Robolectric.buildActivity(RecommendMusicActivity.class, nextStarted()).setup().get();
        OnlineFixture.idle(10);
        assertEquals("History", recommend.titleView.getText().toString());
        assertEquals(1, recommend.albums.size());
        assertEquals("Audiobooks album 2", recommend.albums.get(0).getAlbumTitle());

        // tapping another tab pages to it
        classify.categoryContainer.getChildAt(4).performClick();
        assertEquals(4, classify.viewPager.getCurrentItem());
        assertFalse(classify.categoryContainer.getChildAt(1).isSelected());
    }

    @Test
    public void catalogueFailuresAreToldAndEndTheLoading() {
        // Pointing the catalogue property at a path that does not exist makes every catalogue
        // request in this test fail.
        System.setProperty("ximalaya.catalogue", "/nonexistent/catalogue.json");
        // The category id goes in under the extra key as it stands, so the activity fetches
        // category 2 without the music page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMusicActivity.class)
                .putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_ID", 2L);
        RecommendMusicActivity recommend = Robolectric.buildActivity(RecommendMusicActivity.class, intent).setup().get();
        OnlineFixture.idle(10);
        assertEquals(0, recommend.albums.size());
        assertFalse(recommend.albumGrid.isRefreshing());
        // The failure toast is polled for up to five seconds, since it may appear after the looper
        // idle above.
        assertTrue(RoboFixes.waitFor(() -> "Loading failed".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // An album with only id 1001 set starts the track list; with the catalogue unreadable it
        // gets no tracks and its refresh indicator is stopped.
        com.talviren.yunjoy.music.dto.AlbumDto dto = new com.talviren.yunjoy.music.dto.AlbumDto();
        dto.setId(1001);
        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent().putExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO", dto)).setup().get();
        OnlineFixture.idle(10);
        assertEquals(0, album.tracks.size());
        assertFalse(album.refreshLayout.isRefreshing());
    }
}
