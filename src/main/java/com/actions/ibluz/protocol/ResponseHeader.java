/*
 * Parses the 24-byte header at the front of a 16640 status packet. The wire order differs from the
 * field order and starts with version.
 */
package com.actions.ibluz.protocol;

public class ResponseHeader {
    public byte type;
    public byte subtype;
    public byte sequence;

    public byte channel;
    public byte source;
    public byte target;
    public byte code;
    public byte flags;
    public byte version;
    public byte extra1;

    public byte[] reserved = new byte[2];
    public byte length1;
    public byte length2;
    public byte extra2;
    public byte extra3;
    public byte extra4;
    public byte extra5;
    public byte extra6;
    public byte extra7;

    public byte extra8;
    public byte extra9;
    public byte extra10;
    public byte extra11;

    public ResponseHeader(byte[] data, int offset) {
        // Reads 22 bytes, from version through extra11, then skips the last two, so reserved stays
        // all zero.
        version = data[offset++];
        type = data[offset++];
        subtype = data[offset++];
        flags = data[offset++];
        length1 = data[offset++];
        length2 = data[offset++];
        sequence = data[offset++];
        channel = data[offset++];
        source = data[offset++];
        target = data[offset++];
        code = data[offset++];
        extra1 = data[offset++];
        extra2 = data[offset++];
        extra3 = data[offset++];
        extra4 = data[offset++];
        extra5 = data[offset++];
        extra6 = data[offset++];
        extra7 = data[offset++];
        extra8 = data[offset++];
        extra9 = data[offset++];

        extra10 = data[offset++];
        extra11 = data[offset++];
        offset += 2;
    }

    public static int size() {
        return 24;
    }

    public ResponseHeader() {
        // Builds a header with type 0x1f and every other field left zero.
        type = (byte) 0x1f;
        subtype = 0;
    }
}
