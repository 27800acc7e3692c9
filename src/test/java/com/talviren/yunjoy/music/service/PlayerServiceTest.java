/*
 * Drives PlayerService over three ten-second songs "a", "b" and "c" that setUp writes into the
 * test media store and loads as the play list of the LocalMusicManager whose index, position and
 * playing flag the assertions read. start() saves a play mode and creates a fresh service,
 * destroying the one before; nextAfterEnd() plays a song and runs the looper clock past its end.
 * The tests cover the next song per mode, pause and resume, incoming and outgoing calls, and a
 * song that fails to open, partly by counting the broadcast actions the app sent. tearDown clears
 * static state so it does not carry into the next test.
 */
package com.talviren.yunjoy.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.music.LocalMusicHost;
import com.talviren.yunjoy.music.PlayMode;
import com.talviren.yunjoy.music.TestMediaStore;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The rules PlayerService plays by: the play mode at a song's end, calls, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * Holds the song files that the media store rows point at; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;
    private LocalMusicManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestMediaStore store = TestMediaStore.install();
        // Each song is 10000 ms long and 10 bytes; the tests take indexes 0, 1, 2 as "a", "b",
        // "c", which the cycle test checks through the current song's name.
        store.addSong(dir.getRoot(), "a", "x", 10000, 10);
        store.addSong(dir.getRoot(), "b", "x", 10000, 10);
        store.addSong(dir.getRoot(), "c", "x", 10000, 10);
        manager = LocalMusicManager.getInstance();
        // This manager is the one every later assertion reads for index, position and playing
        // state.
        manager.setPlayList(manager.queryLocalMp3s(app));
    }

    @After
    public void tearDown() {
        LocalMusicHost.reset();
        RoboFixes.resetXutils();
    }

    /**
     * Kept across start() calls so the next call can destroy the service it made before.
     */
    private ServiceController<PlayerService> controller;

    /** A new service (the last one ends) that reads the saved play mode. */
    private PlayerService start(PlayMode savedMode) {
        // Destroying first means a test that starts several modes runs one service at a time.
        if (controller != null) {
            controller.destroy();
        }
        // Written before create() because the service reads the saved mode when it is created.
        MusicPrefs.getInstance(app).putString("com.talviren.yunjoy.SHARED_PREFERENCE_LOCAL_MUSIC_PLAYMODE", savedMode.getValue());
        controller = Robolectric.buildService(PlayerService.class).create();
        return controller.get();
    }

    /** Plays song index to its end and returns the index the service went on with. */
    private int nextAfterEnd(PlayerService service, int index) {
        manager.setPlayIndex(index);
        service.play();
        // The first idle runs what play() posted; the second advances 10500 ms, 500 ms past the
        // 10000 ms duration, so the song completes and the service picks the next index.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        return manager.getPlayIndex();
    }

    @Test
    public void theSavedModeDecidesTheSongAfterTheEnd() {
        PlayerService cycle = start(PlayMode.CYCLE);
        assertEquals(1, nextAfterEnd(cycle, 0));
        // In cycle mode the end of index 2, the last song, wraps to 0 and playback goes on with
        // "a".
        assertEquals("the list goes round", 0, nextAfterEnd(cycle, 2));
        assertTrue(manager.isPlaying());
        assertEquals("a", manager.getCurrentSong().getName());

        PlayerService single = start(PlayMode.SINGLE);
        // Single mode repeats the song that ended, so index 2 stays 2.
        assertEquals(2, nextAfterEnd(single, 2));

        PlayerService random = start(PlayMode.CYCLE);
        random.setRandomMode(null, PlayMode.RAMDON);
        // Only the range 0 to 2 is checked, five times, because the random choice can't be
        // predicted.
        for (int i = 0; i < 5; i++) {
            int next = nextAfterEnd(random, 1);
            assertTrue(next >= 0 && next < 3);
        }
        // next and previous go by the list outside random mode
        single.setCycleMode(null, PlayMode.CYCLE);
        manager.setPlayIndex(0);
        // With cycle mode set, previous from index 0 wraps to 2 and next from 2 wraps back to 0.
        single.playPrevious();
        assertEquals(2, manager.getPlayIndex());
        single.playNext();
        assertEquals(0, manager.getPlayIndex());
    }

    @Test
    public void pauseKeepsThePositionAndPlayResumesThere() {
        PlayerService service = start(PlayMode.CYCLE);
        manager.setPlayIndex(1);
        service.play();
        // Plays 4000 ms into "b", the position the pause must keep.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertTrue(service.mediaPlayer.isPlaying());

        // playCurrent toggles: this first call pauses and records 4000 in the manager.
        service.playCurrent(null);
        assertFalse(manager.isPlaying());
        assertEquals(4000, manager.getPosition());

        // The second call resumes from the recorded 4000 rather than from 0.
        service.playCurrent(null);
        ShadowLooper.idleMainLooper();
        assertTrue(service.mediaPlayer.isPlaying());
        assertEquals(4000, service.getCurrentPosition());

        // another song starts from its beginning
        manager.setPlayIndex(2);
        // With the index moved to a different song, the same call starts "c" at position 0 instead
        // of resuming.
        service.playCurrent(null);
        ShadowLooper.idleMainLooper();
        assertEquals("c", manager.getCurrentSong().getName());
        assertEquals(0, service.getCurrentPosition());

        service.stop();
        assertFalse(manager.isPlaying());
        assertFalse(service.mediaPlayer.isPlaying());
    }

    @Test
    public void aCallPauses() {
        PlayerService service = start(PlayMode.CYCLE);
        manager.setPlayIndex(0);
        service.play();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Asserted without idling, so the pause, the pausedByCall flag and the
        // LOCAL_MUSIC_RECEIVE_CALL broadcast must all follow the call state change at once.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(service.pausedByCall);
        assertTrue(actions().contains("com.talviren.yunjoy.LOCAL_MUSIC_RECEIVE_CALL"));

        // an outgoing call stops it through the service's receiver
        service.play();
        ShadowLooper.idleMainLooper();
        // Unlike the ringing state, this goes through a broadcast, so the looper is idled before
        // checking.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        ShadowLooper.idleMainLooper();
        assertFalse(service.mediaPlayer.isPlaying());
        assertTrue(actions().contains("com.talviren.yunjoy.LOCAL_MUSIC_OUTGOING_CALL"));
    }

    /** Skipping to a song whose file can't be opened leaves the player stopped and tells the screens. */
    @Test
    public void aSongThatCannotBeOpenedLeavesThePlayerStopped() {
        PlayerService service = start(PlayMode.CYCLE);
        manager.setPlayIndex(0);
        service.play();
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isPlaying());
        // Registers a failure for the next song's path, so opening index 1 throws; the stop count
        // is taken before the skip so only the new broadcast counts.
        ShadowMediaPlayer.addException(DataSource.toDataSource(manager.getPlayList().get(1).getPath()), new IOException("gone"));
        int stops = Collections.frequency(actions(), "com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY");

        service.playNext();
        ShadowLooper.idleMainLooper();
        assertFalse("the song that can't be opened is not shown as playing", manager.isPlaying());
        assertFalse(service.mediaPlayer.isPlaying());
        // Exactly one more LOCAL_MUSIC_STOP_PLAY broadcast than before the skip.
        assertEquals(stops + 1, Collections.frequency(actions(), "com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY"));
    }

    private List<String> actions() {
        // Every broadcast the app sent since the test began, in order and with repeats, which is
        // what the frequency counts rely on.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.stream().map(Intent::getAction).collect(java.util.stream.Collectors.toList());
    }
}
