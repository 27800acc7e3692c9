/*
 * The local music page is tested through MainActivity's music tab under Robolectric. Each test
 * builds a LocalMusicHost over a temporary folder holding three songs, starts it with the storage
 * permission, and waits until the scan lists all three rows. The helpers reach the fragment's
 * list, tap rows, click views through LocalMusicHost.click, open the player from the tab and
 * confirm the latest alert dialog. Once the list is filled, frames are paused, so each helper runs
 * one frame itself after acting. Assertions read LocalMusicManager's singleton, the player's views
 * and service, the test media store, the folder on disk and a drawn CDPlayView.
 */
package com.talviren.yunjoy.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.view.CDPlayView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The local music page: browse, play, search, delete, info and share, through MainActivity's music tab. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    /**
     * Each test gets a fresh folder for the song files, which the rule deletes afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private LocalMusicHost host;

    @Before
    public void setUp() throws Exception {
        // The constructor adds Apple, Banana and Cherry to the media store and binds the services.
        // Starting MainActivity is left to each test.
        host = new LocalMusicHost(dir.getRoot());
    }

    @After
    public void tearDown() {
        // The manager and preference singletons and the paused frames would otherwise outlive the
        // test; xUtils is reset as well.
        LocalMusicHost.reset();
        RoboFixes.resetXutils();
    }

    private ListView list() {
        return host.fragment.listView;
    }

    /** The list's row at position, after a frame has laid the list out. */
    private View row(int position) {
        // A frame runs first so the list is laid out. getChildAt counts from the first visible
        // row, so position 2 with row 0 on top is child 2.
        LocalMusicHost.frame();
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private LocalMusicManager manager() {
        return LocalMusicManager.getInstance();
    }

    private void click(View parent, int id) {
        LocalMusicHost.click(parent.findViewById(id));
    }

    /** Taps a row, as the list does. */
    private void tap(int position) {
        // The bound row view is passed along, as the list itself does on a tap.
        list().performItemClick(row(position), position, position);
        LocalMusicHost.frame();
    }

    private LocalMusicPlayActivity openPlayer() {
        // The play-detail view lives in MusicActivity's window inside MainActivity. The started
        // intent is checked, then built into the player.
        click(host.music.getWindow().getDecorView(), R.id.tv_main_play_detail);
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(LocalMusicPlayActivity.class.getName(), started.getComponent().getClassName());
        LocalMusicPlayActivity player = Robolectric.buildActivity(LocalMusicPlayActivity.class, started).setup().get();
        LocalMusicHost.frame();
        return player;
    }

    private void confirmDialog() {
        // Delete confirmations show as AlertDialogs that use the shared OK button id.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_btn_pop_update_ok).performClick();
        LocalMusicHost.frame();
    }

    @Test
    public void aTappedSongPlaysAndThePlayerControlsIt() {
        host.start(true);
        // listed waits up to 5 s for the scan thread and then pauses frames.
        assertTrue(host.listed(3));
        // Rows follow title order, so position 1 is Banana.
        tap(1);
        assertEquals("Banana", manager().getCurrentSong().getName());
        assertTrue(manager().isPlaying());

        LocalMusicPlayActivity player = openPlayer();
        assertEquals("Banana", player.titleText.getText().toString());
        assertEquals("Bob", player.artistText.getText().toString());
        // currentTimeText holds the song's length (40 s) and totalTimeText the time played. After
        // 4 s, 4000 / 40000 gives 10 on a bar of 100.
        assertEquals("00:40", player.currentTimeText.getText().toString());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals("00:04", player.totalTimeText.getText().toString());
        assertEquals(10, player.progressBar.getProgress());

        View screen = player.getWindow().getDecorView();
        click(screen, R.id.btn_share); // the song that plays
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.ShareWeixin).performClick();
        // WeChat's share text names the song that is playing.
        assertEquals("Sharing the song Banana", ShareSDK.getPlatform(Wechat.NAME).getLastShared().get("text"));
        click(screen, R.id.btn_play);
        assertFalse(manager().isPlaying());
        long paused = manager().getPosition();
        click(screen, R.id.btn_play);
        assertTrue(manager().isPlaying());
        // Resuming continues from the paused position, give or take 100 ms.
        assertEquals(paused, player.playerService.getCurrentPosition(), 100);

        player.progressBar.setProgress(50);
        // The seek happens in the listener's stop-tracking call, made by hand here. 50 of 100 on a
        // 40 s song is 20,000 ms.
        shadowOf(player.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.progressBar);
        LocalMusicHost.frame();
        assertEquals(20000, player.playerService.getCurrentPosition(), 100);

        click(screen, R.id.btn_next);
        // Next goes from Banana to Cherry; the two presses of previous then step back through
        // Banana to Apple.
        assertEquals("Cherry", player.titleText.getText().toString());
        click(screen, R.id.btn_previous);
        click(screen, R.id.btn_previous);
        assertEquals("Apple", player.titleText.getText().toString());

        // cycle -> random -> single, kept in the preferences
        click(screen, R.id.btn_playmode);
        // The mode starts at cycle, so the first press turns on shuffle.
        assertEquals("Shuffle", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btn_playmode);
        assertEquals("Repeat one", ShadowToast.getTextOfLatestToast());
        // Apple lasts 30 s, so 31 s runs past its end. In repeat-one mode it starts again, hence a
        // position under 5 s.
        ShadowLooper.idleMainLooper(31000, TimeUnit.MILLISECONDS);
        assertEquals("the same song again", "Apple", manager().getCurrentSong().getName());
        assertTrue(player.playerService.getCurrentPosition() < 5000);
        assertTrue(manager().isPlaying());
        // A new player built without an intent reads the mode back from the preferences and shows
        // the single-mode icon on previousButton.
        LocalMusicPlayActivity again = Robolectric.buildActivity(LocalMusicPlayActivity.class).setup().get();
        assertEquals(R.drawable.player_state_single_border_icon,
                shadowOf(again.previousButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByNameOrSingerAndPlaysTheTappedResult() {
        host.start(true);
        assertTrue(host.listed(3));
        click(host.fragment.getView(), R.id.iconmenu_search);
        assertEquals(View.VISIBLE, host.fragment.searchBar.getVisibility());

        // "at" matches only Cherry's singer Cat, which shows the search covers the singer too. "e"
        // then matches Apple and Cherry.
        host.fragment.searchInput.setText("at");
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Cherry", text(row(0), R.id.tv_music_name));
        host.fragment.searchInput.setText("e");
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Cherry", text(row(1), R.id.tv_music_name));

        tap(1);
        // Cherry was tapped as row 1 of the results, yet the play index is 2: its place in the
        // full list.
        assertEquals(2, manager().getPlayIndex());
        assertEquals("Cherry", manager().getCurrentSong().getName());
        click(host.fragment.getView(), R.id.tv_cancel_search);
        assertEquals(3, list().getAdapter().getCount());
    }

    @Test
    public void deleteOneFromItsRowOrAllInEditMode() {
        host.start(true);
        assertTrue(host.listed(3));
        tap(1);
        // The path of the playing Banana is kept so the removal of its file can be checked.
        File banana = new File(manager().getCurrentSong().getPath());
        // iv_more opens the row's menu strip, where tv_delete sits.
        click(row(1), R.id.iv_more);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.li_item_list).getVisibility());
        click(row(1), R.id.tv_delete);
        confirmDialog();
        // Deleting the playing song stops playback and removes both the file and its media-store
        // row. Cherry moves up to row 1.
        assertFalse("the playing song stops", manager().isPlaying());
        assertFalse(banana.exists());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("Cherry", text(row(1), R.id.tv_music_name));
        assertEquals(2, host.store.query(null, null, null, null, null).getCount());

        // Apple is played first, so a playing song is among those deleted by select-all.
        tap(0);
        View page = host.fragment.getView();
        click(page, R.id.iconmenu_delete);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cb_item_list).getVisibility());
        click(page, R.id.cb_all_select);
        assertTrue(((CheckBox) row(1).findViewById(R.id.cb_item_list)).isChecked());
        click(page, R.id.tv_confirm_delete);
        confirmDialog();
        assertFalse(manager().isPlaying());
        assertEquals(0, list().getAdapter().getCount());
        // The folder is empty, since both remaining files were deleted.
        assertEquals(0, dir.getRoot().list().length);
        assertEquals(View.VISIBLE, host.fragment.emptyView.getVisibility());
        // The empty view shows, and the normal bar is back in place of the edit bar.
        assertEquals(View.VISIBLE, host.fragment.normalBar.getVisibility());
    }

    @Test
    public void theRowMenuShowsTheSongInfoAndSharesIt() {
        host.start(true);
        assertTrue(host.listed(3));
        click(row(2), R.id.iv_more);
        click(row(2), R.id.tv_more);
        // The info popup is held in the fragment's fileManager field.
        PopupWindow info = host.fragment.fileManager;
        assertTrue(info.isShowing());
        View content = info.getContentView();
        assertEquals("Cherry", text(content, R.id.dm_music_name));
        assertEquals("Cat", text(content, R.id.dm_music_singer));
        assertEquals("00:50", text(content, R.id.dm_music_time));
        // 3 << 20 bytes shows as "3.0M", and 50,000 ms as "00:50".
        assertEquals("3.0M", text(content, R.id.dm_music_size));
        assertEquals(new File(dir.getRoot(), "Cherry.mp3").getPath(), text(content, R.id.dm_music_path));
        click(content, R.id.info_close);
        assertFalse(info.isShowing());

        // the row's share goes to the share platform; a loading dialog shows until the platform answers
        click(row(2), R.id.tv_download);
        PopupWindow share = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ShareWeixin).performClick();
        assertFalse(share.isShowing());
        HashMap<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getLastShared();
        assertEquals("Listening to Cherry", shared.get("text"));
        // The link shared is the download page on the configured server host.
        assertEquals(ApiClientBase.serverHost() + "/CloundSystem/page/download", shared.get("url"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        LocalMusicHost.frame();
        // The loading dialog is up right after sharing; one frame later it has closed.
        assertFalse(loading.isShowing());
    }

    @Test
    public void browseListsTheDeviceSongsAfterThePermissionAnswer() {
        host.start(true);
        assertTrue(host.listed(3));
        View second = row(1);
        assertNotNull(second);
        // Row numbers are one-based and two digits wide, so position 1 reads "02".
        assertEquals("02", text(second, R.id.tv_number));
        assertEquals("Banana", text(second, R.id.tv_music_name));
        assertEquals("Bob", text(second, R.id.tv_singer));
        assertEquals(View.GONE, host.fragment.emptyView.getVisibility());
    }

    @Test
    public void deletingARowBeforeThePlayingSongKeepsThatSongPlaying() {
        host.start(true);
        assertTrue(host.listed(3));
        // Cherry is at index 2. Deleting Apple shifts it to index 1, and the playing marker
        // iv_status moves with it.
        tap(2);
        click(row(0), R.id.iv_more);
        click(row(0), R.id.tv_delete);
        confirmDialog();
        assertEquals(1, manager().getPlayIndex());
        assertEquals("Cherry", manager().getPlayList().get(manager().getPlayIndex()).getName());
        assertTrue(manager().isPlaying());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_status).getVisibility());
    }

    /** Deleting the playing song in the last row goes on with the first song of the new list. */
    @Test
    public void deletingThePlayingLastSongGoesOnWithTheFirst() {
        host.start(true);
        assertTrue(host.listed(3));
        tap(2);
        View page = host.fragment.getView();
        click(page, R.id.iconmenu_delete);
        // In edit mode only the last row, the playing Cherry, is checked for deletion.
        click(row(2), R.id.cb_item_list);
        click(page, R.id.tv_confirm_delete);
        confirmDialog();
        assertEquals(2, list().getAdapter().getCount());
        // With the last row gone, playback goes on at index 0 of the two songs that remain, Apple.
        assertEquals(0, manager().getPlayIndex());
        assertEquals("Apple", manager().getCurrentSong().getName());
        assertTrue(manager().isPlaying());
    }

    /** The player's arm swings off the disc at pause about its base, near its top right corner, which stays put. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPausedArmTurnsAboutItsBase() {
        // The view is built and laid out directly, with no activity; the host only supplies the
        // application.
        CDPlayView cd = new CDPlayView(host.app);
        cd.layout(0, 0, 600, 600); // disc 420 px; arm 84 x 252 from (442, 216), its base about (517, 225)
        cd.pause();
        // One second of looper time lets the pause animation of the arm run to its end.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Bitmap drawn = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        cd.draw(new Canvas(drawn));
        Bitmap arm = BitmapFactory.decodeResource(host.app.getResources(), R.drawable.music_little_arm0);
        // The arm bitmap's pixel at (30, 90) must appear at the arm's base in the drawn view. The
        // colours match only if the arm turned about that point.
        assertEquals(arm.getPixel(30, 90), drawn.getPixel(517, 225));
    }
}
