/*
 * Sends commands to the device through a Transceiver and routes the device's answers back to
 * callers. Request methods store a callback in a field and then send a command. Transceiver's
 * reader thread calls onPacket, which handles the support-feature and music-list answers on that
 * same thread. Every other key is posted to a MessageHandler, which reads the stored callbacks.
 * Each request slot holds a single callback, so a second request sent before the answer replaces
 * the first.
 */
package com.actions.ibluz.protocol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.actions.ibluz.device.BluzDevice;

import java.util.ArrayList;

public class BluzClient implements MessageListener {

    private static final String TAG = "BluzClient";

    /**
     * MessageHandler reads these package-private slots. After one answer it nulls infoListener,
     * lossWayType, statusListener, volumeListener, yesNoFlag and dataListener. vehicleController,
     * listListener and customInfoListener stay registered.
     */
    ChannelListCallback infoListener = null;
    LossWayType lossWayType = null;
    ChannelInfoListCallback statusListener = null;
    AlarmResultCallback volumeListener = null;
    /**
     * Guarded by this object's monitor because caller threads set it while the reader thread takes
     * and clears it.
     */
    private FolderListCallback musicListener = null;
    StatusCallback vehicleController = null;
    YesNoFlag yesNoFlag = null;
    DataListener dataListener = null;
    PlaylistItemsCallback listListener = null;

    /**
     * Stays -1 until a 16642 answer arrives while supportListener is set. MessageHandler passes it
     * to PlaylistItemInfo as its size parameter.
     */
    int supportedFeature = -1;
    
    InfoListener customInfoListener = null;
    private InfoListener supportListener = null;

    private Transceiver transceiver = null;
    private Handler handler = null;

    /**
     * The reader thread starts before setListener, so a packet read in between finds no listener
     * and is dropped. initHandler runs last, and until it has, onPacket drops every key meant for
     * the handler.
     */
    public BluzClient(BluzDevice device) {
        transceiver = new Transceiver(device);
        transceiver.start();
        transceiver.setListener(this);
        initHandler();
    }

    /**
     * Integer.MIN_VALUE marks an unused argument, but writeInt still sends it as the four bytes 00
     * 00 00 80.
     */
    private void sendCommand(int command, int arg1) {
        sendPacket(command, arg1, Integer.MIN_VALUE, null);
    }

    private void sendCommand(int command, int arg1, int arg2) {
        sendPacket(command, arg1, arg2, null);
    }

    private void sendCommand(int command, int arg1, byte[] payload) {
        sendPacket(command, arg1, Integer.MIN_VALUE, payload);
    }

    private void sendPacket(int command, int arg1, int arg2, byte[] payload) {
        transceiver.send(command, arg1, arg2, payload);
    }

