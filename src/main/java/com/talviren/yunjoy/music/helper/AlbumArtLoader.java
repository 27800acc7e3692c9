/*
 * Loads album cover bitmaps from the device media store. getAlbumArt first tries an album-art
 * stream by album id. It then falls back to queryAlbumArt, which opens a file descriptor by song
 * id or album id, and finally, when asked, to a bundled placeholder image decoded by
 * loadDefaultCover. Throwables on the stream path other than FileNotFoundException close the
 * stream and are rethrown.
 */
package com.talviren.yunjoy.music.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.talviren.yunjoy.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AlbumArtLoader {
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    /**
     * This object is static and shared, and nothing here changes it, so album streams decode with
     * default options.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    private static Bitmap loadDefaultCover(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream raw = context.getResources().openRawResource(R.drawable.xqsdg_placeholder_album);
        try {
            return BitmapFactory.decodeStream(raw, null, options);
        } finally {
            // A failure to close the resource stream is ignored, so the decoded bitmap is still
            // returned.
            try {
                raw.close();
            } catch (IOException e) {
            }
        }
    }

    private static Bitmap queryAlbumArt(Context context, long songId, long albumId) {
        Bitmap bitmap = null;
        // At least one id must be non-negative; if both are negative the method throws
        // IllegalArgumentException.
        if (albumId < 0 && songId < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        try {
            // A negative album id selects the per-song path, for example song 42 puts 42 before
            // the albumart suffix. Otherwise the album id is appended to albumArtUri.
            if (albumId < 0) {
                Uri uri = Uri.parse(new StringBuilder("content://media/external/audio/media/")
                        .append(songId).append("/albumart").toString());
                ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (fd != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                    } finally {
                        fd.close();
                    }
                }
            } else {
                Uri uri2 = ContentUris.withAppendedId(albumArtUri, albumId);
                ParcelFileDescriptor fd2 = context.getContentResolver()
                        .openFileDescriptor(uri2, "r");
                if (fd2 != null) {
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(fd2.getFileDescriptor());
                    } finally {
                        fd2.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap getAlbumArt(Context context, long songId, long albumId,
            boolean defaultArtistAlbum) {
        // With no album id, only a song lookup is tried, and only for a non-negative song id. For
        // example, albumId -1 and songId 7 ask queryAlbumArt for song 7. If that gives null, the
        // placeholder is returned when defaultArtistAlbum is true, and null otherwise.
        if (albumId < 0) {
            Bitmap bitmap = null;
            if (songId >= 0) {
                Bitmap bm = queryAlbumArt(context, songId, -1);
                if (bm != null) {
                    return bm;
                }
            }
            if (defaultArtistAlbum) {
                return loadDefaultCover(context);
            }
            return bitmap;
        }
        ContentResolver res = context.getContentResolver();
        InputStream in = null;
        Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
        if (uri == null) {
            return null;
        }
        try {
            in = res.openInputStream(uri);
            Bitmap bmp = BitmapFactory.decodeStream(in, null, decodeOptions);
            if (in == null) {
                return bmp;
            }
            try {
                in.close();
                return bmp;
            } catch (IOException e) {
                return bmp;
            }
        } catch (FileNotFoundException e2) {
            Bitmap bm2 = queryAlbumArt(context, songId, albumId);
            if (bm2 != null) {
                // A bitmap that reports no config is copied to RGB_565. If that copy fails, the
                // placeholder is used when defaultArtistAlbum allows it.
                if (bm2.getConfig() == null) {
                    bm2 = bm2.copy(Bitmap.Config.RGB_565, false);
                    if (bm2 == null && defaultArtistAlbum) {
                        return loadDefaultCover(context);
                    }
                }
                if (in == null) {
                    return bm2;
                }
                try {
                    in.close();
                    return bm2;
                } catch (IOException e3) {
                    return bm2;
                }
            }
            if (defaultArtistAlbum) {
                return loadDefaultCover(context);
            }
            if (in == null) {
                return bm2;
            }
            try {
                in.close();
                return bm2;
            } catch (IOException e4) {
                return bm2;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e5) {
                }
            }
            throw th;
        }
    }
}
