package com.minobex.twodegrees;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's address book in the tests. A device has a contacts provider (authority
 * com.android.contacts); Robolectric has none, so the host puts a small one in its place: raw
 * contacts and their data rows (name, phone numbers, emails) are stored as a contacts app stores
 * them, and read back through the Contacts, Phone and Email tables the app queries. Each raw
 * contact is its own contact (no joining of duplicates).
 */
public final class PhoneBook {

    private PhoneBook() {
    }

    /** Puts an empty address book on the phone (once per test, before the app reads it). */
    public static void install() {
        Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Saves a contact as a contacts app does (a raw contact, then its data rows); each detail is a
     * phone number, or an email when it holds an '@'. Returns the contact's id.
     */
    public static long add(String name, String... details) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        insertData(resolver, id, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String detail : details) {
            insertData(resolver, id, detail.contains("@") ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE, detail);
        }
        return id;
    }

    /** Deletes a contact from the phone. */
    public static void remove(long id) {
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null);
    }

    private static void insertData(ContentResolver resolver, long rawContactId, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, mimeType);
        values.put(Data.DATA1, value);
        resolver.insert(Data.CONTENT_URI, values);
    }

    /** The provider: two tables and the views the app reads. */
    public static final class Provider extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, updated INTEGER)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
            db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id,"
                    + " (SELECT data1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name,"
                    + " NULL AS photo_uri,"
                    + " EXISTS (SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number,"
                    + " 'lookup' || r._id AS lookup, r.updated AS contact_last_updated_timestamp FROM raw_contacts r");
            db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1 FROM data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            db.execSQL("CREATE VIEW emails AS SELECT _id, raw_contact_id AS contact_id, data1 FROM data WHERE mimetype = '" + Email.CONTENT_ITEM_TYPE + "'");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String path = uri.getPath();
            String table = path.equals(ContactsContract.Contacts.CONTENT_URI.getPath()) ? "contacts"
                    : path.equals(Phone.CONTENT_URI.getPath()) ? "phones"
                    : path.equals(Email.CONTENT_URI.getPath()) ? "emails" : null;
            if (table == null) {
                throw new IllegalArgumentException("not in this address book: " + uri);
            }
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(RawContacts.CONTENT_URI)) {
                ContentValues row = new ContentValues();
                row.put("updated", System.currentTimeMillis());
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, row));
            }
            if (uri.equals(Data.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, db.insert("data", null, values));
            }
            throw new IllegalArgumentException("not in this address book: " + uri);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            String id = String.valueOf(ContentUris.parseId(uri));
            db.delete("data", "raw_contact_id = ?", new String[]{id});
            return db.delete("raw_contacts", "_id = ?", new String[]{id});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
