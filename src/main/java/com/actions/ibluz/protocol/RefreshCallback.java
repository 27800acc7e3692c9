package com.actions.ibluz.protocol;

/**
 * One channel record of the channel list (4 bytes): the channel number as an int.
 */
public class RefreshCallback {
    public int channel;

    public RefreshCallback(byte[] src, int offset) {
        channel = ByteUtil.readInt(src, offset);
    }

    public static int size() {
        return 4;
    }
}
