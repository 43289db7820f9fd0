/*
 * Sets up Ana with a photo, a starred Bob and three incoming calls, then opens the end-of-call
 * screen the way Logic does when a call ends and clicks its buttons. For ANA it checks the contact
 * name and photo, a CALL_PHONE request before the call intent, the SMS intent and deleting the
 * number's logs. For UNKNOWN it checks the add-contact intent and that the settings button lands
 * on the automatic settings screen. It also checks that both closing and pausing finish the
 * screen, and each action that finishes the screen is followed by a fresh one from
 * screenAfterCall.
 */
package pt.lanretra.call_log_clear;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import pt.lanretra.call_log_clear.logic_engine.Logic;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.fragments.Fragment_AutomaticSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndOfCallTest {
    /**
     * ANA matches Ana's phone row; UNKNOWN has no contact at all.
     */
    private static final String ANA = "912345678", UNKNOWN = "961111111";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.install();
        AppPreferencias.init(app).showDialogFimChamada(true);
        // A 40 by 40 PNG in the cache folder, whose file URI becomes Ana's PHOTO_URI; the screen's
        // photo must then be a BitmapDrawable.
        File photo = new File(app.getCacheDir(), "ana.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ana is inserted by hand since Device.addContact takes no photo.
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.DISPLAY_NAME, "Ana");
        v.put(ContactsContract.Contacts.TIMES_CONTACTED, 3);
        v.put(ContactsContract.Contacts.PHOTO_URI, Uri.fromFile(photo).toString());
        Uri contact = app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, v);
        ContentValues p = new ContentValues();
        p.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, Long.parseLong(contact.getLastPathSegment()));
        p.put(ContactsContract.CommonDataKinds.Phone.NUMBER, ANA);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, p);
        Device.addContact("Bob", "923456789", true, 1);
        // Three incoming calls of 20 s, all dated now: ANA, UNKNOWN, ANA.
        for (String n : new String[]{ANA, UNKNOWN, ANA}) Device.addCall(n, null, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 20);
    }

    /** The screen as Logic opens it when a call with this number ends. */
    private ActivityController<Activity_OnEndOfCall> screenAfterCall(String number) {
        Logic.onFinalCall(app, number);
        // Logic starts the screen through the application, so the intent is taken from the
        // application's queue and replayed with its extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        // The controller is returned, not the activity, so a caller can pause it.
        return Robolectric.buildActivity(Activity_OnEndOfCall.class, started).setup();
    }

    private int rows(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void showsContactAndActsOnTheNumber() {
        Activity_OnEndOfCall screen = screenAfterCall(ANA).get();
        assertEquals("Ana", ((TextView) screen.findViewById(R.id.tv_main_text)).getText().toString());
        assertTrue(((ImageView) screen.findViewById(R.id.iv_foto)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, screen.findViewById(R.id.ib_add_contact).getVisibility());

        // Without CALL_PHONE the first click only asks for it; after grantAll the second click
        // starts ACTION_CALL on tel:ANA and finishes the screen.
        screen.findViewById(R.id.ib_call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        Device.grantAll();
        screen.findViewById(R.id.ib_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ANA, call.getDataString());
        assertTrue(screen.isFinishing());

        screen = screenAfterCall(ANA).get();
        screen.findViewById(R.id.ib_send_sms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + ANA, sms.getDataString());

        screen = screenAfterCall(ANA).get();
        screen.findViewById(R.id.rl_del_logs).performClick();
        // Of the three calls only UNKNOWN's should remain, 3 - 2 = 1; the starred-and-frequent
        // contacts query is expected to return a single row.
        assertEquals(1, rows(CallLog.Calls.CONTENT_URI));
        assertEquals(1, rows(ContactsContract.Contacts.CONTENT_STREQUENT_URI));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownNumberOffersAddContactAndSettingsAndCloses() {
        Activity_OnEndOfCall screen = screenAfterCall(UNKNOWN).get();
        assertEquals(UNKNOWN, ((TextView) screen.findViewById(R.id.tv_main_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ib_add_contact).getVisibility());
        screen.findViewById(R.id.ib_add_contact).performClick();
        // The insert intent is started from the application, not from the screen, so it is read
        // from the application's queue.
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals(UNKNOWN, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        screen.findViewById(R.id.ib_configs).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // Main is given accepted terms and an initialised AdMobUtils, as in MainScreenTest, before
        // it is built from the settings intent.
        AppPreferencias.getInstance().aceitouTermos(true);
        AdMobUtils.init(app);
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Fragment_AutomaticSettings);

        screen = screenAfterCall(UNKNOWN).get();
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        // Paused without a close click, the screen is expected to finish as well.
        ActivityController<Activity_OnEndOfCall> left = screenAfterCall(UNKNOWN);
        left.pause();
        assertTrue(left.get().isFinishing());
    }
}
