package com.actions.ibluz.protocol;

/**
 * One ring source (32 bytes): type (0..7), name charset (0..3), 30-byte name.
 */
public class ChannelInfo {
    public byte type;
    public byte nameCharset;
    public byte[] name = new byte[30];

    public ChannelInfo(byte[] src, int offset) {
        type = src[offset++];
        nameCharset = src[offset++];
        System.arraycopy(src, offset, name, 0, name.length);
    }

    public static int size() {
        return 32;
    }
}
