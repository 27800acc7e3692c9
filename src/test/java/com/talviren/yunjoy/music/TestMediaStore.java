package com.talviren.yunjoy.music;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media store for the tests (Robolectric has no MediaProvider): audio rows in SQLite,
 * each pointing at a real file the test makes; deleting a row deletes its file, as the media
 * provider does. Each file is also registered with ShadowMediaPlayer under its path.
 */
public class TestMediaStore extends ContentProvider {

    private SQLiteDatabase db;

    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT,"
                + " album_id INTEGER, _data TEXT, duration INTEGER, _size INTEGER, is_music INTEGER, _display_name TEXT)");
        return true;
    }

    /** A song file of the given size in dir, its media store row and its media info (no prepare delay). */
    public int addSong(File dir, String title, String artist, int durationMs, int size) throws IOException {
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("album_id", -1);
        values.put("_data", file.getPath());
        values.put("duration", durationMs);
        values.put("_size", size);
        values.put("is_music", 1);
        values.put("_display_name", file.getName());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return (int) db.insert("audio", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor c = db.query("audio", new String[] { "_data" }, selection, args, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("audio", selection, args);
    }

    /** A row of the given values (the profile tests' picked picture: its _data), at the URI it gets. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
