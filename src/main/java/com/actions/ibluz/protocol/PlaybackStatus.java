package com.actions.ibluz.protocol;

/**
 * Status tail of the music modes (16 bytes): state, repeat, shuffle, lyric, song index (short),
 * song count (short), position in ms (int), duration in ms (int). Little-endian like the frame header.
 */
public class PlaybackStatus {
    public byte state;
    public byte repeat;
    public byte shuffle;
    public byte lyric;
    public int songIndex;
    public int songCount;
    public int timeA;
    public int timeB;

    public PlaybackStatus(byte[] src, int offset) {
        state = src[offset++];
        repeat = src[offset++];
        shuffle = src[offset++];
        lyric = src[offset++];
        songIndex = ByteUtil.readShort(src, offset) & 0xFFFF;
        offset += 2;
        songCount = ByteUtil.readShort(src, offset) & 0xFFFF;
        offset += 2;
        timeA = ByteUtil.readInt(src, offset);
        offset += 4;
        timeB = ByteUtil.readInt(src, offset);
    }

    public static int size() {
        return 16;
    }
}
