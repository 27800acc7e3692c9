/*
 * Holds the song, alarm and channel lists for a BluzManager and implements DataController on top
 * of its protocol. The constructor starts three loads, and their handlers (SongListHandler,
 * ChannelListHandler, AlarmListHandler) clear and refill these lists in place, so the getters
 * return live lists that change as replies arrive. Alarms are converted both ways between the
 * protocol's Alarm and AlarmEntry, with the day set packed into a bit mask. Time reads go through
 * the single listener field, which AlarmResultHandler uses once and then clears.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.Alarm;
import com.actions.ibluz.protocol.AlarmResult;
import com.actions.ibluz.protocol.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

class ListManager implements DataController {
    ArrayList<TrackEntry> songs;
    ArrayList<BluzManagerData.AlarmEntry> alarmEntries;
    ArrayList<FolderEntry> channels;

    /**
     * Holds the receiver for one pending getTime reply; AlarmResultHandler nulls it after use, and
     * a second getTime before the reply replaces it.
     */
    TimeListener listener;

    /**
     * Stays true until the first non-null alarm list arrives; AlarmListHandler then notifies the
     * owner and clears it, and isLoaded reports its inverse.
     */
    boolean firstLoad;

    final BluzManager owner;

    public ListManager(BluzManager manager) {
        this.owner = manager;
        this.alarmEntries = new ArrayList<>();
        this.channels = new ArrayList<>();
        this.songs = new ArrayList<>();
        this.listener = null;
        this.firstLoad = true;
        // The lists are created before these requests because the reply handlers write straight
        // into them.
        this.loadSongs();
        this.loadChannels();
        this.loadAlarms();
    }

    BluzManagerData.AlarmEntry toAlarmEntry(Alarm alarm) {
        BluzManagerData.AlarmEntry entry = new BluzManagerData.AlarmEntry();
        entry.title = BluzManager.decodeString(alarm.title);
        entry.index = alarm.index;
        entry.state = alarm.state != 0;
        entry.hour = alarm.hour;
        entry.minute = alarm.minute;

        // one bit of the mask per day
        for(int i = 0; i < entry.days.length; ++i) {
            // Bit i of the mask maps to days[i]; for example, days = 5 (binary 101) sets days[0]
            // and days[2].
            entry.days[i] = (alarm.days & 1 << i) != 0;
        }

        entry.ringId = alarm.ringId;
        entry.ringType = alarm.ringType;
        return entry;
    }

    FolderEntry toChannel(ChannelInfo info) {
        FolderEntry entry = new FolderEntry();
        entry.type = info.type;
        // nameCharset is used as an index into BluzManager.charsets and must be within its bounds.
        entry.name = BluzManager.readString(info.name, BluzManager.charsets[info.nameCharset]);
        return entry;
    }

    private Alarm toNativeAlarm(BluzManagerData.AlarmEntry entry) {
        Alarm alarm = new Alarm();
        // getBytes uses the platform default charset, while the reverse direction goes through
        // BluzManager.decodeString.
        alarm.title = entry.title.getBytes();
        // These narrowing casts keep only the low 8 bits, so index, hour, minute and ringType must
        // fit in a byte.
        alarm.index = (byte)entry.index;
        alarm.state = (byte)(entry.state ? 1 : 0);
        alarm.hour = (byte)entry.hour;
        alarm.minute = (byte)entry.minute;
        alarm.days = 0;

        for(int i = 0; i < entry.days.length; ++i) {
            if(entry.days[i]) {
                // This is the inverse of toAlarmEntry: days[0] and days[2] set give a mask of 5.
                alarm.days |= 1 << i;
            }
        }

        alarm.ringType = (byte)entry.ringType;
        alarm.ringId = entry.ringId;
        return alarm;
    }

    private void loadSongs() {
        this.owner.protocol.getSongList(new SongListHandler(this));
    }

    private void loadAlarms() {
        this.owner.protocol.getAlarmList(new AlarmListHandler(this));
    }

    private void loadChannels() {
        this.owner.protocol.getChannelInfoList(new ChannelListHandler(this));
    }

    private void registerListener() {
        this.owner.protocol.getTime(new AlarmResultHandler(this));
    }

    @Override
    public void setTime(int hour, int minute, int second) {
        this.owner.protocol.setTime(new AlarmResult(hour, minute, second));
    }

    @Override
    public void removeAlarm(BluzManagerData.AlarmEntry entry) {
        this.owner.protocol.removeAlarm(entry.index);
        // Removal from the local list matches by equals, so only an entry equal to one in
        // alarmEntries is dropped.
        this.alarmEntries.remove(entry);
    }

    @Override
    public void getTime(TimeListener timeListener) {
        this.listener = timeListener;
        // The listener is stored before the request goes out, so the reply handler can find it.
        this.registerListener();
    }

    public boolean isLoaded() {
        return !this.firstLoad;
    }

    @Override
    public List<TrackEntry> getSongList() {
        // Returns the live list that SongListHandler refills, not a copy.
        return this.songs;
    }

    @Override
    public void setAlarm(BluzManagerData.AlarmEntry entry) {
        this.owner.protocol.setAlarm(entry.index, entry.state, this.toNativeAlarm(entry));
        // contains matches by equals, so saving an entry that is already listed updates the device
        // without adding a duplicate.
        if(!this.alarmEntries.contains(entry)) {
            this.alarmEntries.add(entry);
        }
    }

    @Override
    public List<BluzManagerData.AlarmEntry> getAlarmList() {
        return this.alarmEntries;
    }

    @Override
    public List<FolderEntry> getChannelList() {
        return this.channels;
    }
}
