/*
 * Checks PlayerController in card mode. After switching the source and waiting until the manager
 * is ready, it reads the first track info, the song count and the duration, then fetches a page of
 * playlist items. It then drives play, next, previous, item selection, setEq and pause. Track info
 * and repeat arrive through listeners, while transport effects are checked on the speaker.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.SpeakerLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaylistManagerTest {
    private final SpeakerLink link = new SpeakerLink();
    private final List<String> tracks = new ArrayList<String>();
    private final List<PlaylistItem> page = new ArrayList<PlaylistItem>();
    private int repeat = -1;
    private boolean playerReady;

    @After
    public void tearDown() {
        link.close();
    }

    /** Song count, track pages, track info, and the transport commands change the speaker's state. */
    @Test
    public void cardMusicPagesTracksAndControlsThePlayer() {
        BluzManager manager = link.manager();
        manager.setSource(1);
        SpeakerLink.await("card mode", () -> link.speaker.mode() == 1);
        // isReady is awaited separately from the speaker's mode, since the manager only learns the
        // mode from a later status.
        SpeakerLink.await("mode seen", () -> manager.isReady());

        // playerReady flips when the player reports ready; the first track info is read only after
        // that.
        PlayerController player = manager.openPlayer(() -> playerReady = true);
        player.setTrackListener(entry -> tracks.add(entry.trackNumber + " " + entry.title + " " + entry.format));
        player.setState(new StateListener() {
            public void onRepeatChanged(int r) { repeat = r; }
            public void onPlayStateChanged(int state) { }
        });
        SpeakerLink.await("track info", () -> playerReady);
        assertEquals("1 Track 01 MP3", tracks.get(0));
        assertEquals(12, player.getSongCount());
        assertEquals(181000, player.getDuration());

        // Asking for 5 items from index 11 when there are 12 songs returns only the two that
        // exist, 11 and 12.
        player.enqueue(11, 5, items -> page.addAll(items));
        SpeakerLink.await("page", () -> !page.isEmpty());
        assertEquals(2, page.size());
        assertEquals(12, page.get(1).index);
        assertEquals("Track 12", page.get(1).title);
        assertEquals("Stand-in", page.get(1).artist);
        // Fields the speaker doesn't fill stay null.
        assertNull(page.get(1).album);

        player.play();
        SpeakerLink.await("playing", () -> link.speaker.playing());
        player.next();
        SpeakerLink.await("next track info", () -> tracks.contains("2 Track 02 MP3"));
        player.previous();
        // previous is checked by the speaker's song index, whereas next and selectItem are checked
        // through the track listener.
        SpeakerLink.await("previous", () -> link.speaker.songIndex() == 1);
        player.selectItem(7);
        SpeakerLink.await("selected", () -> tracks.contains("7 Track 07 MP3"));
        assertEquals(7, player.getCurrentIndex());
        player.setEq(3);
        // setEq(3) is observed through onRepeatChanged, which receives 3.
        SpeakerLink.await("repeat", () -> repeat == 3);
        player.pause();
        SpeakerLink.await("paused", () -> !link.speaker.playing());
        assertTrue(player.getCurrentPosition() <= player.getDuration());
    }
}
