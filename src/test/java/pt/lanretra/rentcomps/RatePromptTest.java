/*
 * Robolectric tests of the rate prompt that the main screen can show when it starts. Each step
 * relaunches Activity_Main through launchForPrompt, which returns the prompt only if a new showing
 * dialog with a bt_5stars button appeared. click presses one button and checks that it closed its
 * dialog, and assertStarted reads the next activity the application started. Within a test, the
 * prompt's saved state (launch count and whether to stop) carries over from launch to launch, so
 * the order of the steps is what is being tested.
 */
package pt.lanretra.rentcomps;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.rentcomps.utils.RentPrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private Application app;

    @Before
    public void setUp() {
        // Device is installed and the terms accepted before any launch, because every test starts
        // Activity_Main.
        pt.lanretra.call_log_clear.Device.install();
        app = RuntimeEnvironment.getApplication();
        AppPreferencias.init(app).aceitouTermos(true);
        AdMobUtils.init(app);
    }

    @Test
    public void fromSecondLaunchUntilRatedLaterAndOtherAppsKeepIt() {
        // The first launch shows no prompt; it shows from the second on, and closing it with
        // either close button keeps it coming.
        assertNull(launchForPrompt());
        click(launchForPrompt(), R.id.ib_close);
        click(launchForPrompt(), R.id.bt_close);
        // Other apps opens the publisher search and leaves the prompt on, while five stars opens
        // the store page and stops it.
        click(launchForPrompt(), R.id.bt_othes_apps);
        assertStarted("market://search?q=pub:YOUR_DEVELOPER_NAME");
        click(launchForPrompt(), R.id.bt_5stars);
        assertStarted("market://details?id=pt.lanretra.call_log_clear");
        assertNull(launchForPrompt());
    }

    @Test
    public void zeroStarsAsksFeedbackAndAlreadyRatedStops() {
        // Setting the launch count to 1 makes this test's first launch already show the prompt.
        new RentPrefManager(app).launchCount(1);
        click(launchForPrompt(), R.id.bt_0stars);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertNotNull(feedback.findViewById(R.id.ed_feedback));
        click(feedback, R.id.ib_close);
        assertNull(launchForPrompt());

        // Clearing dontShowAgain turns prompts back on, so the already-rated button can be checked
        // on its own.
        new RentPrefManager(app).dontShowAgain(false);
        click(launchForPrompt(), R.id.bt_ja_rated);
        assertNull(launchForPrompt());
    }

    /** Starts the main screen as the app does and returns the rate prompt it showed, or null. */
    private static Dialog launchForPrompt() {
        // The previous latest dialog is kept so a dialog left over from an earlier launch is not
        // taken for a new prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(Activity_Main.class).setup();
        // Running the main looper lets a prompt that the launch posted actually show.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != before && d.isShowing() && d.findViewById(R.id.bt_5stars) != null ? d : null;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    private void assertStarted(String uri) {
        // getNextStartedActivity removes the intent it returns, so consecutive checks see starts
        // in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
