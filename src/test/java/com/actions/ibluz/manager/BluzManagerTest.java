/*
 * Drives BluzManager against the speaker that SpeakerLink provides, checking status polling, mode
 * and volume changes, play state, custom commands and the toCode key rules. Listeners append
 * readable strings to the shared seen list. SpeakerLink.await blocks until a condition over that
 * list or the speaker holds, so each asynchronous answer has arrived before it is checked. Each
 * test gets a fresh link, closed after it.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.SpeakerLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BluzManagerTest {
    /**
     * JUnit makes one instance per test method, so neither the speaker's state nor seen carries
     * over between tests.
     */
    private final SpeakerLink link = new SpeakerLink();
    private final List<String> seen = new ArrayList<String>();

    @After
    public void tearDown() {
        link.close();
    }

    /** Polled status reaches the listeners; a mode switch and a volume change show in the next status. */
    @Test
    public void statusReachesListenersAndShowsModeAndVolumeChanges() {
        BluzManager manager = link.manager();
        manager.setPlaybackListener(new PlaybackListener() {
            public void onChannelChanged(int channel, boolean emulated) { }
            public void onLengthChanged(int length) { }
            public void onFlagsChanged(int flags, boolean broadcast) { }
            public void onModeChanged(int mode) { seen.add("mode " + mode); }
        });
        manager.setVolumeListener(volume -> seen.add("volume " + volume));
        // Once volume 16 has arrived, mode 0 is expected to be in seen already, so it is asserted
        // without a second wait.
        SpeakerLink.await("first status", () -> seen.contains("volume 16"));
        assertTrue(seen.contains("mode 0"));

        manager.setSource(1);
        manager.setVolume(25);
        // Both changes only show up through a later polled status, so the wait covers both
        // listeners before the speaker's own mode is read.
        SpeakerLink.await("changes", () -> seen.contains("mode 1") && seen.contains("volume 25"));
        assertEquals(1, link.speaker.mode());

        // openPlayer gets no ready callback here; the state listener alone reports play state 2
        // before play() and 1 after it.
        PlayerController player = manager.openPlayer(null);
        player.setState(new StateListener() {
            public void onRepeatChanged(int repeat) { }
            public void onPlayStateChanged(int state) { seen.add("play state " + state); }
        });
        SpeakerLink.await("paused state", () -> seen.contains("play state 2"));
        player.play();
        SpeakerLink.await("playing state", () -> seen.contains("play state 1"));
    }

    /** Custom commands (FM frequency, light, status readout) are sent and answered from the speaker's values. */
    @Test
    public void customCommandsAreSentAndAnswered() {
        BluzManager manager = link.manager();
        manager.setCustomListener((page, arg1, arg2, value) -> seen.add(Integer.toHexString(page) + " " + arg1 + " " + arg2));

        manager.sendCustomCommand(BluzManager.toCode(4, 129), 1011, 0, null);
        manager.sendCustomCommand(BluzManager.toCode(4, 131), 0xFF0000, 80, null);
        manager.sendCustomCommand(BluzManager.toCode(4, 131), 0, 0x000A50, null);
        manager.sendCustomCommand(BluzManager.toCode(3, 131), 0, 0, null);
        manager.sendCustomCommand(BluzManager.toCode(3, 138), 0, 0, null);
        // Each command gets one answer, and waiting for all five keeps the index checks below in
        // sending order.
        SpeakerLink.await("answers", () -> seen.size() == 5);

        // The listener gets the answer key, not the sent code: toCode(4, 129) goes out and 0x4181
        // comes back, with the frequency 1011 echoed in arg1.
        assertEquals("4181 1011 0", seen.get(0));
        // The page 3 readout reports the frequency stored by the first command in arg1, so answers
        // come from the speaker's values rather than from the command's own zero arguments.
        assertEquals("4183 1011 126", seen.get(3));
        assertEquals("418a 0 126", seen.get(4));
        // custom(129) exposes the two arguments the speaker stored for code 129.
        assertArrayEquals(new int[]{1011, 0}, link.speaker.custom(129));
    }

    /** The key rules custom commands rest on: pages and code ranges. */
    @Test
    public void toCodeMapsPagesAndRejectsOutOfRangeCodes() {
        // Worked keys: the code lands in the low byte (191 is 0xBF in 0x52BF), and the page picks
        // the high byte: 0x50 for page 1, 0x43 for 2, 0x51 for 3, 0x52 for 4 and 0x41 for 5.
        assertEquals(0x4305, BluzManager.toCode(2, 5));
        assertEquals(0x5018, BluzManager.toCode(1, 24));
        assertEquals(0x518A, BluzManager.toCode(3, 138));
        assertEquals(0x52BF, BluzManager.toCode(4, 191));
        assertEquals(0x4180, BluzManager.toCode(5, 128));
        // Out-of-range input yields -1 rather than an exception: code 10 on page 2, code 192 on
        // page 4, and the unknown page 6.
        assertEquals(-1, BluzManager.toCode(2, 10));
        assertEquals(-1, BluzManager.toCode(4, 192));
        assertEquals(-1, BluzManager.toCode(6, 130));
    }
}
