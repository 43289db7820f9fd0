// Stand-in for the device's contacts provider (authority "com.android.contacts"), which Robolectric does
// not have: a plain ContentProvider over in-memory SQLite tables, serving only the URIs the app uses:
// Contacts, Contacts strequent, PhoneLookup filter, CommonDataKinds.Phone, DataUsageFeedback and
// contacts/delete_usage. Registered by the start and the tests with
// Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
// Rows are seeded by inserting into Contacts.CONTENT_URI (display_name, starred, times_contacted,
// last_time_contacted, photo_uri) and into Phone.CONTENT_URI (Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE,
// Phone.LABEL).
package devicestubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ContactsProvider extends ContentProvider {

    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_PHONES = "phones";
    /**
     * One row per phone: the number's last digits, the key a lookup matches on.
     */
    private static final String TABLE_PHONE_LOOKUP = "phone_lookup";
    private static final String MIN_MATCH = "min_match";
    private static final String DATA_ID = "data_id";

    /**
     * How many trailing digits two numbers must share to be the same number, as the device's loose
     * comparison does; shorter numbers must be equal.
     */
    private static final int MIN_MATCH_LENGTH = 7;

    private static final int CONTACTS = 1;
    private static final int CONTACTS_STREQUENT = 2;
    private static final int CONTACTS_DELETE_USAGE = 3;
    private static final int PHONE_LOOKUP = 4;
    private static final int PHONES = 5;
    private static final int USAGE_FEEDBACK = 6;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        URI_MATCHER.addURI(authority, "contacts", CONTACTS);
        URI_MATCHER.addURI(authority, "contacts/strequent", CONTACTS_STREQUENT);
        URI_MATCHER.addURI(authority, "contacts/delete_usage", CONTACTS_DELETE_USAGE);
        URI_MATCHER.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
        URI_MATCHER.addURI(authority, "data/phones", PHONES);
        URI_MATCHER.addURI(authority, "data/usagefeedback/*", USAGE_FEEDBACK);
    }

    /**
     * PhoneLookup columns over phones joined with their contact.
     */
    private static final HashMap<String, String> PHONE_LOOKUP_PROJECTION = new HashMap<>();

    static {
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup._ID, TABLE_CONTACTS + "." + Contacts._ID + " AS " + PhoneLookup._ID);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.CONTACT_ID, TABLE_CONTACTS + "." + Contacts._ID + " AS " + PhoneLookup.CONTACT_ID);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.DISPLAY_NAME, TABLE_CONTACTS + "." + Contacts.DISPLAY_NAME + " AS " + PhoneLookup.DISPLAY_NAME);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.PHOTO_URI, TABLE_CONTACTS + "." + Contacts.PHOTO_URI + " AS " + PhoneLookup.PHOTO_URI);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.NUMBER, TABLE_PHONES + "." + Phone.NUMBER + " AS " + PhoneLookup.NUMBER);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.TYPE, TABLE_PHONES + "." + Phone.TYPE + " AS " + PhoneLookup.TYPE);
        PHONE_LOOKUP_PROJECTION.put(PhoneLookup.LABEL, TABLE_PHONES + "." + Phone.LABEL + " AS " + PhoneLookup.LABEL);
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // No file name: the contacts live in memory, as long as this provider.
        dbHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " ("
                        + Contacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Contacts.DISPLAY_NAME + " TEXT, "
                        + Contacts.STARRED + " INTEGER NOT NULL DEFAULT 0, "
                        + Contacts.TIMES_CONTACTED + " INTEGER NOT NULL DEFAULT 0, "
                        + Contacts.LAST_TIME_CONTACTED + " INTEGER NOT NULL DEFAULT 0, "
                        + Contacts.PHOTO_URI + " TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_PHONES + " ("
                        + Phone._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Phone.CONTACT_ID + " INTEGER NOT NULL, "
                        + Phone.NUMBER + " TEXT, "
                        + Phone.TYPE + " INTEGER, "
                        + Phone.LABEL + " TEXT)");
                db.execSQL("CREATE TABLE " + TABLE_PHONE_LOOKUP + " ("
                        + DATA_ID + " INTEGER NOT NULL, "
                        + MIN_MATCH + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case CONTACTS:
                qb.setTables(TABLE_CONTACTS);
                return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACTS_STREQUENT: {
                // Starred contacts first, then the frequently contacted, most contacted first.
                qb.setTables(TABLE_CONTACTS);
                qb.appendWhere(Contacts.STARRED + " = 1 OR " + Contacts.TIMES_CONTACTED + " > 0");
                String order = sortOrder != null ? sortOrder
                        : Contacts.STARRED + " DESC, " + Contacts.TIMES_CONTACTED + " DESC, "
                        + Contacts.DISPLAY_NAME + " ASC";
                return qb.query(db, projection, selection, selectionArgs, null, null, order);
            }
            case PHONE_LOOKUP: {
                // One row per phone whose number is the same as the looked-up one.
                String number = uri.getLastPathSegment();
                qb.setTables(TABLE_PHONES
                        + " JOIN " + TABLE_CONTACTS + " ON " + TABLE_PHONES + "." + Phone.CONTACT_ID
                        + " = " + TABLE_CONTACTS + "." + Contacts._ID
                        + " JOIN " + TABLE_PHONE_LOOKUP + " ON " + TABLE_PHONE_LOOKUP + "." + DATA_ID
                        + " = " + TABLE_PHONES + "." + Phone._ID);
                qb.setProjectionMap(PHONE_LOOKUP_PROJECTION);
                String where = TABLE_PHONE_LOOKUP + "." + MIN_MATCH + " = ?";
                List<String> args = new ArrayList<>();
                args.add(minMatch(number));
                if (selection != null) {
                    where += " AND (" + selection + ")";
                    if (selectionArgs != null) {
                        args.addAll(Arrays.asList(selectionArgs));
                    }
                }
                return qb.query(db, projection, where, args.toArray(new String[0]), null, null, sortOrder);
            }
            case PHONES:
                qb.setTables(TABLE_PHONES);
                return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CONTACTS:
            case CONTACTS_STREQUENT:
            case PHONE_LOOKUP:
                return Contacts.CONTENT_TYPE;
            case PHONES:
                return Phone.CONTENT_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri result;
        switch (URI_MATCHER.match(uri)) {
            case CONTACTS: {
                // A device's contacts provider refuses inserts into Contacts.CONTENT_URI, because
                // it builds contacts from raw contacts on its own. This stub writes the row
                // straight into its contacts table instead, and that is how tests seed a contact.
                long id = db.insertOrThrow(TABLE_CONTACTS, null, values);
                result = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
                break;
            }
            case PHONES: {
                db.beginTransaction();
                try {
                    long id = db.insertOrThrow(TABLE_PHONES, null, values);
                    ContentValues lookup = new ContentValues();
                    lookup.put(DATA_ID, id);
                    lookup.put(MIN_MATCH, minMatch(values.getAsString(Phone.NUMBER)));
                    db.insertOrThrow(TABLE_PHONE_LOOKUP, null, lookup);
                    db.setTransactionSuccessful();
                    result = ContentUris.withAppendedId(Phone.CONTENT_URI, id);
                } finally {
                    db.endTransaction();
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyContactsChanged();
        return result;
    }

    /**
     * Only contacts/delete_usage: clears every contact's usage (times and last time contacted);
     * returns how many contacts it cleared.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != CONTACTS_DELETE_USAGE) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues values = new ContentValues();
        values.put(Contacts.TIMES_CONTACTED, 0);
        values.put(Contacts.LAST_TIME_CONTACTED, 0);
        int count = dbHelper.getWritableDatabase().update(TABLE_CONTACTS, values, null, null);
        if (count > 0) {
            notifyContactsChanged();
        }
        return count;
    }

    /**
     * Only data/usagefeedback/&lt;data ids&gt; (ids joined by commas): each phone data id counts one more
     * contact with its contact, now. Returns how many of the ids belonged to a contact.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (URI_MATCHER.match(uri) != USAGE_FEEDBACK) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // From Android 10 on, the device no longer keeps contact usage: times_contacted and
        // last_time_contacted read 0, and usage feedback does not raise them. This stub still
        // counts each id and stamps the current time, so ordering that uses these columns, such as
        // the strequent default, follows the counts here.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long now = System.currentTimeMillis();
        int count = 0;
        db.beginTransaction();
        try (SQLiteStatement bump = db.compileStatement("UPDATE " + TABLE_CONTACTS + " SET "
                    + Contacts.TIMES_CONTACTED + " = " + Contacts.TIMES_CONTACTED + " + 1, "
                    + Contacts.LAST_TIME_CONTACTED + " = ? WHERE " + Contacts._ID
                    + " = (SELECT " + Phone.CONTACT_ID + " FROM " + TABLE_PHONES
                    + " WHERE " + Phone._ID + " = ?)")) {
            for (String dataId : uri.getLastPathSegment().split(",")) {
                if (dataId.trim().isEmpty()) {
                    continue;
                }
                bump.bindLong(1, now);
                bump.bindString(2, dataId.trim());
                count += bump.executeUpdateDelete();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyContactsChanged();
        }
        return count;
    }

    /**
     * The device reports every contacts change on the authority URI, which reaches the observers of
     * all its URIs.
     */
    private void notifyContactsChanged() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    /**
     * The digits of a number (no '+', spaces or dashes), only the last MIN_MATCH_LENGTH of them.
     */
    private static String minMatch(String number) {
        StringBuilder digits = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        int start = Math.max(0, digits.length() - MIN_MATCH_LENGTH);
        return digits.substring(start);
    }
}
