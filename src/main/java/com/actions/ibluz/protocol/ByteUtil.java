/*
 * Reads and writes little-endian integers in byte arrays, with the byte at offset being the least
 * significant.
 */
package com.actions.ibluz.protocol;

public class ByteUtil {
    public static int readInt(byte[] data, int offset) {
        // Masking each byte avoids sign extension; for example, bytes 01 02 00 00 give 513.
        int a = data[offset + 3] & 0xFF;
        int b = data[offset + 2] & 0XFF;
        int c = data[offset + 1] & 0XFF;
        int d = data[offset] & 0XFF;
        return (a << 24) + (b << 16) + (c << 8) + d;
    }

    public static short readShort(byte[] data, int offset) {
        byte a = data[offset + 1];
        byte b = data[offset];
        int t = ((a & 0XFF) << 8) + (b & 0XFF);
        // Casting back to short keeps the sign, so bytes FF FF give -1.
        return (short) t;
    }

    public static void writeInt(byte[] buf, int offset, int i) {
        buf[offset++] = (byte) ((i >> 0) & 0xFF);
        buf[offset++] = (byte) ((i >> 8) & 0XFF);
        buf[offset++] = (byte) ((i >> 16) & 0XFF);
        buf[offset++] = (byte) ((i >> 24) & 0XFF);
    }
}
