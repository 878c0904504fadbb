/*
 * Reads one contact from the Android contacts provider into memory and can replace its photo.
 * findByNumber maps a phone number to a contact id through PhoneLookup. load then reads every data
 * row of that contact in one query and sorts each row by its MIME type into fields and lists. The
 * raw contact id of the first row is kept, and savePhoto writes to that raw contact.
 */
package cz.dorvezo.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import cz.dorvezo.ali.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the device's address book: its name, numbers, addresses and other details, and its
 * photo, read from the contacts provider's data rows.
 */
public class Contact {
    /** A number, e-mail or web address: cUri as the system keeps it (a number normalised), uri as written. */
    public static class Entry {
        /**
         * Holds the normalised number when the provider has one, otherwise the number as written;
         * for e-mail and web entries it equals uri.
         */
        public final String cUri;
        public final String label;
        public final String uri;

        Entry(String cUri, String label, String uri) {
            this.cUri = cUri;
            this.label = label;
            this.uri = uri;
        }
    }

    public static class AddressEntry {
        public final String address;
        public final String label;

        AddressEntry(String address, String label) {
            this.address = address;
            this.label = label;
        }
    }

    /**
     * The column order is fixed, because load reads by index: 0 is the raw contact id, 1 the MIME
     * type, 2 to 6 are DATA1 to DATA5 and 7 is the photo blob.
     */
    private static final String[] DATA_PROJECTION = {Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2,
            Data.DATA3, Data.DATA4, Data.DATA5, Photo.PHOTO};

    /**
     * Stays 0 until load reads a row.
     */
    private long mRawContactId;
    private String mDisplayName;
    private String mCompany;
    private String mJobTitle;
    private String mDepartment;
    private String mNickName;
    private String mBirthday;
    private String mNotes;
    private Bitmap mPhoto;
    private final List<Entry> mPhones = new ArrayList<>();
    private final List<Entry> mEmails = new ArrayList<>();
    private final List<Entry> mUrls = new ArrayList<>();
    private final List<AddressEntry> mAddress = new ArrayList<>();

    /** The id of the contact with the number, or 0 when there is none or contacts can't be read. */
    public static long findByNumber(String number) {
        // Returns 0 without querying when the number is empty or contact access is not granted, so
        // callers need not check either condition.
        if (TextUtils.isEmpty(number) || !AndroidUtil.checkPermission(Manifest.permission.READ_CONTACTS)) return 0;
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = resolver().query(uri, new String[]{PhoneLookup._ID}, null, null, null)) {
            // Takes the first match only; a null cursor or an empty result also gives 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** The contact with the id, or null when there is none. */
    public static Contact load(long contactId) {
        Contact contact = new Contact();
        Resources res = AndroidUtil.getApplicationContext().getResources();
        try (Cursor c = resolver().query(Data.CONTENT_URI, DATA_PROJECTION, Data.CONTACT_ID + "=?",
                new String[]{String.valueOf(contactId)}, null)) {
            // No rows means null; any row at all gives a Contact.
            if (c == null || !c.moveToFirst()) return null;
            do {
                // Only the first row sets the id; with several linked raw contacts, the later ones
                // don't change it.
                if (contact.mRawContactId == 0) contact.mRawContactId = c.getLong(0);
                String value = c.getString(2);
                // A null type becomes 0, the providers' TYPE_CUSTOM, so getTypeLabel returns the
                // row's own label. Type 0 with label "Boat" gives "Boat"; phone type 2
                // (TYPE_MOBILE) gives the localised "Mobile".
                int type = c.isNull(3) ? 0 : c.getInt(3);
                String label = c.getString(4);
                // Each MIME type reads its own columns, and rows of other types are ignored.
                // Single-valued fields keep the last row read, so with two notes the later one
                // wins.
                switch (c.getString(1)) {
                    case StructuredName.CONTENT_ITEM_TYPE:
                        contact.mDisplayName = value;
                        break;
                    case Phone.CONTENT_ITEM_TYPE:
                        // For phone rows, DATA4 holds the normalised number.
                        String normalized = c.getString(5);
                        contact.mPhones.add(new Entry(normalized != null ? normalized : value,
                                Phone.getTypeLabel(res, type, label).toString(), value));
                        break;
                    case Email.CONTENT_ITEM_TYPE:
                        contact.mEmails.add(new Entry(value, Email.getTypeLabel(res, type, label).toString(), value));
                        break;
                    case Website.CONTENT_ITEM_TYPE:
                        // Web addresses take the DATA3 label raw, with no type lookup, so the
                        // label may be null.
                        contact.mUrls.add(new Entry(value, label, value));
                        break;
                    case Organization.CONTENT_ITEM_TYPE:
                        contact.mCompany = value;
                        // For organisation rows, DATA4 is the job title and DATA5 the department.
                        contact.mJobTitle = c.getString(5);
                        contact.mDepartment = c.getString(6);
                        break;
                    case Nickname.CONTENT_ITEM_TYPE:
                        contact.mNickName = value;
                        break;
                    case Event.CONTENT_ITEM_TYPE:
                        // Only birthday events are kept; other event types are ignored.
                        if (type == Event.TYPE_BIRTHDAY) contact.mBirthday = value;
                        break;
                    case StructuredPostal.CONTENT_ITEM_TYPE:
                        contact.mAddress.add(new AddressEntry(value, StructuredPostal.getTypeLabel(res, type, label).toString()));
                        break;
                    case Note.CONTENT_ITEM_TYPE:
                        contact.mNotes = value;
                        break;
                    case Photo.CONTENT_ITEM_TYPE:
                        byte[] photo = c.getBlob(7);
                        // A blob that cannot be decoded leaves the photo null, since
                        // decodeByteArray returns null for it.
                        if (photo != null) contact.mPhoto = BitmapFactory.decodeByteArray(photo, 0, photo.length);
                        break;
                }
            } while (c.moveToNext());
        }
        return contact;
    }

    /** Stores the picture as the contact's photo, in place of the one it has. */
    public void savePhoto(Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        String where = Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";
        String[] args = {String.valueOf(mRawContactId), Photo.CONTENT_ITEM_TYPE};
        // The raw contact's old photo rows are deleted first, so after the insert it has exactly
        // one.
        resolver().delete(Data.CONTENT_URI, where, args);
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, mRawContactId);
        values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        values.put(Photo.PHOTO, png.toByteArray());
        resolver().insert(Data.CONTENT_URI, values);
    }

    private static ContentResolver resolver() {
        return AndroidUtil.getApplicationContext().getContentResolver();
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public List<Entry> getPhones() {
        // This and the other list getters return the live lists, not copies.
        return mPhones;
    }

    public List<Entry> getEmails() {
        return mEmails;
    }

    public List<Entry> getUrls() {
        return mUrls;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public String getDepartment() {
        return mDepartment;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public List<AddressEntry> getAddress() {
        return mAddress;
    }

    public String getNotes() {
        return mNotes;
    }

    /** The contact's photo, or null. */
    public Bitmap getPhoto() {
        return mPhoto;
    }
}
