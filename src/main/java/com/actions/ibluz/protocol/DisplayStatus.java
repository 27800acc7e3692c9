package com.actions.ibluz.protocol;

/**
 * Status tail of mode 4 (radio, 8 bytes): primary value (short), secondary value (short), state,
 * active, 2 reserved bytes.
 */
public class DisplayStatus {
    public int primary;
    public int secondary;
    public byte state;
    public byte active;

    public DisplayStatus(byte[] src, int offset) {
        primary = ByteUtil.readShort(src, offset) & 0xFFFF;
        offset += 2;
        secondary = ByteUtil.readShort(src, offset) & 0xFFFF;
        offset += 2;
        state = src[offset++];
        active = src[offset++];
    }

    public static int size() {
        return 8;
    }
}
