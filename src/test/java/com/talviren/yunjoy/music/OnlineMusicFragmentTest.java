/*
 * Checks the online music page: its category sections of three albums each, the copy kept for
 * offline starts, the app shortcuts, and sections with fewer albums than cells. Each test builds
 * the page through the shared fixture, which hosts it as a tab page with a parent activity, then
 * binds the section rows as a scrolling list would, so each row starts its own album request. The
 * catalogue system property steers the data source: cleared, the test catalogue is read; pointed
 * at a missing file, requests fail; pointed at a temporary file, a small custom catalogue is read.
 * tearDown puts the property and the shared singletons back.
 */
package com.talviren.yunjoy.music;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.talviren.yunjoy.main.activity.MusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusicFragmentTest {

    @After
    public void tearDown() {
        // Without this reset a failing catalogue path or a cached MusicPrefs instance would carry
        // into the next test.
        OnlineFixture.reset();
    }

    /**
     * Returns the first OnlineMusicFragment among the activity's fragments and fails the test if
     * the page has none.
     */
    private static OnlineMusicFragment onlinePage(MusicActivity music) {
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineMusicFragment) return (OnlineMusicFragment) f;
        }
        throw new AssertionError("no online page");
    }

    /** Binds every section as scrolling the list would; each bound section asks for its three albums. */
    private static View[] bindSections(OnlineMusicFragment page) {
        // One row per adapter position, each built with no recycled view, so every section is
        // bound once and each starts its album request.
        View[] rows = new View[page.listAdapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = page.listAdapter.getView(i, null, page.listView);
        }
        // A single idle after binding all rows lets every section's album request finish before
        // the rows are read.
        OnlineFixture.idle(10);
        return rows;
    }

    @Test
    public void showsFiveSectionsOfThreeAlbumsAndKeepsThemForOfflineUse() {
        OnlineMusicFragment page = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        // The page loads six categories but its list has five sections, one per adapter row.
        assertEquals(6, page.categories.size());
        assertFalse(page.refreshLayout.isRefreshing());
        View[] rows = bindSections(page);
        assertEquals(5, rows.length);
        for (int i = 0; i < 5; i++) {
            assertEquals(3, page.albumsByCategory.get(i).size());
        }
        assertEquals("Music", ((TextView) rows[0].findViewById(R.id.tv_section_title)).getText().toString());
        View cell = ((GridView) rows[0].findViewById(R.id.album_gridview)).getAdapter().getView(1, null, null);
        assertEquals("Music album 2", ((TextView) cell.findViewById(R.id.tv_item_online_album_title)).getText().toString());
        // Six cache entries are expected: the category list under key -1 and one album list per
        // shown section.
        List<OnlineMusicCacheDto> cached = page.cache.findAll();
        assertEquals(6, cached.size()); // the category list (-1) and the albums of five categories

        // The catalogue can't be reached: the next start shows the same sections from the cache.
        System.setProperty("ximalaya.catalogue", "/nonexistent/catalogue.json");
        OnlineMusicFragment offline = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        assertEquals(0, offline.categories.size());
        View[] cachedRows = bindSections(offline);
        assertEquals("Audiobooks", ((TextView) cachedRows[1].findViewById(R.id.tv_section_title)).getText().toString());
        View cachedCell = ((GridView) cachedRows[1].findViewById(R.id.album_gridview)).getAdapter().getView(2, null, null);
        assertEquals("Audiobooks album 3", ((TextView) cachedCell.findViewById(R.id.tv_item_online_album_title)).getText().toString());

        // Pulled to refresh once the catalogue answers again, the page holds the live categories.
        System.clearProperty("ximalaya.catalogue");
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection so the
        // pull can be fired without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(offline.refreshLayout, "mListener");
        pull.onRefresh();
        // The page's listener turns the spinner on itself, and it stays on until the reload
        // completes.
        assertTrue(offline.refreshLayout.isRefreshing());
        OnlineFixture.idle(10);
        assertEquals(6, offline.categories.size());
        assertFalse(offline.refreshLayout.isRefreshing());
    }

    @Test
    public void shortcutOpensTheAppOrItsMarketPage() {
        OnlineMusicFragment page = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        // The shortcut grid sits inside the list view, so it is found from the list and not from
        // the activity.
        GridView shortcuts = (GridView) page.listView.findViewById(R.id.category_grid_view);
        assertEquals(8, shortcuts.getAdapter().getCount());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Shortcut 2 targets a package the shadow package manager does not know yet, so the click
        // falls back to the store's details page for that package.
        shortcuts.performItemClick(null, 2, 2);
        Intent market = app.getNextStartedActivity();
        assertEquals("market://details?id=com.tencent.qqmusic", market.getDataString());

        // installed, the app itself starts
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.qqmusic");
        // Registering the package, an activity and a MAIN/LAUNCHER filter lets a launcher query
        // for the package resolve, so the same click now starts the app.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.qqmusic";
        pm.installPackage(info);
        pm.addActivityIfNotPresent(new ComponentName("com.tencent.qqmusic", "com.tencent.qqmusic.Main"));
        pm.addIntentFilterForActivity(new ComponentName("com.tencent.qqmusic", "com.tencent.qqmusic.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        shortcuts.performItemClick(null, 2, 2);
        assertEquals("com.tencent.qqmusic", app.getNextStartedActivity().getComponent().getPackageName());
    }

    /** A section with only one album shows three cells; a tap on an empty one opens nothing and doesn't crash. */
    @Test
    public void tappingAnEmptyAlbumCellOfAShortSectionOpensNothing() throws Exception {
        // A temporary catalogue with one category and one album with no tracks gives a section
        // with fewer albums than cells.
        File catalogue = File.createTempFile("catalogue", ".json");
        catalogue.deleteOnExit();
        Files.write(catalogue.toPath(), ("{\"categories\": [{\"id\": 2, \"category_name\": \"Music\"}],"
                + " \"albums\": [{\"id\": 1001, \"category_id\": 2, \"tags\": [], \"album_title\": \"Music album 1\","
                + " \"tracks\": []}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("ximalaya.catalogue", catalogue.getPath());
        OnlineMusicFragment page = onlinePage(OnlineFixture.musicPage(new Intent()).get());
        View[] rows = bindSections(page);
        assertEquals(1, page.albumsByCategory.get(0).size());
        GridView albums = (GridView) rows[0].findViewById(R.id.album_gridview);
        // The cell count stays at three however many albums the section has, so cells 1 and 2 have
        // no album behind them.
        assertEquals(3, albums.getAdapter().getCount());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        // Cell 2 has no album, so the click must start no activity and must not throw.
        albums.performItemClick(null, 2, 2);
        assertNull(app.getNextStartedActivity());
        // Cell 0 holds the only album and opens AlbumListActivity.
        albums.performItemClick(null, 0, 0);
        assertEquals(AlbumListActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
