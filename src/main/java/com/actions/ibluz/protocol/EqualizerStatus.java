package com.actions.ibluz.protocol;

/**
 * Status tail of modes 13 and 21 (4 bytes): values A to D, one byte each.
 */
public class EqualizerStatus {
    public byte valueA;
    public byte valueB;
    public byte valueC;
    public byte valueD;

    public EqualizerStatus(byte[] src, int offset) {
        valueA = src[offset++];
        valueB = src[offset++];
        valueC = src[offset++];
        valueD = src[offset++];
    }

    public static int size() {
        return 4;
    }
}
