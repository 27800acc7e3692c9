/*
 * Exercises the online player against a play queue stored ahead of each test: restoring it, the
 * play, next, previous and seek controls, play modes, the play-list popup's select and delete,
 * sharing, opening from a shared track id, and the player service driving an open screen.
 * storeQueue fetches tracks from the catalogue, saves them through OnlineMusicDao, and writes the
 * album id and playing order number to MusicPrefs; player() then starts the activity, which reads
 * both back. Every track reports 200 s of media, so looper time stands in for playback time. Taps
 * on annotated views wait out xUtils' 300 ms double-tap guard, and tearDown clears the server
 * property, preferences, the cycleAtEnd flag and xUtils state.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.StartHost;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.music.dto.OnlineMusicDao;
import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.service.OnlinePlayerService;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online player: the stored queue, its controls and modes, the play list popup, sharing, shared links. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicPlayActivityTest {

    @Before
    public void setUp() {
        // Every data source is given a 200,000 ms duration, so track ends and the time and
        // progress displays can be computed from looper time.
        OnlineFixture.mediaPlays();
    }

    @After
    public void tearDown() {
        // Only the sharing test sets the server host; clearing it keeps the other tests on the
        // default.
        System.clearProperty("yunjoy.server");
        OnlineFixture.reset();
    }

    /** Stores tracks 1..count of the album "Music album 1" as the play queue, track `current` as the one playing. */
    static void storeQueue(int count, int current) {
        // The tracks are fetched through the catalogue request and gathered by its callback;
        // errors are ignored, so a failed fetch stores an empty queue.
        List<Track> tracks = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("album_id", "1001");
        params.put("count", String.valueOf(count));
        CommonRequest.getTracks(params, new IDataCallBack() {
            @Override
            public void onSuccess(XimalayaResponse response) {
                tracks.addAll(((TrackList) response).getTracks());
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // The request answers on the main looper, so the list is filled only after this idle.
        OnlineFixture.idle(10);
        OnlineMusicDao dao = new OnlineMusicDao(RuntimeEnvironment.getApplication());
        // Each track is stored as its Gson JSON with album 1001 and its order number, the form the
        // player reads back.
        for (Track t : tracks) {
            TrackDto dto = new TrackDto();
            dto.setTrackStr(new Gson().toJson(t));
            dto.setAlbumId(1001);
            dto.setOrderNum(t.getOrderNum());
            dao.saveOrUpdate(dto);
        }
        MusicPrefs prefs = MusicPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The album id and the order number of the playing track tell the player which queue to
        // load and where to start; order numbers start at 1, so current 3 is index 2.
        prefs.putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID", 1001);
        prefs.putLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM", current);
    }

    static OnlineMusicPlayActivity player() {
        // Setup runs the full lifecycle and the short idle lets the queue load before tests read
        // it.
        OnlineMusicPlayActivity player = Robolectric.buildActivity(OnlineMusicPlayActivity.class).setup().get();
        OnlineFixture.idle(10);
        return player;
    }

    static String title(OnlineMusicPlayActivity player) {
        return player.titleText.getText().toString();
    }

    /** A tap on an @Event view; xUtils drops a tap that comes within 300 ms (wall clock) of the last one. */
    static void click(OnlineMusicPlayActivity player, int id) {
        try {
            // Sleeping 310 ms of wall-clock time clears the 300 ms window, because idling the
            // looper does not move the clock xUtils checks.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        player.findViewById(id).performClick();
        OnlineFixture.idle(10);
    }

    static List<Integer> stored() {
        // Order numbers come back in the DAO's findAll order, which lets tests compare the whole
        // stored queue with a list.
        List<Integer> order = new ArrayList<>();
        List<TrackDto> rows = new OnlineMusicDao(RuntimeEnvironment.getApplication()).findAll();
        for (TrackDto dto : rows) order.add((int) dto.getOrderNum());
        return order;
    }

    @Test
    public void restoresTheQueueAndPlaysItByItsControls() {
        // Five tracks with track 3 playing: the screen opens on "Music 1-3" at index 2 without
        // playing.
        storeQueue(5, 3);
        OnlineMusicPlayActivity player = player();
        assertEquals(5, player.trackList.size());
        assertEquals("Music 1-3", title(player));
        assertFalse(player.playerManager.isPlaying());

        click(player, R.id.btn_play);
        assertTrue(player.playerManager.isPlaying());
        assertEquals(2, player.playerManager.getCurrentIndex());
        click(player, R.id.btn_play);
        assertFalse(player.playerManager.isPlaying());

        // Next moves to index 3 and, since play was paused, also resumes playback.
        click(player, R.id.btn_next);
        assertEquals("Music 1-4", title(player));
        assertEquals(3, player.playerManager.getCurrentIndex());
        assertTrue(player.playerManager.isPlaying());
        click(player, R.id.btn_previous);
        assertEquals("Music 1-3", title(player));
        assertEquals(2, player.selectPosition);

        // seeking to the middle of the 200 s track
        player.progressBar.setProgress(50);
        shadowOf(player.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.progressBar);
        OnlineFixture.idle(1000);
        assertEquals("01:40", player.totalTimeText.getText().toString());
        assertEquals(50, player.progressBar.getProgress());

        // the mode is kept for the next start
        click(player, R.id.btn_playmode);
        // Another toast, such as a failed cover load, may follow the mode toast, so any toast with
        // the text is accepted and not only the latest.
        assertTrue(ShadowToast.showedToast("Random play")); // a failed cover load may toast after it
        OnlineMusicPlayActivity again = player();
        // A new player reads the mode back; RAMDON is the enum's name as it stands.
        assertEquals(PlayMode.RAMDON, again.playMode);
        int before = again.selectPosition;
        click(again, R.id.btn_next);
        // In random mode next must pick a position other than the current one, and the player
        // manager must follow the screen's choice.
        assertNotEquals(before, again.selectPosition);
        assertEquals(again.selectPosition, again.playerManager.getCurrentIndex());
    }

    @Test
    public void playListPopupEditsSelectsAndDeletes() {
        storeQueue(5, 3);
        OnlineMusicPlayActivity player = player();
        // The play-list popup lists all five stored tracks.
        click(player, R.id.tv_playlist);
        assertTrue(player.headerViewHelper.isShowing());
        assertEquals(5, player.adapter.getCount());
        View popup = player.headerViewHelper.getContentView();

        popup.findViewById(R.id.tv_edit).performClick();
        assertTrue(player.isSelectMode);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.layout_batch_header).getVisibility());
        // A row bound after edit mode is on shows its checkbox.
        View first = player.adapter.getView(0, null, player.listView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.music_item_checkbox).getVisibility());

        CheckBox all = (CheckBox) popup.findViewById(R.id.cb_select_all);
        // Select all toggles: the first tap checks all five positions, the second clears them.
        all.performClick();
        assertEquals(5, player.checkedPositions.size());
        all.performClick();
        assertEquals(0, player.checkedPositions.size());

        // tracks 1 and 5 go; track 3 keeps playing
        first.findViewById(R.id.music_item_checkbox).performClick();
        player.adapter.getView(4, null, player.listView).findViewById(R.id.music_item_checkbox).performClick();
        popup.findViewById(R.id.tv_delete).performClick();
        OnlineFixture.idle(10);
        assertFalse(player.headerViewHelper.isShowing());
        assertEquals(List.of(2, 3, 4), stored());
        assertEquals(3, player.trackList.size());
        assertEquals(1, player.selectPosition);
        assertEquals("Music 1-3", title(player));
    }

    @Test
    public void sharesThePlayingTrackOnTheServersPage() {
        // The share link is built from the server host, so a local host is set before the player
        // starts.
        System.setProperty("yunjoy.server", "http://127.0.0.1:8099");
        storeQueue(3, 2);
        OnlineMusicPlayActivity player = player();
        click(player, R.id.btn_share);
        assertTrue(player.playbackHelper.isShowing());
        // The shared content is the server's share page with a track id in its query.
        assertEquals(ApiClientBase.serverHost() + "/CloundSystem/page/share?id=100102",
                ReflectionHelpers.getField(player.playbackHelper, "content"));
    }

    @Test
    public void aSharedTrackIdOpensThePlayerOnThatTrack() throws Exception {
        // a fresh install as the program joins it: the services the app binds, and the online one it starts
        StartHost.bindServices();
        Robolectric.buildService(OnlinePlayerService.class).create();
        Intent fromSplash = new Intent().putExtra("com.talviren.yunjoy.OTHER_SHARE_ONLINE_MUSIC_ID", "102101");
        Robolectric.buildActivity(MainActivity.class, fromSplash).setup();
        // The first queued intent is the local page's storage permission request; it must be
        // popped before the player intent is reached.
        OnlineBrowseTest.nextStarted(); // the local page's storage permission request
        Intent started = OnlineBrowseTest.nextStarted();
        assertEquals(OnlineMusicPlayActivity.class.getName(), started.getComponent().getClassName());
        OnlineMusicPlayActivity player = Robolectric.buildActivity(OnlineMusicPlayActivity.class, started).setup().get();
        OnlineFixture.idle(10);
        assertEquals("Audiobooks 2-1", title(player));
        assertTrue(player.playerManager.isPlaying());
        // Opening from a shared id replaces the stored queue with that one track and stores its
        // album id in the preferences.
        assertEquals(List.of(1), stored());
        assertEquals(1021L, MusicPrefs.getInstance(player).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID"));
    }

    @Test
    public void listModeGoesOnAtATracksEndAndStartsOverAfterTheLast() {
        // Three tracks with track 2 playing in list mode, the default.
        storeQueue(3, 2);
        OnlineMusicPlayActivity player = player();
        click(player, R.id.btn_play);
        // 200 s of looper time plays track 2 to its end; the player goes on to track 3 by itself.
        OnlineFixture.idle(200_000); // track 2 ends: track 3 follows
        assertEquals("Music 1-3", title(player));
        assertTrue(player.playerManager.isPlaying());
        // After the last track ends playback stops and the static cycleAtEnd flag is set, which
        // tearDown resets for later tests.
        OnlineFixture.idle(200_000); // the last ends: the list stops
        assertFalse(player.playerManager.isPlaying());
        assertTrue(OnlineMusicPlayActivity.cycleAtEnd);
        // With cycleAtEnd set, play starts over from the first track at index 0.
        click(player, R.id.btn_play);
        assertEquals("Music 1-1", title(player));
        assertEquals(0, player.playerManager.getCurrentIndex());
        assertTrue(player.playerManager.isPlaying());
    }

    @Test
    public void deletingThePlayingTrackMovesToTheOneAfterIt() {
        storeQueue(5, 3);
        OnlineMusicPlayActivity player = player();
        click(player, R.id.tv_playlist);
        View popup = player.headerViewHelper.getContentView();
        popup.findViewById(R.id.tv_edit).performClick();
        // Rows 0 and 2 hold tracks 1 and 3, and track 3 is the one playing.
        player.adapter.getView(0, null, player.listView).findViewById(R.id.music_item_checkbox).performClick();
        player.adapter.getView(2, null, player.listView).findViewById(R.id.music_item_checkbox).performClick();
        popup.findViewById(R.id.tv_delete).performClick();
        OnlineFixture.idle(10);
        assertEquals(List.of(2, 4, 5), stored());
        // With the playing track gone, track 4, the one after it, plays at index 1 and its order
        // number is stored as current.
        assertEquals(1, player.selectPosition);
        assertEquals("Music 1-4", title(player));
        assertEquals(4L, MusicPrefs.getInstance(player).getLong("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM"));
    }

    @Test
    public void theOnlineServiceKeepsThePositionAndFollowsStopAndTrackChanges() {
        storeQueue(3, 1);
        // The service is created before the player so the player can follow the service's position
        // and track changes.
        OnlinePlayerService service = Robolectric.buildService(OnlinePlayerService.class).create().get();
        OnlineMusicPlayActivity player = player();
        click(player, R.id.btn_play);
        OnlineFixture.idle(1000);
        // A second of playback is run first so the start position is read once playback is under
        // way.
        int start = player.getApp().getPlayPosition();
        OnlineFixture.idle(30_000);
        // Thirty seconds of looper time move the position by 30,000 ms, allowing 1,000 ms either
        // way.
        assertEquals(30_000, player.getApp().getPlayPosition() - start, 1000);
        assertEquals(200_000, player.getApp().getPlayDuration());
        click(player, R.id.btn_play); // paused: a reopened player shows where it stopped
        int position = player.getApp().getPlayPosition();
        OnlineMusicPlayActivity reopened = player();
        // The paused position is shown as mm:ss; for example 31,000 ms shows 00:31 and progress
        // 31,000 × 100 / 200,000 = 15, rounded down.
        assertEquals(String.format("%02d:%02d", position / 60_000, position / 1000 % 60), reopened.totalTimeText.getText().toString());
        assertEquals(position * 100 / 200_000, reopened.progressBar.getProgress());

        // The service moves to the next track on its own and the open player updates its title and
        // selection to match.
        service.playNext(); // the next track starts: the open player follows it
        OnlineFixture.idle(10);
        assertEquals("Music 1-2", title(reopened));
        assertEquals(1, reopened.selectPosition);

        // The stop broadcast reaches the player manager, which stops even though no screen control
        // was used.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.talviren.yunjoy.STOP_ONLINE_MUSIC"));
        OnlineFixture.idle(10);
        assertFalse(player.playerManager.isPlaying());
    }
}
