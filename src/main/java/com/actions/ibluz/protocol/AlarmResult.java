/*
 * Holds a device time of day and converts it to and from the 4-byte form; toBytes writes the
 * reserved byte as 0, and the byte constructor reads only the first three bytes.
 */
package com.actions.ibluz.protocol;

/**
 * Device time of day (4 bytes): hour, minute, second, 1 reserved byte.
 */
public class AlarmResult {
    public int hour;
    public int minute;
    public int second;

    public AlarmResult(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public AlarmResult(byte[] src, int offset) {
        hour = src[offset++];
        minute = src[offset++];
        second = src[offset++];
    }

    public byte[] toBytes() {
        return new byte[] { (byte) hour, (byte) minute, (byte) second, 0 };
    }
}
