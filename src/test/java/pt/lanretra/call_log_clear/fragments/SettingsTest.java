/*
 * Drives the settings screen of Activity_Main under Robolectric and checks that each option
 * changes the preferences, scheduled jobs, started services and started activities it should.
 * Every test reaches the screen through openSettings, which accepts the terms, launches the app
 * and switches to the settings tab. The tap helper then toggles a CheckedLayout and reports
 * whether its checkbox stayed on. Permission state is set before a toggle, because the screen
 * leaves an option off and asks for what is missing instead. The main looper is drained after
 * clicks so that posted work has run before anything is asserted.
 */
package pt.lanretra.call_log_clear.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;


import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.broadcasts.CallLogJobService;
import pt.lanretra.call_log_clear.broadcasts.NotificationForegroundService;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.notifications.AlarmJobService;
import pt.lanretra.call_log_clear.views.CheckedLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Job id that the periodic clearing job is scheduled under, read back with getPendingJob;
     * AutoCleanTest checks the same literal.
     */
    private static final int ALARM_JOB = 489164581;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the test application so each test can inspect which jobs the app left pending.
     */
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    @Before
    public void setUp() {
        // Runs the shared Device setup before every test, ahead of any launch or permission
        // change.
        Device.install();
    }

    /** Splash, main screen, then "Settings" in the bottom bar (terms accepted before). */
    static Activity_Main openSettings() {
        // Sets the terms as accepted before launch, so the launch reaches the main screen.
        AppPreferencias.init(RuntimeEnvironment.getApplication()).aceitouTermos(true);
        Activity_Main main = Device.launch();
        main.findViewById(R.id.navigation_settings).performClick();
        // The click only queues the fragment switch; draining the looper makes the settings views
        // findable by the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Clicks the checkbox inside the given CheckedLayout, lets queued work run, and returns the
     * checked state afterwards. A false result after a click means the screen turned the option
     * back off, for example while a permission is still missing.
     */
    private static boolean tap(Activity a, int checkedLayout) {
        CheckedLayout c = a.findViewById(checkedLayout);
        c.getBinding().checkbox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c.getBinding().checkbox.isChecked();
    }

    @Test
    public void periodicCleaningAsksPermissionsSchedulesReschedulesAndCancels() {
        // Grants the call log and contacts permissions but not CALL_PHONE, so enabling periodic
        // cleaning still has something to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity_Main main = openSettings();
        AppPreferencias prefs = AppPreferencias.getInstance();

        // Without CALL_PHONE the option springs back off, asks for that permission, saves nothing
        // and schedules no job.
        assertFalse(tap(main, R.id.cb_temp_clear));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prefs.tempRemoveLogs());
        assertNull(jobs.getPendingJob(ALARM_JOB));
        // cleaning on call end needs no phone permission from Android N
        assertTrue(tap(main, R.id.cb_auto_clear));
        // Turns the option back off so it has no effect on the rest of the test.
        tap(main, R.id.cb_auto_clear);

        Device.grantAll();
        assertTrue(tap(main, R.id.cb_temp_clear));
        assertTrue(prefs.tempRemoveLogs());
        JobInfo job = jobs.getPendingJob(ALARM_JOB);
        assertEquals(AlarmJobService.class.getName(), job.getService().getClassName());
        // Asserts a four-minute window around the default monthly frequency of 43200 minutes (30 ×
        // 1440): 43200 − 2 = 43198 minutes at the earliest and 43200 + 2 = 43202 at the latest,
        // each times 60000 ms.
        assertEquals(43198 * 60000L, job.getMinLatencyMillis());
        assertEquals(43202 * 60000L, job.getMaxExecutionDelayMillis());
        TextView next = main.findViewById(R.id.tv_descricao_timer_clear);
        // Checks that the description text is followed by the next run time, written as
        // year-month-day, then hours, the letter h, and minutes.
        assertTrue(next.getText().toString().matches(main.getString(R.string.descricao_timer_clear) + " \\d{4}-\\d\\d-\\d\\d \\d\\dh\\d\\d"));

        Spinner freq = main.findViewById(R.id.spinner_freq);
        assertEquals("Every month", freq.getSelectedItem());
        freq.setSelection(0);
        // Lets the spinner's selection listener run before the saved frequency and the new job are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, prefs.frequenciaRemoveLogs());
        // The first spinner entry is 60 minutes, so the rescheduled job's earliest start is 60 − 2
        // = 58 minutes.
        assertEquals(58 * 60000L, jobs.getPendingJob(ALARM_JOB).getMinLatencyMillis());

        assertFalse(tap(main, R.id.cb_temp_clear));
        assertFalse(prefs.tempRemoveLogs());
        // Unchecking both clears the preference and cancels the pending job.
        assertNull(jobs.getPendingJob(ALARM_JOB));
    }

    @Test
    public void cleaningOnCallEndStartsJobAndServiceAndChoosesList() {
        Device.grantAll();
        Activity_Main main = openSettings();
        AppPreferencias prefs = AppPreferencias.getInstance();

        assertTrue(tap(main, R.id.cb_auto_clear));
        assertTrue(prefs.autoRemoveLogs());
        // The call-end job is kept under its own id, separate from the periodic alarm job.
        JobInfo job = jobs.getPendingJob(8080);
        assertEquals(CallLogJobService.class.getName(), job.getService().getClassName());
        // The job is triggered by changes to the call log content filter URI rather than by a
        // timer.
        assertEquals(CallLog.Calls.CONTENT_FILTER_URI, job.getTriggerContentUris()[0].getUri());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationForegroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the start request, so the service is built from that same
        // intent in order to inspect the notification it puts in the foreground.
        NotificationForegroundService service = Robolectric.buildService(NotificationForegroundService.class, started).create().get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        // The ongoing notification's title is the base text and the "on" text joined by one space.
        assertEquals(main.getString(R.string.limpeza_on_call_end_notification) + " " + main.getString(R.string.limpeza_on_call_end_notification_on),
                shadowOf(ongoing).getContentTitle());

        ToggleButton list = main.findViewById(R.id.cb_2_3);
        TextView description = main.findViewById(R.id.tv_descricao_black_whit_list);
        // The toggle starts checked, which matches list type 0 and the black-list description.
        assertTrue(list.isChecked());
        assertEquals(main.getString(R.string.remover_blak_list), description.getText().toString());
        // Each click flips the type between 0 (black list) and 1 (white list) and swaps the
        // description at once, with no looper drain needed.
        list.performClick();
        assertEquals(1, prefs.autoRemoveLogs_type());
        assertEquals(main.getString(R.string.remover_whit_list), description.getText().toString());
        list.performClick();
        assertEquals(0, prefs.autoRemoveLogs_type());

        assertFalse(tap(main, R.id.cb_auto_clear));
        assertFalse(prefs.autoRemoveLogs());
        // Turning the option off also stops the foreground notification service.
        assertEquals(NotificationForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void endOfCallScreenOptionWaitsForOverlayPermission() {
        Device.grantAll();
        Activity_Main main = openSettings();

        // Without overlay permission the option stays off, the system overlay-permission screen is
        // opened, and the preference is not saved.
        assertFalse(tap(main, R.id.cb_show_dialog_on_call_end));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(AppPreferencias.getInstance().showDialogFimChamada());

        // Once overlays are allowed, the same tap is accepted and saved.
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(tap(main, R.id.cb_show_dialog_on_call_end));
        assertTrue(AppPreferencias.getInstance().showDialogFimChamada());
    }

    @Test
    public void autoStartBlockOnlyForMakersThatNeedIt() {
        // With the default build manufacturer the auto-start block is hidden.
        assertEquals(View.GONE, openSettings().findViewById(R.id.otherDeviceLayout).getVisibility());

        ShadowBuild.setManufacturer("Xiaomi");
        // A fresh launch is needed so the screen is built again under the new manufacturer.
        Activity_Main main = openSettings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.otherDeviceLayout).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.autoStartPermissaoTxt)).getText().toString().contains("Xiaomi"));
        main.findViewById(R.id.autoStartPermissaoBtn).performClick();
        // The button opens a settings screen from that maker's own package.
        assertEquals("com.miui.securitycenter", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void optionsMenuOpensStoreShareRateAndPrivacyPolicy() {
        Activity_Main main = openSettings();

        shadowOf(main).clickMenuItem(R.id.more_apps);
        // Checks that "more apps" opens a store search by publisher.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        shadowOf(main).clickMenuItem(R.id.nav_share);
        // Share goes through a chooser, so the real send intent is the one wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_text)));
        shadowOf(main).clickMenuItem(R.id.send_sugestao);
        // Checks that "rate" opens the store page for this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.navigation_privacy_policy);
        // The fragment replacement is queued, so the looper is drained before the container is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Fragment_PrivacyPolicy);
        // While the privacy policy is shown, the bottom bar is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void removeAdsWithoutBillingKeepsBannerAndIsHiddenOnceOwned() {
        Activity_Main main = openSettings();
        View noAds = main.findViewById(R.id.noAdsLl);
        assertEquals(View.VISIBLE, noAds.getVisibility());
        noAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no billing available, the click changes nothing: the option stays visible and an ad
        // view is still placed in the banner container.
        assertEquals(View.VISIBLE, noAds.getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.ll_adView)).getChildCount() > 0);

        // Marks the purchase directly in preferences; commit writes synchronously, so the next
        // launch sees it.
        AppPreferencias.getInstance().getPreferenceEditObject().putBoolean("PURCHASE_no_ads", true).commit();
        assertEquals(View.GONE, openSettings().findViewById(R.id.noAdsLl).getVisibility());
    }
}
