/*
 * Parses one 32-byte entry: type, then value, then a 30-byte label copied from the source array.
 */
package com.actions.ibluz.protocol;

public class TrackEntry {
    public byte[] label = new byte[30];
    public byte type;
    public byte value;

    public TrackEntry(byte[] src, int offset) {
        type = src[offset++];
        value = src[offset++];
        System.arraycopy(src, offset, label, 0, label.length);
        offset += label.length;
    }

    public static int size() {
        return 32;
    }
}
