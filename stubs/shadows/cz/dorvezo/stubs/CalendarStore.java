package cz.dorvezo.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Stand-in for the device's calendar provider (CalendarContract), which Robolectric lacks: its
 * calendars and events tables in an in-memory SQLite database, events read with the columns of
 * their calendar (ownerAccount, account_name) as the real provider does. Tests register it with
 * Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY).
 */
public class CalendarStore extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT,"
                        + " ownerAccount TEXT, isPrimary INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE events_table (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                        + " description TEXT, dtstart INTEGER, dtend INTEGER)");
                db.execSQL("CREATE VIEW events AS SELECT e.*, c.account_name, c.ownerAccount"
                        + " FROM events_table e JOIN calendars c ON e.calendar_id = c._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static boolean isEvents(Uri uri) {
        return uri.getPath().startsWith(CalendarContract.Events.CONTENT_URI.getPath());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI not under events reads the calendars table, and an id appended to an events URI
        // is ignored, unlike Android's provider, which matches each URI to its own rows.
        return mDb.query(isEvents(uri) ? "events" : "calendars", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert(isEvents(uri) ? "events_table" : "calendars", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete change nothing and return 0 here, unlike Android's calendar provider.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