    // 这些应答直接在收发线程中处理
    private void dealNonMainThread(int what, int arg1, int arg2, byte[] data) {
        // Runs on Transceiver's reader thread, not through the handler. Transceiver passes an
        // empty array rather than null when there is no payload, so data.length can be read.
        switch (what) {
            case 16642:
                Log.i(TAG, "Ans_SUPPORT_FEATURE :" + arg1);
                if (supportListener != null) {
                    // The feature value is recorded only while a supportListener is registered;
                    // otherwise the answer is just logged.
                    supportedFeature = arg1;
                    supportListener.onInfo(what, arg1, arg2, data);
                }
                break;
            case 16643:
            case 16690:
                Log.i(TAG, "Ans_MUSIC_FEATURE :" + arg1);
                FolderListCallback currentMusicListener;
                // Takes and clears the listener in one locked step, so each registration receives
                // at most one answer even if two answers arrive close together.
                synchronized (this) {
                    currentMusicListener = musicListener;
                    musicListener = null;
                }
                if (currentMusicListener != null) {
                    ArrayList<TrackEntry> musicFeatureAnsBeans = new ArrayList<TrackEntry>();
                    // Parses at most arg1 32-byte entries that fully fit in data. For example,
                    // arg1 5 with 96 bytes yields 3 entries, because a fourth would need 128
                    // bytes.
                    for (int i = 0; i < arg1 && (i + 1) * TrackEntry.size() <= data.length; i++) {
                        musicFeatureAnsBeans.add(new TrackEntry(data, i * TrackEntry.size()));
                    }
                    currentMusicListener.onFolderList(musicFeatureAnsBeans);
                }
                break;
            default:
                Log.w(TAG, "invalid command in non main thread:" + what);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // MessageHandler calls Handler's no-argument constructor, so it binds to the looper of the
        // thread constructing this client and all its callbacks run there. That thread must have a
        // looper.
        handler = new MessageHandler(this);
    }

    private void sendSimple(int command) {
        sendPacket(command, Integer.MIN_VALUE, Integer.MIN_VALUE, null);
    }

    /**
     * Only the three keys handled in dealNonMainThread skip the handler; every other key is
     * posted.
     */
    private boolean isMainThreadCommand(int command) {
        return command != 16643
                && command != 16690
                && command != 16642;
    }

    public void reset() {
        sendCommand(21249, 0);
    }

    public void setMode(int mode) {
        int command = 0;
        switch (mode) {
            case 0:
                command = 20490;
                break;
            case 1:
                command = 20495;
                break;
            case 2:
                command = 20496;
                break;
            case 3:
                command = 20492;
                break;
            case 4:
                command = 20493;
                break;
            case 5:
                command = 20501;
                break;
            case 8:
                command = 20494;
                break;
            case 9:
                command = 20498;
                break;
            case 10:
                command = 20497;
                break;
            case 13:
                command = 20499;
                break;
            case 21:
                command = 20500;
                break;
            default:
                // 其它模式：20480 加上模式号的低 8 位
                command = (mode & 0xff) + 20480;
                break;
        }
        sendSimple(command);
    }

    public void sendRaw(int what, int arg1, int arg2, byte[] payload) {
        sendPacket(what, arg1, arg2, payload);
    }

    public void getPlaylist(int arg1, int arg2, PlaylistItemsCallback listener) {
        // listListener is never cleared, so every later 16658 answer reaches this callback until
        // it is replaced.
        listListener = listener;
        sendCommand(20754, arg1, arg2);
    }

    public void setAlarm(int arg1, boolean arg2, Alarm alarm) {
        // A null alarm sends a header-only 16-byte packet. Otherwise the 44-byte record rides
        // along, which stays below the 200-byte segmenting threshold.
        sendPacket(21296, arg1, arg2 ? 1 : 0, alarm == null ? null : alarm.toBytes());
    }

    public void sendControl(ControlState cmd) {
        // Command 21248 is shared and told apart by arg1: 0 carries an 8-byte ControlState, 1 a
        // play mode in arg2, and 4 a 9-byte KeyCommand.
        sendCommand(21248, 0, cmd.toBytes());
    }

    public void sendKey(KeyCommand cmd) {
        sendPacket(21248, 4, 0, cmd.toBytes());
    }

    public void getAlarmList(LossWayType lossWayType) {
        this.lossWayType = lossWayType;
        sendSimple(20784);
    }

    public void setSupportListener(InfoListener listener) {
        // The listener is registered before sending so that the 16642 answer, handled on the
        // reader thread without posting, finds it.
        supportListener = listener;
        Log.i(TAG, "send QUE_SUPPORT_FEATURE");
        sendSimple(20738);
    }

    public void setMusicListener(FolderListCallback listener) {
        synchronized (this) {
            // setMusicListener and getSongList share this slot, so whichever is called last
            // overwrites a pending registration.
            this.musicListener = listener;
        }
        sendSimple(20739);
    }

    public void getTrackInfo(YesNoFlag yesNoFlag) {
        this.yesNoFlag = yesNoFlag;
        sendSimple(20752);
    }

    public void getChannelList(ChannelListCallback infoListener) {
        this.infoListener = infoListener;
        sendSimple(20768);
    }

    public void getChannelInfoList(ChannelInfoListCallback statusListener) {
        this.statusListener = statusListener;
        sendSimple(20785);
    }

    public void getTime(AlarmResultCallback volumeListener) {
        this.volumeListener = volumeListener;
        sendSimple(20787);
    }

    public void setKeyListener(StatusCallback listener) {
        // vehicleController is never cleared, so every later 16640 status packet is delivered to
        // it.
        vehicleController = listener;
        sendSimple(20736);
    }

    public void setTime(AlarmResult packet) {
        sendPacket(21298, 0, 0, packet.toBytes());
    }

    public void sendPing() {
        // Sends the same command as sendHeartbeat.
        sendSimple(17163);
    }

    public void setPlayMode(int arg1) {
        sendCommand(21248, 1, arg1);
    }

    @Override
    public void onPacket(int what, int arg1, int arg2, byte[] data) {
        // Called on the reader thread. Handler-bound keys are wrapped in a Message and handled
        // later on the handler's looper, in arrival order.
        if (isMainThreadCommand(what)) {
            if (handler != null) {
                Message msg = handler.obtainMessage(what, arg1, arg2, data);
                handler.sendMessage(msg);
            } else {
                Log.w(TAG, "Handler not ready yet");
            }
        } else {
            Log.i(TAG, "notify dealNonMainThread");
            dealNonMainThread(what, arg1, arg2, data);
        }
    }

    public void setCustomInfoListener(InfoListener listener) {
        customInfoListener = listener;
    }

    public void getSongList(FolderListCallback listener) {
        synchronized (this) {
            this.musicListener = listener;
        }
        // 0Xffffffff is -1 as an int and is written as four 0xFF bytes.
        sendCommand(20786, 0Xffffffff);
    }

    public void sendStop() {
        sendSimple(17164);
    }

    public void setEqualizer(int arg1) {
        // Command 21250 is shared with setRepeatMode; arg1 0 or 1 tells them apart.
        sendCommand(21250, 0, arg1);
    }

    public void sendNext() {
        sendSimple(17165);
    }

    public void setRepeatMode(int arg1) {
        sendCommand(21250, 1, arg1);
    }

    public void sendPrevious() {
        sendSimple(17166);
    }

    public void removeAlarm(int arg1) {
        sendCommand(21297, arg1);
    }

    public void sendHeartbeat() {
        sendSimple(17163);
    }

    public void setMicGain(int arg1) {
        sendCommand(21265, arg1);
    }

    public void setPlaybackOption(int arg1) {
        sendCommand(21264, 0, arg1);
    }

    public void play() {
        sendSimple(17167);
    }

    public void pause() {
        sendSimple(17168);
    }

    public void toggle() {
        sendSimple(17169);
    }

    public void select(int index) {
        sendCommand(21266, index);
    }

    public void setVolume(int volume) {
        sendCommand(21251, volume);
    }
}
