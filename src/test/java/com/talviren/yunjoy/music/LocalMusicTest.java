package com.talviren.yunjoy.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local music page: browse, play, search, delete, info and share, through MainActivity's music tab. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private LocalMusicHost host;

    @Before
    public void setUp() throws Exception {
        host = new LocalMusicHost(dir.getRoot());
    }

    @After
    public void tearDown() {
        LocalMusicHost.reset();
    }

    private ListView list() {
        return host.fragment.listView;
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void browseListsTheDeviceSongsAfterThePermissionAnswer() {
        host.start(true);
        assertTrue(host.listed(3));
        View second = row(1);
        assertNotNull(second);
        assertEquals("02", text(second, R.id.tv_number));
        assertEquals("Banana", text(second, R.id.tv_music_name));
        assertEquals("Bob", text(second, R.id.tv_singer));
        assertEquals(View.GONE, host.fragment.emptyView.getVisibility());
    }
}
