/*
 * Walks DataController through the alarm features against the connected speaker. It loads the
 * alarm, song and channel lists, then adds, edits, switches off and removes an alarm, reads back
 * snooze values and syncs the clock. Changes are checked on the speaker's side through
 * link.speaker, while list is the controller's own list, whose size follows each add and remove.
 * Every step waits with SpeakerLink.await because answers arrive asynchronously.
 */
package com.actions.ibluz.manager;

import android.os.Parcel;

import com.actions.ibluz.SpeakerLink;
import com.talviren.yunjoy.stubs.speaker.Speaker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListManagerTest {
    private final SpeakerLink link = new SpeakerLink();
    private boolean loaded;
    private int[] time;

    @After
    public void tearDown() {
        link.close();
    }

    /** Alarm list, add, change, switch off, remove; ring sources; snooze values set and read; device time synced. */
    @Test
    public void alarmsRingSourcesAndDeviceTime() {
        BluzManager manager = link.manager();
        // The callback only sets loaded, so the lists are read after the await and never inside
        // the callback.
        DataController alarms = manager.openDataController(() -> loaded = true);
        SpeakerLink.await("alarm list", () -> loaded);
        List<BluzManagerData.AlarmEntry> list = alarms.getAlarmList();
        assertEquals(1, list.size());
        assertEquals("Morning", list.get(0).title);
        assertEquals(7, list.get(0).hour);
        // days holds one flag per weekday; the speaker's stored alarm is on for index 4 and off
        // for 5.
        assertTrue(list.get(0).days[4] && !list.get(0).days[5]);
        assertEquals("[0:Set 1, 1:Set 2, 2:Set 3, 3:Set 4]", alarms.getSongList().toString());
        // Entry 4 of the channel list is the FM one, with type 2, number 2 and the frequency as
        // its name.
        FolderEntry fm = alarms.getChannelList().get(4);
        assertEquals(2, fm.type);
        assertEquals(2, fm.number);
        assertEquals("101.1", fm.name);

        BluzManagerData.AlarmEntry entry = new BluzManagerData.AlarmEntry();
        entry.index = 2;
        entry.title = "Run";
        entry.hour = 6;
        entry.minute = 15;
        entry.days[0] = entry.days[6] = true;
        entry.ringType = 2;
        entry.ringId = 101100;
        entry.state = true;
        alarms.setAlarm(entry);
        SpeakerLink.await("added", () -> link.speaker.alarm(2) != null);
        Speaker.Alarm added = link.speaker.alarm(2);
        assertEquals("Run", added.title);
        // The days array becomes a bit mask with bit i for days[i]: days[0] and days[6] give 1 +
        // 64 = 65, which is 0x41.
        assertEquals(0x41, added.days);
        assertEquals(101100, added.ringId);

        // the app hands an alarm to its edit screen through an Intent, i.e. a Parcel
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading, or createFromParcel would start after
        // the written data.
        parcel.setDataPosition(0);
        BluzManagerData.AlarmEntry edited = (BluzManagerData.AlarmEntry) BluzManagerData.AlarmEntry.CREATOR.createFromParcel(parcel);
        edited.minute = 45;
        edited.state = false;
        // Sending the copy with the same index 2 changes the existing alarm instead of adding one.
        alarms.setAlarm(edited);
        SpeakerLink.await("changed", () -> link.speaker.alarm(2).minute == 45);
        assertFalse(link.speaker.alarm(2).on);
        // list is the object fetched earlier, so its size shows the add and the edit without
        // fetching it again.
        assertEquals(2, list.size());

        alarms.removeAlarm(edited);
        SpeakerLink.await("removed", () -> link.speaker.alarm(2) == null);
        assertEquals(1, list.size());

        // the app keeps the alarms' snooze values (day, count, second) there, apart from the clock
        alarms.setTime(30, 3, 59);
        alarms.getTime((h, m, s) -> time = new int[]{h, m, s});
        SpeakerLink.await("snooze values", () -> time != null);
        // The three values come back through the callback unchanged and in the order they were
        // set.
        assertArrayEquals(new int[]{30, 3, 59}, time);

        manager.syncTime();
        Calendar now = Calendar.getInstance();
        SpeakerLink.await("synced", () -> link.speaker.time()[0] == now.get(Calendar.HOUR_OF_DAY));
        // Calendar.MONTH counts from 0, hence the +1 to match the speaker's month.
        assertArrayEquals(new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)}, link.speaker.date());
    }
}
