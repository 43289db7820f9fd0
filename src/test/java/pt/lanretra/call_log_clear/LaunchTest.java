/*
 * On a first run with no terms accepted, the splash must hand over to Activity_Main and finish.
 * Main must then open the privacy policy with the terms dialog showing and its positive button
 * labelled with the accept string.
 */
package pt.lanretra.call_log_clear;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pt.lanretra.call_log_clear.fragments.Fragment_PrivacyPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Only the reset and providers are set up; preferences keep their first-run state.
        Device.install();
    }

    @Test
    public void splashOpensMainWithTermsAndPrivacyPolicyOnFirstRun() {
        Activity splash = Robolectric.buildActivity(Activity_SplashScreen.class).setup().get();
        // 2.6 s of looper time lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Main is built from the splash's intent so it starts as it would on a device.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof Fragment_PrivacyPolicy);
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        assertEquals(main.getString(R.string.termos_de_uso_aceito), terms.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
