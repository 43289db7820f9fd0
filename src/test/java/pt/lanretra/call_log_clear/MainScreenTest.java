/*
 * Covers the main screen's navigation, built straight from Activity_Main without the splash. The
 * first test declines the terms and sees the bottom bar held on the privacy policy, then accepts
 * and reaches the backup list. It then opens the policy from the drawer, with the up arrow shown
 * and the bottom bar hidden. The second test walks all four bottom-bar screens by fragment class
 * and toolbar title, and checks that the drawer's policy screen leaves lastEcra on settings. It
 * also checks that up returns to settings, that back finishes, and that a new launch reopens
 * settings.
 */
package pt.lanretra.call_log_clear;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.lanretra.call_log_clear.fragments.FragmentCallBackupList;
import pt.lanretra.call_log_clear.fragments.FragmentCallList;
import pt.lanretra.call_log_clear.fragments.Fragment_AutomaticSettings;
import pt.lanretra.call_log_clear.fragments.Fragment_PrivacyPolicy;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Device.install();
        Application app = RuntimeEnvironment.getApplication();
        // Terms are not accepted here; the first test relies on that, and the second accepts them
        // itself.
        AppPreferencias.init(app);
        AdMobUtils.init(app);
    }

    @Test
    public void termsAskUntilAcceptedThenScreensAndDrawerPolicyOpen() {
        Activity_Main main = launch();
        assertTrue(shown(main) instanceof Fragment_PrivacyPolicy);
        // The WebView shadow records the last URL loaded, here the policy from the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());

        terms().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After declining, a bottom-bar tap keeps the policy on screen, leaves the terms
        // unaccepted and shows the terms dialog again.
        tap(main, R.id.navigation_backup);
        assertFalse(AppPreferencias.getInstance().aceitouTermos());
        assertTrue(shown(main) instanceof Fragment_PrivacyPolicy);
        assertTrue(terms().isShowing());

        terms().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferencias.getInstance().aceitouTermos());
        tap(main, R.id.navigation_backup);
        assertTrue(shown(main) instanceof FragmentCallBackupList);

        drawer(main, R.id.navigation_privacy_policy);
        assertTrue(shown(main) instanceof Fragment_PrivacyPolicy);
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void bottomBarOpensScreensLastReopensBackAndUpReturn() {
        AppPreferencias.getInstance().aceitouTermos(true);
        Activity_Main main = launch();
        assertScreen(main, FragmentCallList.class, "History");
        tap(main, R.id.navigation_frequentes);
        assertScreen(main, FragmentCallList.class, "Frequent");
        tap(main, R.id.navigation_backup);
        assertScreen(main, FragmentCallBackupList.class, "Backups");
        tap(main, R.id.navigation_settings);
        assertScreen(main, Fragment_AutomaticSettings.class, "Settings");

        drawer(main, R.id.navigation_privacy_policy);
        // The drawer marks the policy item checked, but the stored last screen stays on settings.
        assertEquals(R.id.navigation_privacy_policy, ((NavigationView) main.findViewById(R.id.nav_view)).getCheckedItem().getItemId());
        assertEquals(R.id.navigation_settings, AppPreferencias.getInstance().lastEcra());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Up is sought as an ImageButton child of the toolbar, and every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertScreen(main, Fragment_AutomaticSettings.class, "Settings");
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
        // Back from a bottom-bar screen finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A fresh launch reopens lastEcra, the settings screen.
        assertScreen(launch(), Fragment_AutomaticSettings.class, "Settings");
    }

    private static Activity_Main launch() {
        // Built without an intent, unlike Device.launch, which replays the splash's.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void tap(Activity_Main main, int id) {
        main.findViewById(R.id.bottom_navigation).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drawer(Activity_Main main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog terms() {
        // Assumes the latest dialog is the terms dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Fragment shown(Activity_Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static void assertScreen(Activity_Main main, Class<?> fragment, String title) {
        // Compares the exact class, so a subclass of the fragment fails.
        assertEquals(fragment, shown(main).getClass());
        assertEquals(title, ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
