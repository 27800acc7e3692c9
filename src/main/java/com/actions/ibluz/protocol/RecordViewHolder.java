package com.actions.ibluz.protocol;

/**
 * Info of the playing track (168 bytes): format (0..6), the charsets (0..3) of title, artist, album,
 * genre and name, 2 reserved bytes, then those five texts in 32 bytes each.
 */
public class RecordViewHolder {
    public byte format;
    public byte titleCharset;
    public byte artistCharset;
    public byte albumCharset;
    public byte genreCharset;
    public byte nameCharset;
    public byte[] title = new byte[32];
    public byte[] artist = new byte[32];
    public byte[] album = new byte[32];
    public byte[] genre = new byte[32];
    public byte[] name = new byte[32];

    public RecordViewHolder(byte[] src, int offset) {
        format = src[offset++];
        titleCharset = src[offset++];
        artistCharset = src[offset++];
        albumCharset = src[offset++];
        genreCharset = src[offset++];
        nameCharset = src[offset++];
        offset += 2;
        for (byte[] field : new byte[][] { title, artist, album, genre, name }) {
            System.arraycopy(src, offset, field, 0, field.length);
            offset += field.length;
        }
    }

    public static int size() {
        return 168;
    }
}
