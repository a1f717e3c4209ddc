package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The media store of the app's time (before scoped storage): one SQLite table of video rows with their
 * file path; inserts and deletes notify the collection URI. Register it for MediaStore.AUTHORITY.
 */
public class MediaStoreRows extends ContentProvider {
    SQLiteDatabase db = SQLiteDatabase.create(null);

    @Override public boolean onCreate() {
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " description TEXT, mime_type TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER)");
        return true;
    }
    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String order) {
        return db.query("video", p, s, a, null, null, order);
    }
    @Override public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert("video", null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }
    @Override public int delete(Uri uri, String s, String[] a) {
        int n = db.delete("video", s, a);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    @Override public String getType(Uri uri) { return null; }
}
