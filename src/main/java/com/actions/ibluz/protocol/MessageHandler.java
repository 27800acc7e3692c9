/*
 * Runs on the looper of the thread that built BluzClient and decodes each posted answer into typed
 * records for the callback stored on the client. Each case parses only when its callback is set.
 * It walks the payload in fixed-size records bounded by its length, then clears the client field
 * for one-shot callbacks. Keys without a case go to customInfoListener unchanged.
 */
package com.actions.ibluz.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

class MessageHandler extends Handler {
    private static final String TAG = "BluzClient";

    final BluzClient client;
    MessageHandler(BluzClient bluzClient) {
        this.client = bluzClient;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<RefreshCallback> refreshCallbacks;
        ArrayList<PlaylistItemInfo> listBeans;
        AlarmResult dataPacket;
        ArrayList<ChannelInfo> settingItems;
        int i = 0;

        EqualizerStatus playInfo = null;
        SubRecord subRecord = null;
        DisplayStatus statusInfo = null;
        PlaybackStatus extraInfo = null;
        SubHeader subHeader = null;

        byte[] data = (byte[]) msg.obj;
        // 16640 status packets are left out of the verbose log.
        if (msg.what != 16640)
            Log.v(TAG, "msg what:" + msg.what);

        switch (msg.what) {
            case 16640:
                if (client.vehicleController != null) {
                    // data must hold at least 24 bytes for the header; a detail record is parsed
                    // only when more bytes follow.
                    ResponseHeader responseHeader = new ResponseHeader(data, 0);
                    if (data.length > ResponseHeader.size()) {
                        int offset = ResponseHeader.size();
                        // The header's first byte, version, picks which detail record to parse.
                        // Only that one is non-null when onStatus runs, and all five are null when
                        // data is exactly 24 bytes.
                        switch (responseHeader.version) {
                            case 3:
                                subRecord = new SubRecord(data, offset);
                                break;
                            case 4:
                                statusInfo = new DisplayStatus(data, offset);
                                break;
                            case 5:
                                subHeader = new SubHeader(data, offset);
                                break;
                            case 13:
                            case 21:
                                playInfo = new EqualizerStatus(data, offset);
                                break;
                            default:
                                extraInfo = new PlaybackStatus(data, offset);
                                break;
                        }
                    }
                    client.vehicleController.onStatus(responseHeader, extraInfo,
                            statusInfo, subRecord, playInfo, subHeader);
                }
                break;
            case 16658:
                if (client.listListener != null) {
                    listBeans = new ArrayList<PlaylistItemInfo>();
                    // supportedFeature is -1 until a support answer has been recorded, and it is
                    // passed on as the record size parameter.
                    int size = client.supportedFeature;
                    // Stops after arg1 records or when the next record would run past data,
                    // whichever comes first.
                    for (i = 0; i < msg.arg1 && (i + 1) * PlaylistItemInfo.size(size) <= data.length; i++) {
                        listBeans.add(new PlaylistItemInfo(data, i * PlaylistItemInfo.size(size), size));
                    }
                    client.listListener.onPlaylistItems(listBeans);
                }
                break;
            case 16672:
                if (client.infoListener != null) {
                    refreshCallbacks = new ArrayList<RefreshCallback>();
                    // Ignores arg1 and takes whole records until the payload ends; a trailing
                    // partial record is dropped.
                    for (i = 0; i + RefreshCallback.size() <= data.length; i += RefreshCallback.size()) {
                        refreshCallbacks.add(new RefreshCallback(data, i));
                    }
                    client.infoListener.onChannels(refreshCallbacks);
                    client.infoListener = null;
                }
                break;
            case 16656:
                if (client.yesNoFlag != null) {
                    // Reads a single record from the start of the payload.
                    RecordViewHolder deviceFlag = new RecordViewHolder(data, 0);
                    client.yesNoFlag.onTrackInfo(deviceFlag);
                    client.yesNoFlag = null;
                }
                break;
            case 16688:
                if (client.lossWayType != null) {
                    ArrayList<Alarm> arrayList = new ArrayList<Alarm>();
                    // With 100 bytes this builds two 44-byte alarms and ignores the last 12 bytes.
                    for (i = 0; i + Alarm.size() <= data.length; i += Alarm.size()) {
                        arrayList.add(new Alarm(data, i));
                    }
                    client.lossWayType.onAlarmsLoaded(arrayList);
                    client.lossWayType = null;
                }
                break;
            case 16657:
                if (client.dataListener != null) {
                    // Passes the raw payload along with arg1, without parsing.
                    client.dataListener.onData(msg.arg1, data);
                    client.dataListener = null;
                }
                break;
            case 16689:
                if (client.statusListener != null) {
                    settingItems = new ArrayList<ChannelInfo>();
                    // Same bound as the playlist case: at most arg1 records that fully fit in
                    // data.
                    for (i = 0; i < msg.arg1 && (i + 1) * ChannelInfo.size() <= data.length; i++) {
                        settingItems.add(new ChannelInfo(data, i * ChannelInfo.size()));
                    }
                    client.statusListener.onChannelsLoaded(settingItems);
                    client.statusListener = null;
                }
                break;
            case 16691:
                if (client.volumeListener != null) {
                    dataPacket = new AlarmResult(data, 0);
                    client.volumeListener.onAlarmResult(dataPacket);
                    client.volumeListener = null;
                }
                break;
            default:
                // Keys with a case above never reach here, even when their callback is null.
                // Neither do the three keys handled on the reader thread.
                if (client.customInfoListener != null) {
                    Log.i(TAG, "OnCustomInfoListener");
                    client.customInfoListener.onInfo(
                            msg.what, msg.arg1, msg.arg2,
                            (byte[]) msg.obj);
                }
                break;
        }
    }
}
