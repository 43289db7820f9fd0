/*
 * Sets the test device up in a fixed order: install first clears the app's singletons and static
 * caches, then registers the call log and contacts providers under their platform authorities.
 * addCall and addContact then write rows through the app's own ContentResolver and return the new
 * row id, read from the last segment of the returned URI. grantAll grants the listed permissions,
 * and launch replays the splash-to-main start.
 */
package pt.lanretra.call_log_clear;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import devicestubs.CallLogProvider;
import devicestubs.ContactsProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone gives the app: the call log and contacts providers (the stand-ins of stubs/), the
 * granted permissions, and rows in them. Also clears the app's singletons, which Robolectric keeps
 * from one test to the next.
 */
public class Device {
    /**
     * The runtime permissions a user would grant, all given at once by grantAll.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void install() {
        reset();
        // Registered under CallLog.AUTHORITY and ContactsContract.AUTHORITY, so the app's queries
        // on the usual content URIs reach these provider classes.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    public static void grantAll() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Starts the app from its launcher: the splash hands over to the main screen. */
    public static Activity_Main launch() {
        Activity splash = Robolectric.buildActivity(Activity_SplashScreen.class).setup().get();
        // 2.6 s of looper time lets the splash's delayed start run; Main is then built from the
        // very intent the splash started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static long addCall(String number, String name, int type, long date, long duration) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, duration);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        // A returned URI whose last segment is not a number makes parseLong throw
        // NumberFormatException.
        return Long.parseLong(uri.getLastPathSegment());
    }

    public static long addContact(String name, String number, boolean starred, int timesContacted) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        v.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
        v.put(ContactsContract.Contacts.TIMES_CONTACTED, timesContacted);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, v);
        long id = Long.parseLong(uri.getLastPathSegment());
        // The contact row carries no number; a second insert adds it as a phone row tied to the
        // new contact through CONTACT_ID.
        ContentValues p = new ContentValues();
        p.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        p.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, p);
        return id;
    }

    /** Nulls each class's static field that holds its own instance (the app's getInstance() singletons) and FileProvider's cache. */
    static void reset() {
        String[] names = {"pt.lanretra.call_log_clear.utils.AppPreferencias", "pt.lanretra.call_log_clear.utils.BillingUtils",
                "pt.lanretra.call_log_clear.utils.AdMobUtils", "pt.lanretra.call_log_clear.utils.permissions.PermissionsControl",
                "pt.lanretra.call_log_clear.utils.notifications.notification.Notifications",
                "pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts", "pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls",
                "pt.lanretra.call_log_clear.bd.old.DbDataLayer", "pt.lanretra.rentcomps.NewRaterApp",
                "pt.lanretra.rentcomps.myads.model.bd.AppDatabase"};
        try {
            for (String name : names) {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    // Only static fields declared with exactly the class's own type are nulled,
                    // such as an AppPreferencias field inside AppPreferencias; fields of other
                    // types are left as they are.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            // FileProvider keeps the roots of the first test's storage folders
            Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            // sCache is private and static, so it is read with a null target and emptied in place.
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing class or field becomes an unchecked error, so the test's setup fails at
            // once instead of running on stale state.
            throw new IllegalStateException(e);
        }
        // Runs only after the reflective pass succeeds; a failure above throws before this line.
        pt.lanretra.call_log_clear.logic_engine.Cache.clearCache();
    }
}
