/*
 * Stands for: the Bluetooth speaker that the ibluz SDK (com.actions.ibluz) controls, i.e. the device at the
 * other end of the SPP/RFCOMM link. A plain stand-in: it reads the SDK's frames from one stream and writes its
 * answers to the other (serve), keeping the state its commands change: mode, volume, EQ and DAE, repeat,
 * the card's track list and play position, alarms and their snooze values (day, count, second), the device
 * clock (set by time sync only), and the values of custom commands (FM frequency, lights, language, status
 * readouts). It works on plain streams; the test glue (src/test/.../SpeakerFixture) hands it the streams of
 * the RFCOMM sockets Robolectric's Bluetooth gives.
 *
 * Frames (both ways): 01 FE seg idx | key hi, lo | length lo, hi | arg1 (LE int) | arg2 (LE int) | payload,
 * zero-padded to a multiple of 4. A request 0x51xx is answered by 0x41xx; other commands get no answer,
 * except custom commands (page 3 0x5180.., page 4 0x5280..), answered with page 5 (0x4180 + code), and
 * segments (seg 0x14 first, 0x18 middle, 0x1C last), each acknowledged by an empty 0x52xx frame.
 */
package com.talviren.yunjoy.stubs.speaker;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Speaker {
    /** Feature bits: the SDK's defaults plus 4 (folder list) and 11 (playlist items carry the artist). */
    public static final long FEATURES = 66755L | 1L << 4 | 1L << 11;
    /** Charset index 3 of the SDK's table is UTF-8. */
    private static final int UTF8 = 3;

    /** Device modes by the key that switches to them (BluzClient.setMode); other 0x50xx keys give key & 0xFF. */
    private static final int[][] MODE_KEYS = {
            {0x500A, 0}, {0x500F, 1}, {0x5010, 2}, {0x500C, 3}, {0x500D, 4}, {0x5015, 5},
            {0x500E, 8}, {0x5012, 9}, {0x5011, 10}, {0x5013, 13}, {0x5014, 21}};

    /** One alarm as the speaker keeps it. days: bit i is day i. */
    public static class Alarm {
        public String title;
        public boolean on;
        public int hour;
        public int minute;
        public int days;
        public int ringType;
        public int ringId;
    }

    private boolean on = true;
    /** TF card and USB disk inserted (status header bytes 8 and 9); battery voltage in tenths of a volt. */
    private boolean card = true;
    private boolean usb = false;
    private int voltage = 126;
    private int mode = 0;
    private int volume = 16;
    private int equalizer = 0;
    private int dae = 0;
    private int repeat = 0;
    private int shuffle = 0;
    private int playMode = 0;
    private boolean playing = false;
    private int songIndex = 1;
    private int positionMs = 0;
    private long playingSince;
    private long clockOffsetMs = 0;
    /** Alarm snooze values as 0x5332 sets them and 0x5133 reads them: day, count, second, 0. */
    private byte[] snooze = new byte[4];

    private final List<String> tracks = new ArrayList<String>();
    private final List<String> folders = Arrays.asList("Music", "Record");
    private final List<String> userSets = Arrays.asList("Set 1", "Set 2", "Set 3", "Set 4");
    /** Ring sources: type (0 flash, 1 TF, 2 FM, 3 internal, 4..7 user sets) and name. */
    private final Object[][] ringSources = {
            {0, "Flash 1"}, {1, "TF 1"}, {1, "TF 2"}, {2, "87.5"}, {2, "101.1"}, {3, "Bell"}, {4, "Set 1 song"}};
    private final TreeMap<Integer, byte[]> alarms = new TreeMap<Integer, byte[]>();
    /** Custom command values by code (key & 0xFF): arg1, arg2. */
    private final Map<Integer, int[]> custom = new HashMap<Integer, int[]>();

    public Speaker() {
        for (int i = 1; i <= 12; i++) {
            tracks.add(String.format("Track %02d", i));
        }
        custom.put(129, new int[]{875, 0});
        custom.put(138, new int[]{0, 126});
        alarms.put(1, alarmRecord(1, true, "Morning", 7, 30, 0x1F, 3, 1));
    }

    // ---- what tests and the start command look at or change ----

    public synchronized int mode() { return mode; }
    public synchronized int volume() { return volume; }
    public synchronized int equalizer() { return equalizer; }
    public synchronized int dae() { return dae; }
    public synchronized int repeat() { return repeat; }
    public synchronized int playMode() { return playMode; }
    public synchronized boolean playing() { return playing; }
    public synchronized int songIndex() { return songIndex; }
    public synchronized int songCount() { return tracks.size(); }
    public synchronized String trackTitle(int index) { return tracks.get(index - 1); }

    /** Values of a custom command code (key & 0xFF): arg1, arg2, or null if never set. */
    public synchronized int[] custom(int code) {
        int[] v = custom.get(code);
        return v == null ? null : v.clone();
    }

    public synchronized Alarm alarm(int index) {
        byte[] r = alarms.get(index);
        if (r == null) return null;
        Alarm a = new Alarm();
        int end = 0;
        while (end < 32 && r[end] != 0) end++;
        a.title = new String(r, 0, end, StandardCharsets.UTF_8);
        a.on = r[33] != 0;
        a.hour = r[34];
        a.minute = r[35];
        a.days = r[38] & 0xFF;
        a.ringType = r[39];
        a.ringId = readInt(r, 40);
        return a;
    }

    /** The device clock as hour, minute, second. */
    public synchronized int[] time() {
        Calendar c = clock();
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** The device clock as year, month (1..12), day. */
    public synchronized int[] date() {
        Calendar c = clock();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public synchronized void setVoltage(int tenths) { voltage = tenths; }

    /** Power off: frames are no longer read or answered, and serve returns at the end of its input. */
    public synchronized void switchOff() { on = false; }

    public synchronized boolean isOn() { return on; }

    // ---- the link ----

    /** Reads frames from the SDK and answers them until the input ends. Run it on its own thread. */
    public void serve(InputStream input, OutputStream output) throws IOException {
        DataInputStream in = new DataInputStream(input);
        ByteArrayOutputStream segments = null;
        int segKey = 0, segArg1 = 0, segArg2 = 0;
        try {
            while (isOn()) {
                if (in.readUnsignedByte() != 0x01 || in.readUnsignedByte() != 0xFE) {
                    continue;
                }
                int seg = in.readUnsignedByte();
                int idx = in.readUnsignedByte();
                int key = in.readUnsignedShort();
                byte[] head = new byte[10];
                in.readFully(head);
                int length = (head[0] & 0xFF) | (head[1] & 0xFF) << 8;
                int arg1 = readInt(head, 2);
                int arg2 = readInt(head, 6);
                byte[] payload = new byte[Math.max(0, length - 16)];
                in.readFully(payload);
                if (!isOn()) {
                    break;
                }
                if (seg == 0) {
                    handle(output, key, arg1, arg2, payload.length == 0 ? null : payload);
                    continue;
                }
                send(output, 0x5200 | (key & 0xFF), idx, 0, null);
                if (seg == 0x14 || segments == null) {
                    segments = new ByteArrayOutputStream();
                    segKey = key;
                    segArg1 = arg1;
                    segArg2 = arg2;
                }
                segments.write(payload);
                if (seg == 0x1C) {
                    handle(output, segKey, segArg1, segArg2, segments.toByteArray());
                    segments = null;
                }
            }
        } catch (EOFException e) {
            // the link is closed
        }
    }

    private synchronized void handle(OutputStream out, int key, int arg1, int arg2, byte[] payload) throws IOException {
        switch (key) {
            case 0x5100: send(out, 0x4100, 0, 0, status()); break;
            case 0x5102: send(out, 0x4102, (int) FEATURES, (int) (FEATURES >>> 32), null); break;
            case 0x5103: send(out, 0x4103, folders.size(), 0, entries(folders, 0)); break;
            case 0x5110: send(out, 0x4110, 0, 0, trackInfo()); break;
            case 0x5112: sendPlaylist(out, arg1, arg2); break;
            case 0x5130: sendAlarms(out); break;
            case 0x5131: sendRingSources(out); break;
            case 0x5132: send(out, 0x4132, userSets.size(), 0, entries(userSets, 0)); break;
            case 0x5133: send(out, 0x4133, 0, 0, snooze); break;
            case 0x5300: control(arg1, arg2, payload); break;
            case 0x5302: if (arg1 == 0) equalizer = arg2; else if (arg1 == 1) repeat = arg2; break;
            case 0x5303: volume = arg1; break;
            case 0x5312: select(arg1); break;
            case 0x5330: setAlarm(arg1, arg2, payload); break;
            case 0x5331: alarms.remove(arg1); break;
            case 0x5332: if (payload != null) snooze = Arrays.copyOf(payload, 4); break;
            case 0x430C: pause(); positionMs = 0; break;
            case 0x430D: select(songIndex % tracks.size() + 1); break;
            case 0x430E: select(songIndex == 1 ? tracks.size() : songIndex - 1); break;
            case 0x430F: play(); break;
            case 0x4310: pause(); break;
            case 0x4311: if (playing) pause(); else play(); break;
            default:
                if ((key & 0xFF00) == 0x5000) {
                    switchMode(key);
                } else if (key == 0x5183) {
                    // status readout: FM frequency (as code 129 set it) and battery voltage
                    send(out, 0x4183, custom.get(129)[0], voltage, null);
                } else if (key >= 0x5180 && key <= 0x51BF) {
                    int[] v = custom.containsKey(key & 0xFF) ? custom.get(key & 0xFF) : new int[2];
                    send(out, 0x4100 | (key & 0xFF), v[0], v[1], null);
                } else if (key >= 0x5280 && key <= 0x52BF) {
                    setCustom(out, key & 0xFF, arg1, arg2);
                }
                // anything else (reset 0x5301, heartbeat 0x430B, remote keys, playback options) changes nothing
                break;
        }
    }

    // ---- commands ----

    private void control(int type, int arg2, byte[] payload) {
        if (type == 0 && payload != null && payload.length >= 8) {
            // date and time: year (low, high), month, day, hour, minute, second
            int year = (payload[1] & 0xFF) | (payload[2] & 0xFF) << 8;
            setClock(new int[]{year, payload[3], payload[4]}, payload[5], payload[6], payload[7]);
        } else if (type == 1) {
            playMode = arg2;
        } else if (type == 4 && payload != null && payload[0] == 2) {
            dae = payload[1] & 0xFF;
        }
    }

    private void switchMode(int key) {
        int newMode = key & 0xFF;
        for (int[] m : MODE_KEYS) {
            if (m[0] == key) newMode = m[1];
        }
        // 0x50FF (the app's "no source", -1) names no mode: ignored
        if (newMode != mode && newMode != 0xFF) {
            pause();
            mode = newMode;
        }
    }

    /** Page 4 sets: arg2 always, arg1 when nonzero (so a level change keeps the colour); answered with the values. */
    private void setCustom(OutputStream out, int code, int arg1, int arg2) throws IOException {
        int[] v = custom.get(code);
        if (v == null) {
            v = new int[2];
            custom.put(code, v);
        }
        if (arg1 != 0) v[0] = arg1;
        v[1] = arg2;
        send(out, 0x4100 | code, v[0], v[1], null);
    }

    private void setAlarm(int index, int state, byte[] payload) {
        byte[] r = alarms.get(index);
        if (payload != null && payload.length >= 44) {
            r = Arrays.copyOf(payload, 44);
        }
        if (r == null) return;
        r[32] = (byte) index;
        r[33] = (byte) state;
        alarms.put(index, r);
    }

    private void play() {
        if (!playing) {
            playing = true;
            playingSince = System.currentTimeMillis();
        }
    }

    private void pause() {
        positionMs = position();
        playing = false;
    }

    private void select(int index) {
        if (index >= 1 && index <= tracks.size()) {
            songIndex = index;
            positionMs = 0;
            playing = false;
            play();
        }
    }

    private int duration() {
        return 180000 + songIndex * 1000;
    }

    private int position() {
        long p = positionMs + (playing ? System.currentTimeMillis() - playingSince : 0);
        return (int) Math.min(p, duration());
    }

    private Calendar clock() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffsetMs);
        return c;
    }

    private void setClock(int[] date, int hour, int minute, int second) {
        Calendar c = clock();
        c.set(date[0], date[1] - 1, date[2]);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        clockOffsetMs = c.getTimeInMillis() - System.currentTimeMillis();
    }

    // ---- answers ----

    /** 24-byte header (mode, volume, ready, EQ, DAE ...) and the tail of the mode. */
    private byte[] status() {
        boolean card = mode == 1 || mode == 2;
        byte[] tail;
        switch (mode) {
            case 3: tail = new byte[]{(byte) (playing ? 2 : 1), 0, 0, 0}; break;
            case 4: {
                int fm = custom.get(129)[0];
                tail = new byte[]{(byte) fm, (byte) (fm >> 8), 0, 0, (byte) (playing ? 1 : 0), 0, 0, 0};
                break;
            }
            case 5: tail = new byte[]{(byte) (playing ? 1 : 0), 0, 0, 0}; break;
            case 13:
            case 21: tail = new byte[]{(byte) equalizer, (byte) dae, 0, 0}; break;
            default: {
                tail = new byte[16];
                tail[0] = (byte) (playing ? 2 : 1);
                tail[1] = (byte) repeat;
                tail[2] = (byte) shuffle;
                int index = card ? songIndex : 0;
                int count = card ? tracks.size() : 0;
                tail[4] = (byte) index;
                tail[5] = (byte) (index >> 8);
                tail[6] = (byte) count;
                tail[7] = (byte) (count >> 8);
                writeInt(tail, 8, card ? position() : 0);
                writeInt(tail, 12, card ? duration() : 0);
                break;
            }
        }
        byte[] s = new byte[24 + tail.length];
        s[0] = (byte) mode;
        s[8] = (byte) (this.card ? 1 : 0);
        s[9] = (byte) (usb ? 1 : 0);
        s[13] = (byte) (card && !tracks.isEmpty() ? 1 : 0);
        s[14] = (byte) volume;
        s[15] = 1;
        s[20] = (byte) equalizer;
        s[21] = (byte) dae;
        System.arraycopy(tail, 0, s, 24, tail.length);
        return s;
    }

    private byte[] trackInfo() {
        String title = tracks.get(songIndex - 1);
        byte[] r = new byte[168];
        Arrays.fill(r, 1, 6, (byte) UTF8);
        String[] texts = {title, "Stand-in", "Stand-in Album", "Pop", String.format("track%02d.mp3", songIndex)};
        for (int i = 0; i < texts.length; i++) {
            text(r, 8 + 32 * i, 32, texts[i]);
        }
        return r;
    }

    private void sendPlaylist(OutputStream out, int start, int count) throws IOException {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        int n = 0;
        for (int i = Math.max(1, start); i < start + count && i <= tracks.size(); i++, n++) {
            items.write(new byte[]{(byte) i, (byte) (i >> 8), 0, 0}, 0, 4);
            String[] texts = {tracks.get(i - 1), "Stand-in", "Stand-in Album", "Pop", String.format("track%02d.mp3", i)};
            for (int f = 0; f < 5; f++) {
                if ((FEATURES & 1L << (10 + f)) != 0) {
                    byte[] field = new byte[32];
                    field[0] = UTF8;
                    text(field, 1, 31, texts[f]);
                    items.write(field, 0, 32);
                }
            }
        }
        send(out, 0x4112, n, 0, items.toByteArray());
    }

    private void sendAlarms(OutputStream out) throws IOException {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        for (byte[] r : alarms.values()) {
            p.write(r, 0, r.length);
        }
        send(out, 0x4130, alarms.size(), 0, p.toByteArray());
    }

    private void sendRingSources(OutputStream out) throws IOException {
        byte[] p = new byte[32 * ringSources.length];
        for (int i = 0; i < ringSources.length; i++) {
            p[32 * i] = (byte) (int) (Integer) ringSources[i][0];
            p[32 * i + 1] = UTF8;
            text(p, 32 * i + 2, 30, (String) ringSources[i][1]);
        }
        send(out, 0x4131, ringSources.length, 0, p);
    }

    /** 32-byte entries: number (from first), charset, 30-byte name. */
    private static byte[] entries(List<String> names, int first) {
        byte[] p = new byte[32 * names.size()];
        for (int i = 0; i < names.size(); i++) {
            p[32 * i] = (byte) (first + i);
            p[32 * i + 1] = UTF8;
            text(p, 32 * i + 2, 30, names.get(i));
        }
        return p;
    }

    private static byte[] alarmRecord(int index, boolean on, String title, int hour, int minute, int days, int ringType, int ringId) {
        byte[] r = new byte[44];
        text(r, 0, 32, title);
        r[32] = (byte) index;
        r[33] = (byte) (on ? 1 : 0);
        r[34] = (byte) hour;
        r[35] = (byte) minute;
        r[38] = (byte) days;
        r[39] = (byte) ringType;
        writeInt(r, 40, ringId);
        return r;
    }

    private void send(OutputStream out, int key, int arg1, int arg2, byte[] payload) throws IOException {
        int length = 16 + (payload == null ? 0 : payload.length);
        length += (4 - (length & 3)) & 3;
        byte[] f = new byte[length];
        f[0] = 0x01;
        f[1] = (byte) 0xFE;
        f[4] = (byte) (key >> 8);
        f[5] = (byte) key;
        f[6] = (byte) length;
        f[7] = (byte) (length >> 8);
        writeInt(f, 8, arg1);
        writeInt(f, 12, arg2);
        if (payload != null) {
            System.arraycopy(payload, 0, f, 16, payload.length);
        }
        synchronized (out) {
            out.write(f);
            out.flush();
        }
    }

    private static void text(byte[] dest, int offset, int size, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, dest, offset, Math.min(b.length, size - 1));
    }

    private static int readInt(byte[] b, int o) {
        return (b[o] & 0xFF) | (b[o + 1] & 0xFF) << 8 | (b[o + 2] & 0xFF) << 16 | (b[o + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
        b[o + 2] = (byte) (v >> 16);
        b[o + 3] = (byte) (v >> 24);
    }
}
