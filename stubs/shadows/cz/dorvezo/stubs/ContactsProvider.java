package cz.dorvezo.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

/**
 * Stand-in for the device's contacts provider, which Robolectric lacks; a test installs it with
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY). Raw
 * contacts (each of an account, or of none) and their data rows, in an SQLite database in memory;
 * a raw contact makes a contact of its own unless kept together with another
 * (aggregation_exceptions); the contacts, the phones and the phone lookup are views of them.
 */
public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, PHONES = 2, DATA = 3, RAW_CONTACTS = 4, AGGREGATION = 5, LOOKUP = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "aggregation_exceptions", AGGREGATION);
        MATCHER.addURI(ContactsContract.AUTHORITY, "phone_lookup/*", LOOKUP);
    }

    /** The contacts: one a contact id, with its name and whether it has a phone (the two mimetypes are its first parameters). */
    private static final String CONTACTS_QUERY = "(SELECT contact_id AS _id,"
            + " (SELECT data1 FROM data_view n WHERE n.contact_id = r.contact_id AND n.mimetype = ? LIMIT 1) AS display_name,"
            + " EXISTS (SELECT 1 FROM data_view p WHERE p.contact_id = r.contact_id AND p.mimetype = ?) AS has_phone_number"
            + " FROM raw_contacts r GROUP BY contact_id)";

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_type TEXT, account_name TEXT, sync1 TEXT)");
        mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data10 TEXT, data15 BLOB)");
        mDb.execSQL("CREATE VIEW data_view AS SELECT data.*, r.contact_id, r.account_type, r.account_name"
                + " FROM data JOIN raw_contacts r ON r._id = data.raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                // Gives only _id, display_name and has_phone_number, where Android's contacts view
                // has many more columns.
                return mDb.query(CONTACTS_QUERY, projection, selection, withArgs(args,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE), null, null, sortOrder);
            case PHONES:
                // Rows carry no display_name, unlike Android's phones URI, which joins in the
                // contact's name.
                return mDb.query("data_view", projection, where("mimetype = ?", selection),
                        withArgs(args, Phone.CONTENT_ITEM_TYPE), null, null, sortOrder);
            case DATA:
                return mDb.query("data_view", projection, selection, args, null, null, sortOrder);
            case RAW_CONTACTS:
                return mDb.query("raw_contacts", projection, selection, args, null, null, sortOrder);
            case LOOKUP:
                return lookup(uri.getLastPathSegment(), projection);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The contacts with the number, whatever its formatting: their ids (each column of the projection). */
    private Cursor lookup(String number, String[] projection) {
        MatrixCursor result = new MatrixCursor(projection);
        try (Cursor phones = mDb.query(true, "data_view", new String[]{"contact_id", "data1"},
                "mimetype = ?", new String[]{Phone.CONTENT_ITEM_TYPE}, null, null, null, null)) {
            while (phones.moveToNext()) {
                if (!PhoneNumberUtils.compare(number, phones.getString(1))) continue;
                Object[] row = new Object[projection.length];
                // Every projected column gets the contact id, where Android's phone lookup fills
                // each column with its own value.
                java.util.Arrays.fill(row, phones.getLong(0));
                result.addRow(row);
            }
        }
        return result;
    }

    /** The query's own values first, then the caller's. */
    private static String[] withArgs(String[] args, String... first) {
        if (args == null) return first;
        String[] all = java.util.Arrays.copyOf(first, first.length + args.length);
        System.arraycopy(args, 0, all, first.length, args.length);
        return all;
    }

    private static String where(String condition, String selection) {
        return selection == null ? condition : condition + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                if (!values.containsKey("contact_id")) {
                    // Android's provider joins a new raw contact to a matching contact by itself,
                    // but here a raw contact with no contact_id always gets a new contact of its
                    // own.
                    try (Cursor max = mDb.rawQuery("SELECT IFNULL(MAX(contact_id), 0) + 1 FROM raw_contacts", null)) {
                        max.moveToFirst();
                        values.put("contact_id", max.getLong(0));
                    }
                }
                return ContentUris.withAppendedId(uri, mDb.insertOrThrow("raw_contacts", null, values));
            case DATA:
                return ContentUris.withAppendedId(uri, mDb.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Keeping two raw contacts together puts the first in the contact of the second. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        switch (MATCHER.match(uri)) {
            case AGGREGATION:
                // Any other type, such as keep separate or automatic, changes nothing and returns
                // 0 here, unlike Android's provider.
                if (values.getAsInteger(ContactsContract.AggregationExceptions.TYPE)
                        != ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER) return 0;
                mDb.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?) WHERE _id = ?",
                        new Object[]{values.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2),
                                values.getAsLong(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1)});
                return 1;
            case DATA:
                return mDb.update("data", values, selection, args);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** A deleted raw contact takes its data rows along. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                // Rows are removed at once, unlike Android's provider, which only marks a raw
                // contact deleted unless the caller is a sync adapter.
                mDb.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + (selection == null ? "1" : selection) + ")", args);
                return mDb.delete("raw_contacts", selection, args);
            case DATA:
                return mDb.delete("data", selection, args);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public void shutdown() {
        mDb.close();
    }

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type, unlike Android's provider.
        return null;
    }
}
