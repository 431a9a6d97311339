package com.privarex.fozzeplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The media store a device serves, for tests: video and audio rows in SQLite behind the "media"
 * authority, so the app's own queries (projection, selection, arguments, order) run as written.
 * Each file added is registered with the media API (TestHost.registerMedia) and given 100 bytes a
 * millisecond; a test writes the file itself where the player must open it.
 */
public class FakeMediaStore extends ContentProvider {

    private static final String COLUMNS = "(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, "
            + "duration INTEGER, _size INTEGER, bucket_id INTEGER, bucket_display_name TEXT)";
    private SQLiteDatabase db;

    /** Serves the rows of the returned store as the device's MediaStore. */
    public static FakeMediaStore install() {
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video " + COLUMNS);
        db.execSQL("CREATE TABLE audio " + COLUMNS);
        return true;
    }

    /** A video file of the given length and picture size at path; returns its row id. */
    public long addVideo(String path, long durationMs, int width, int height) {
        TestHost.registerMedia(path, durationMs, width, height, 1);
        return add("video", path, durationMs);
    }

    /** An audio file of the given length at path; returns its row id. */
    public long addAudio(String path, long durationMs) {
        TestHost.registerMedia(path, durationMs, 0, 0, 1);
        return add("audio", path, durationMs);
    }

    private long add(String table, String path, long durationMs) {
        File file = new File(path);
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("_display_name", file.getName());
        row.put("duration", durationMs);
        row.put("_size", durationMs * 100);
        String folder = file.getParent();
        row.put("bucket_id", folder.toLowerCase().hashCode());
        row.put("bucket_display_name", new File(folder).getName());
        return db.insert(table, null, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(uri.getPathSegments().contains("video") ? "video" : "audio");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The item's MIME type, as a device's store gives it: from its file's extension. */
    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null)) {
            return row.moveToFirst() ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(row.getString(0))) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getPathSegments().contains("video") ? "video" : "audio", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
