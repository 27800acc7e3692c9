package com.actions.ibluz.protocol;

/**
 * One playlist item: index (short), format (0..6), 1 reserved byte, then for each text field whose
 * feature bit is set (title 10, artist 11, album 12, genre 13, name 14) 32 bytes: charset (0..3) and
 * 31 bytes of text. A field whose bit is clear is absent from the record and stays null.
 */
public class PlaylistItemInfo {
    static final int FIELD_SIZE = 32;
    static final int FIRST_FIELD_BIT = 10;

    public int index;
    public byte format;
    public byte[] title;
    public byte titleCharset;
    public byte[] artist;
    public byte artistCharset;
    public byte[] album;
    public byte albumCharset;
    public byte[] genre;
    public byte genreCharset;
    public byte[] name;
    public byte nameCharset;

    public PlaylistItemInfo(byte[] src, int offset, int features) {
        index = ByteUtil.readShort(src, offset) & 0xFFFF;
        format = src[offset + 2];
        offset += 4;
        byte[][] fields = new byte[5][];
        byte[] charsets = new byte[5];
        for (int i = 0; i < 5; i++) {
            if ((features & (1 << (FIRST_FIELD_BIT + i))) != 0) {
                charsets[i] = src[offset];
                fields[i] = new byte[FIELD_SIZE - 1];
                System.arraycopy(src, offset + 1, fields[i], 0, FIELD_SIZE - 1);
                offset += FIELD_SIZE;
            }
        }
        title = fields[0];
        titleCharset = charsets[0];
        artist = fields[1];
        artistCharset = charsets[1];
        album = fields[2];
        albumCharset = charsets[2];
        genre = fields[3];
        genreCharset = charsets[3];
        name = fields[4];
        nameCharset = charsets[4];
    }

    public static int size(int features) {
        int size = 4;
        for (int i = 0; i < 5; i++) {
            if ((features & (1 << (FIRST_FIELD_BIT + i))) != 0) {
                size += FIELD_SIZE;
            }
        }
        return size;
    }
}
