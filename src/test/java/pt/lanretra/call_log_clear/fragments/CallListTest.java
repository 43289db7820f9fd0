/*
 * Robolectric tests of the main screen's call history and frequent-contacts lists: one row per
 * number newest first with contact name and photo, deleting selected numbers from the call log,
 * clearing usage counts from frequents, the permission checklist, and switching lists from the
 * toolbar menu. Each test seeds the fake call log and contacts through Device or the content
 * resolver, then launch or open renders the screen and settle drains the queued loading work so
 * the list shows the data. rows flattens the visible RecyclerView into name|number strings that
 * the assertions compare as lists.
 */
package pt.lanretra.call_log_clear.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.views.CheckListItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallListTest {
    /**
     * Captured once when the class loads; calls are placed at fixed offsets before it, so their
     * order, and not the clock, decides the history order.
     */
    private static final long NOW = System.currentTimeMillis();

    @Before
    public void setUp() {
        Device.install();
        AppPreferencias.init(RuntimeEnvironment.getApplication());
        AppPreferencias.getInstance().aceitouTermos(true);
        AdMobUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyListsEachNumberOnceNewestFirstWithContactNameAndPhoto() throws Exception {
        Device.grantAll();
        Activity_Main main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_view).getVisibility());

        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Bruno Costa");
        contact.put(ContactsContract.Contacts.PHOTO_URI, pngUri());
        // The phone row is linked to the contact through the id taken from the last path segment
        // of the inserted contact URI; the same ContentValues are reused with name and photo
        // removed and the number added.
        contact.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, main.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact).getLastPathSegment());
        contact.remove(ContactsContract.Contacts.DISPLAY_NAME);
        contact.remove(ContactsContract.Contacts.PHOTO_URI);
        contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "+351934567890");
        main.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        Device.addCall("+351210000000", null, 1, NOW - 300_000, 240);
        Device.addCall("912345678", null, 3, NOW - 90_000, 0);
        Device.addCall("+351934567890", null, 2, NOW - 40_000, 12);
        // Worked order, newest first: +351912345678 at -5 s, +351934567890 at -40 s, 912345678 at
        // -90 s, +351210000000 at -300 s; the expected rows have no separate 912345678, so it is
        // folded into the +351912345678 row, whose name comes from the call while Bruno's comes
        // from his contact.
        Device.addCall("+351912345678", "Ana Silva", 1, NOW - 5_000, 64);
        open(main, R.id.navigation_historico);
        assertEquals(Arrays.asList("Ana Silva|+351912345678", "Bruno Costa|+351934567890", "+351210000000"), rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.layoutEmpty).getVisibility());
        RecyclerView list = main.findViewById(R.id.list_view);
        // Row 1 is Bruno's, whose contact photo is the PNG from pngUri and must load as a bitmap.
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.iv_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void deleteFromHistoryRemovesEveryCallOfTheSelectedNumbersAndReloads() throws Exception {
        Device.grantAll();
        Device.addCall("+351912345678", null, 1, NOW - 90_000, 64);
        Device.addCall("+351210000000", null, 1, NOW - 60_000, 240);
        Device.addCall("912345678", null, 3, NOW - 5_000, 0);
        Activity_Main main = launch();
        // 912345678 is the newest call and its row stands for both forms of that number.
        assertEquals(Arrays.asList("912345678", "+351210000000"), rows(main));
        View del = main.findViewById(R.id.btnDel);
        assertFalse(del.isEnabled());

        RecyclerView list = main.findViewById(R.id.list_view);
        // Ticking that row and deleting removes both calls of the number, whichever form each was
        // stored in.
        list.getChildAt(0).findViewById(R.id.cb_check).performClick();
        assertTrue(del.isEnabled());
        del.performClick();
        confirm();
        assertEquals(Arrays.asList("+351210000000"), numbersInCallLog());
        assertEquals(Arrays.asList("+351210000000"), rows(main));

        // Check-all selects every row, so deleting leaves the call log empty and the empty state
        // visible.
        main.findViewById(R.id.cbCheckAll).performClick();
        assertTrue(del.isEnabled());
        del.performClick();
        confirm();
        assertTrue(numbersInCallLog().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());

        // a private number (empty) matches no call, so deleting it keeps the others
        Device.addCall("+351210000000", null, 1, NOW - 1_000, 240);
        Device.addCall("", null, 1, NOW, 30);
        // The empty-number call at NOW is the newest, so after reopening it is row 0 and the one
        // ticked.
        open(main, R.id.navigation_historico);
        ((RecyclerView) main.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.cb_check).performClick();
        main.findViewById(R.id.btnDel).performClick();
        confirm();
        assertEquals(2, numbersInCallLog().size());
    }

    @Test
    public void deleteFrequentClearsUsageAndResendsItForTheOthers() throws Exception {
        Device.grantAll();
        Device.addContact("Ana Silva", "+351912345678", true, 4);
        Device.addContact("Bruno Costa", "+351934567890", false, 2);
        Device.addContact("Carla Dias", "+351965555555", false, 3);
        Device.addContact("Dario Reis", "+351926666666", false, 0);
        Activity_Main main = launch();
        open(main, R.id.navigation_frequentes);
        // Order follows the seeded counts 4, 3, 2; Dario, with 0, is not listed.
        assertEquals(Arrays.asList("Ana Silva", "Carla Dias", "Bruno Costa"), rows(main));

        ((RecyclerView) main.findViewById(R.id.list_view)).getChildAt(1).findViewById(R.id.cb_check).performClick();
        main.findViewById(R.id.btnDel).performClick();
        confirm();
        assertEquals(Arrays.asList("Ana Silva", "Bruno Costa"), rows(main));
        // After Carla is deleted every contact's usage is cleared and the remaining listed ones
        // get it sent again, each ending at 1, while Carla and Dario stay at 0.
        assertEquals(Arrays.asList("Ana Silva=1", "Bruno Costa=1", "Carla Dias=0", "Dario Reis=0"), timesContacted());
    }

    @Test
    public void permissionChecklistAsksTicksAndThenLoadsTheList() throws Exception {
        // No grantAll, so the screen opens on the permission checklist and the list stays hidden.
        Device.addCall("+351912345678", "Ana Silva", 1, NOW, 64);
        Activity_Main main = launch();
        ViewGroup checkList = main.findViewById(R.id.checkList);
        CheckListItem callLog = (CheckListItem) checkList.getChildAt(0), contacts = (CheckListItem) checkList.getChildAt(1);
        // Step numbers and titles are read together from both rows to check their order and
        // wording.
        assertEquals("1 Call log access 2 Contacts access", callLog.getBinding().number.getText() + " " + callLog.getBinding().title.getText()
                + " " + contacts.getBinding().number.getText() + " " + contacts.getBinding().title.getText());
        assertEquals(View.GONE, main.findViewById(R.id.list_view).getVisibility());

        grantRequested(main, callLog, Arrays.asList("android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG"));
        assertEquals(View.GONE, callLog.getBinding().action.getVisibility());
        assertEquals(View.VISIBLE, contacts.getBinding().action.getVisibility());
        // With only the call log granted the list still waits for contacts permission.
        assertEquals(View.GONE, main.findViewById(R.id.list_view).getVisibility());

        grantRequested(main, contacts, Arrays.asList("android.permission.READ_CONTACTS"));
        assertEquals(Arrays.asList("Ana Silva|+351912345678"), rows(main));
        // Once both are granted the checklist is emptied and the list loads the seeded call.
        assertEquals(0, checkList.getChildCount());
    }

    @Test
    public void optionsMenuSwitchesBetweenHistoryAndFrequent() throws Exception {
        Device.grantAll();
        Device.addCall("+351210000000", null, 1, NOW, 240);
        Device.addContact("Ana Silva", "+351912345678", true, 4);
        Activity_Main main = launch();
        assertEquals(Arrays.asList("+351210000000"), rows(main));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.navigation_frequentes).isVisible());
        // performIdentifierAction triggers the menu item as a tap would, switching to the frequent
        // list and its title.
        menu.performIdentifierAction(R.id.navigation_frequentes, 0);
        settle();
        assertEquals(main.getString(R.string.title_frequentes), main.getTitle().toString());
        assertEquals(Arrays.asList("Ana Silva"), rows(main));

        menu.performIdentifierAction(R.id.navigation_historico, 0);
        settle();
        assertEquals(Arrays.asList("+351210000000"), rows(main));
    }

    /**
     * setup takes the activity through create, start and resume; settle then lets the first list
     * load finish.
     */
    private static Activity_Main launch() throws Exception {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        settle();
        return main;
    }

    /**
     * Clicks the item, here a navigation entry, then waits for the list it loads.
     */
    private static void open(Activity_Main main, int item) throws Exception {
        main.findViewById(item).performClick();
        settle();
    }

    /** Runs the queued AsyncTasks (one serial executor) and what they post back, a few rounds deep. */
    private static void settle() throws Exception {
        // Three rounds because a finished task posts back to the main looper, and that code may
        // queue another task.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countDown runs only
            // after every task queued before it has finished; the 10 s timeout fails the test if
            // one hangs.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Presses the positive button of the latest dialog, assumed to be an androidx AlertDialog,
     * then settles.
     */
    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void grantRequested(Activity_Main main, CheckListItem item, List<String> expected) throws Exception {
        item.getBinding().action.performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        // Checks the exact permissions asked, in order, before granting them.
        assertEquals(expected, Arrays.asList(req.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        int[] granted = new int[req.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Answers the request with the names and an all-granted results array, the extras the
        // permission result handling reads.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        settle();
    }

    private static List<String> rows(Activity_Main main) {
        RecyclerView list = main.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        // A hidden list counts as no rows.
        if (list.getVisibility() != View.VISIBLE) return rows;
        // RecyclerView creates child views only during layout, so it is measured and laid out at
        // 720 by 2000 px; rows beyond that height would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView second = list.getChildAt(i).findViewById(R.id.tv_second_text);
            String mainText = ((TextView) list.getChildAt(i).findViewById(R.id.tv_main_text)).getText().toString();
            // Rows whose second line is hidden read as the main text alone, e.g. +351210000000.
            rows.add(second.getVisibility() == View.VISIBLE ? mainText + "|" + second.getText() : mainText);
        }
        return rows;
    }

    private static List<String> numbersInCallLog() {
        List<String> numbers = new ArrayList<>();
        // No sort order is given, so callers only compare single-entry lists or the size.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) numbers.add(c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)));
        }
        return numbers;
    }

    private static List<String> timesContacted() {
        List<String> rows = new ArrayList<>();
        // Sorted by _id, so contacts come back in insertion order as name=count.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "_id")) {
            while (c.moveToNext()) rows.add(c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) + "="
                    + c.getInt(c.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED)));
        }
        return rows;
    }

    private static String pngUri() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 blank PNG in the cache folder, returned as a file URI string to serve as a
            // contact photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }
}
