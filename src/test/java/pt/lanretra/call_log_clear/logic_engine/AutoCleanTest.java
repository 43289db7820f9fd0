/*
 * Exercises the automatic log clearing from end to end under Robolectric: the periodic
 * AlarmJobService, clearing after a call ends through IncomingCall's phone-state listener or
 * through Service_onFinalCall, the permission request on a new main screen, and rescheduling on
 * boot. setUp grants every permission, clears IncomingCall's static listener, and seeds two
 * contacts plus three incoming calls, one of them from a number with no contact. Rules added
 * through DbDataLayer and the list type in AppPreferencias decide which numbers are cleared. Timed
 * work runs on the main looper, so tests advance it by set amounts and check the log between
 * steps.
 */
package pt.lanretra.call_log_clear.logic_engine;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Activity_OnEndOfCall;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.broadcasts.CallLogJobService;
import pt.lanretra.call_log_clear.broadcasts.IncomingCall;
import pt.lanretra.call_log_clear.broadcasts.NotificationForegroundService;
import pt.lanretra.call_log_clear.entities.Rule;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.notifications.AlarmJobService;
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanTest {
    /**
     * Ana and Bob get contacts in setUp; UNKNOWN only gets a call, so it matches no rule.
     */
    private static final String ANA = "912345678", BOB = "923456789", UNKNOWN = "961111111";
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);
    /**
     * Contact ids returned by Device.addContact, used to build rules for those contacts.
     */
    private int ana, bob;

    @Before
    public void setUp() throws Exception {
        Device.install();
        Device.grantAll();
        // The static listener field would otherwise keep a listener set by an earlier test in the
        // same run; setting it to null lets the broadcast below register a new one.
        java.lang.reflect.Field listener = IncomingCall.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(null, null);
        ana = (int) Device.addContact("Ana", ANA, false, 3);
        bob = (int) Device.addContact("Bob", BOB, false, 2);
        long now = System.currentTimeMillis();
        // Every seeded call has the same time, is incoming, lasts 30 seconds and has no cached
        // name.
        for (String n : new String[]{ANA, BOB, UNKNOWN}) Device.addCall(n, null, CallLog.Calls.INCOMING_TYPE, now, 30);
    }

    /**
     * Returns the numbers left in the call log in the order the provider gives them, so tests can
     * compare exact lists.
     */
    private List<String> callLog() {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) numbers.add(c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)));
        }
        return numbers;
    }

    /**
     * Returns the display names in the starred and frequent contacts list.
     */
    private List<String> frequent() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_STREQUENT_URI, null, null, null, null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
        }
        return names;
    }

    @Test
    public void alarmJobClearsLogAndFrequentAsOptionsSayAndReschedules() {
        // the job may start the process cold: preferences written, the app's instance not made
        AppPreferencias prefs = new AppPreferencias(app);
        prefs.tempRemoveLogs(true);
        prefs.tempRemoveLogs_hist(false);
        prefs.frequenciaRemoveLogs(60);
        AlarmJobService job = Robolectric.buildService(AlarmJobService.class).create().get();

        long before = System.currentTimeMillis();
        // The service is driven directly; a null JobParameters is enough for this path.
        job.onStartJob(null);
        // With the history option off, the log keeps all three calls while the frequent list is
        // still emptied.
        assertEquals(3, callLog().size());
        assertTrue(frequent().isEmpty());
        assertTrue(prefs.lastTimeRemoveLogs() >= before);
        // The job schedules its next run from the saved 60-minute frequency, 60 − 2 = 58 minutes.
        assertEquals(58 * 60000L, jobs.getPendingJob(489164581).getMinLatencyMillis());

        prefs.tempRemoveLogs_hist(true);
        job.onStartJob(null);
        // With the history option on, the call log is emptied as well.
        assertTrue(callLog().isEmpty());
    }

    @Test
    public void callEndThroughPhoneStateAppliesBlackAndWhiteList() {
        AppPreferencias prefs = AppPreferencias.init(app);
        prefs.autoRemoveLogs(true);
        prefs.showDialogFimChamada(true);
        // A rule of type 0 puts Ana on the black list, which applies while the list type is left
        // at 0.
        new DbDataLayer(app).addRule(new Rule(ana, "", 0));
        // The phone-state broadcast makes IncomingCall register its listener, which is then taken
        // from the TelephonyManager shadow.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        PhoneStateListener phone = shadowOf(app.getSystemService(TelephonyManager.class)).getListener();

        phone.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, ANA);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, ANA);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, ANA);
        // Clearing waits after the call goes idle: the log is still whole at 1400 ms and Ana is
        // gone by 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(1400, TimeUnit.MILLISECONDS);
        assertEquals(3, callLog().size());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of(BOB, UNKNOWN), callLog());
        // Clearing a number also takes its contact off the frequent list.
        assertEquals(List.of("Bob"), frequent());
        // A cleared call opens no end-of-call screen, even though that screen is switched on.
        assertNull(shadowOf(app).getNextStartedActivity());

        phone.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, BOB);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, BOB);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Bob is not on the black list, so his call stays and the end-of-call screen opens with
        // his contact name.
        assertEquals(2, callLog().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_OnEndOfCall.class.getName(), screen.getComponent().getClassName());
        assertEquals("Bob", screen.getStringExtra(Activity_OnEndOfCall.CONTACT_NAME));

        prefs.autoRemoveLogs_type(1);
        // With the list type now 1, this rule puts Bob on the white list; everyone else is
        // cleared.
        new DbDataLayer(app).addRule(new Rule(bob, "", 1));
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, BOB);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, BOB);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, UNKNOWN);
        phone.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, UNKNOWN);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Bob's call is kept and UNKNOWN's call is cleared, which leaves only Bob.
        assertEquals(List.of(BOB), callLog());
        screen = shadowOf(app).getNextStartedActivity();
        assertEquals(BOB, screen.getStringExtra(Activity_OnEndOfCall.CONTACT_NUMBER));
        // Only Bob's kept call opens a screen; the cleared UNKNOWN call opens none.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serviceOnFinalCallClearsNumberOffWhiteListElseShowsScreen() {
        AppPreferencias prefs = AppPreferencias.init(app);
        prefs.autoRemoveLogs(true);
        prefs.autoRemoveLogs_type(1);
        prefs.showDialogFimChamada(true);
        new DbDataLayer(app).addRule(new Rule(ana, "", 1));

        // The number comes in the PHONE_NUMBER extra; Bob is off the white list, so his call is
        // cleared once 600 ms have passed.
        Robolectric.buildService(Service_onFinalCall.class, new Intent().putExtra("PHONE_NUMBER", BOB)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(List.of(ANA, UNKNOWN), callLog());
        assertEquals(List.of("Ana"), frequent());

        // Ana is on the white list, so her call is kept and the end-of-call screen opens for her
        // instead.
        Robolectric.buildService(Service_onFinalCall.class, new Intent().putExtra("PHONE_NUMBER", ANA)).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(2, callLog().size());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_OnEndOfCall.class.getName(), screen.getComponent().getClassName());
        assertEquals("Ana", screen.getStringExtra(Activity_OnEndOfCall.CONTACT_NAME));

        // started with no number (or restarted with no intent): nothing happens
        Robolectric.buildService(Service_onFinalCall.class, new Intent()).create().startCommand(0, 3);
        assertEquals(2, callLog().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mainScreenOpenedAgainAsksPhonePermissionsItself() {
        shadowOf(app).denyPermissions(PermissionsControl.phonePermissions);
        AppPreferencias.init(app).autoRemoveLogs(true);
        AdMobUtils.init(app);
        // A full create-to-destroy cycle first, so that the second instance below is the main
        // screen opened again.
        Robolectric.buildActivity(Activity_Main.class).setup().pause().stop().destroy();
        Activity_Main again = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // With cleaning on call end enabled and phone permissions denied, the new main screen
        // requests exactly the phone permission set.
        assertArrayEquals(PermissionsControl.phonePermissions, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void bootReschedulesCleaningAndCallEndService() {
        AppPreferencias prefs = AppPreferencias.init(app);
        prefs.tempRemoveLogs(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Boot with only periodic cleaning on schedules the alarm job and nothing for call end.
        assertEquals(AlarmJobService.class.getName(), jobs.getPendingJob(489164581).getService().getClassName());
        assertNull(jobs.getPendingJob(8080));
        assertNull(shadowOf(app).getNextStartedService());

        prefs.autoRemoveLogs(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Once cleaning on call end is on, boot also schedules the call-log job and starts the
        // foreground notification service.
        assertEquals(CallLogJobService.class.getName(), jobs.getPendingJob(8080).getService().getClassName());
        assertEquals(NotificationForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
