// Stand-in for the device's call log provider (authority "call_log"), which Robolectric does not have:
// a plain ContentProvider over an in-memory SQLite table, serving only CallLog.Calls.CONTENT_URI as the
// app uses it (query, insert, delete). Registered by the start and the tests with
// Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY).
package devicestubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

public class CallLogProvider extends ContentProvider {

    private static final String TABLE_CALLS = "calls";

    private static final int CALLS = 1;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // No file name: the log lives in memory, as long as this provider.
        dbHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_CALLS + " ("
                        + Calls._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calls.NUMBER + " TEXT, "
                        + Calls.CACHED_NORMALIZED_NUMBER + " TEXT, "
                        + Calls.DATE + " INTEGER, "
                        + Calls.DURATION + " INTEGER, "
                        + Calls.TYPE + " INTEGER, "
                        + Calls.NEW + " INTEGER, "
                        + Calls.CACHED_NAME + " TEXT, "
                        + Calls.CACHED_NUMBER_TYPE + " INTEGER, "
                        + Calls.CACHED_PHOTO_URI + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Without a sort order the newest call comes first, as on a device (Calls.DEFAULT_SORT_ORDER).
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        String order = sortOrder != null ? sortOrder : Calls.DEFAULT_SORT_ORDER;
        return dbHelper.getReadableDatabase().query(TABLE_CALLS, projection, selection, selectionArgs,
                null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        checkUri(uri);
        return Calls.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        long id = dbHelper.getWritableDatabase().insertOrThrow(TABLE_CALLS, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Calls.CONTENT_URI, id);
    }

    /**
     * A null selection deletes every call.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = dbHelper.getWritableDatabase().delete(TABLE_CALLS, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not served here: update " + uri);
    }

    private static void checkUri(Uri uri) {
        if (URI_MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
