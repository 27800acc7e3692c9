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
import com.talviren.yunjoy.main.activity.MusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended albums (paged grid), more categories, a category's tags and their albums. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBrowseTest {

    @After
    public void tearDown() {
        OnlineFixture.reset();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static OnlineMusicFragment onlinePage(MusicActivity music) {
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineMusicFragment) return (OnlineMusicFragment) f;
        }
        throw new AssertionError("no online page");
    }

    /** A drag from one height to another over the pull-to-refresh grid. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void recommendedAlbumsOfACategoryLoadPageByPage() {
        OnlineMusicFragment page = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        View section = page.listAdapter.getView(0, null, page.listView);
        section.findViewById(R.id.tv_section_bottom).performClick();

        RecommendMusicActivity recommend = Robolectric.buildActivity(RecommendMusicActivity.class, nextStarted()).setup().get();
        assertTrue(recommend.albumGrid.isRefreshing());
        OnlineFixture.idle(10);
        assertEquals("Music", recommend.titleView.getText().toString());
        assertEquals(18, recommend.albums.size());
        assertFalse(recommend.albumGrid.isRefreshing());

        // scrolled to the end, a pull up loads the next page: the 19th album
        GridView grid = recommend.albumGrid.getRefreshableView();
        grid.setSelection(17);
        OnlineFixture.idle(10);
        drag(recommend.albumGrid, 300, 100);
        OnlineFixture.idle(10);
        assertEquals(19, recommend.albums.size());
        assertEquals("Music album 19", recommend.albums.get(18).getAlbumTitle());
        assertEquals(3, recommend.currentPage);

        // a pull down at the top starts again from the first page
        grid.setSelection(0);
        OnlineFixture.idle(10);
        drag(recommend.albumGrid, 100, 300);
        OnlineFixture.idle(10);
        assertEquals(18, recommend.albums.size());
        assertEquals(2, recommend.currentPage);
    }
}
