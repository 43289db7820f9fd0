/*
 * Drives the main screen's ads under Robolectric, with the app's singletons reset before each
 * test. The first test checks the banner view and that the native-ad flag turns on between 1.9 s
 * and 2.1 s after launch. It also checks which bottom-bar taps use up the interstitial, and that
 * closing a finished restore dialog uses it up too. The second test sets the no-ads purchase first
 * and expects no ad at all. The helpers read the private fields anuncioGrande and isAdNativoLoaded
 * by reflection, so renaming those fields breaks these tests.
 */
package pt.lanretra.call_log_clear;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import pt.lanretra.call_log_clear.dialogs.DialogProgressCallRestore;
import pt.lanretra.call_log_clear.entities.BackupFile;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.rentcomps.utils.AdMobBaseUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final int[] SCREENS = {R.id.navigation_historico, R.id.navigation_frequentes, R.id.navigation_backup, R.id.navigation_settings};

    @Before
    public void setUp() {
        Device.install();
        // Terms are accepted up front so bottom-bar taps switch screens instead of stopping at the
        // terms prompt.
        AppPreferencias.init(RuntimeEnvironment.getApplication()).aceitouTermos(true);
    }

    @Test
    public void bannerInterstitialEveryFewScreensNativeAndOnRestoreClose() throws Exception {
        Activity_Main main = start();
        ViewGroup banner = main.findViewById(R.id.ll_adView);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // After 1900 ms the flag is still false, and after 200 ms more it is true, which pins the
        // native ad's load between 1.9 s and 2.1 s after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(nativeLoaded(main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(nativeLoaded(main));

        StringBuilder shows = new StringBuilder();
        // Taps 2 to 11 cycle from index 1 (frequentes, backup, settings, historico, ...), with the
        // launch itself as screen 1; the interstitial is expected on the 6th and 11th screens
        // only.
        for (int n = 2; n <= 11; n++) if (tap(main, SCREENS[(n - 1) % 4])) shows.append(n).append(' ');
        assertEquals("6 11 ", shows.toString());

        Device.grantAll();
        File html = new File(Environment.getExternalStorageDirectory(), "b.html");
        Files.write(html.toPath(), "<html></html>".getBytes());
        DialogProgressCallRestore restore = new DialogProgressCallRestore(main, new BackupFile(html), null);
        // Waits up to about 5 s (100 rounds of 50 ms), running posted main-looper work each round,
        // until the restore reports success.
        for (int i = 0; i < 100 && !restore.getSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Taken before the close so the same ad object is checked after it.
        InterstitialAd ad = interstitial();
        restore.getDialog().findViewById(R.id.close).performClick();
        assertFalse(ad.isLoaded());
    }

    @Test
    public void nothingAddedOrShownWithNoAdsOwned() throws Exception {
        AppPreferencias.getInstance().getPreferenceEditObject().putBoolean("PURCHASE_no_ads", true).commit();
        Activity_Main main = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ll_adView)).getChildCount());
        assertFalse(nativeLoaded(main));
        for (int n = 2; n <= 6; n++) tap(main, SCREENS[(n - 1) % 4]);
        assertNull(interstitial());
    }

    private static Activity_Main start() {
        return Device.launch();
    }

    /** Taps a bottom-bar item; true when the interstitial was shown (the stand-in's loaded ad gets used up). */
    private static boolean tap(Activity_Main main, int id) throws Exception {
        InterstitialAd ad = interstitial();
        main.findViewById(R.id.bottom_navigation).findViewById(id).performClick();
        boolean shown = ad != null && !ad.isLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static InterstitialAd interstitial() throws Exception {
        // getDeclaredField does not see inherited fields, so the lookup goes through
        // AdMobBaseUtils, where anuncioGrande is declared, and reads it on the AdMobUtils
        // instance.
        Field f = AdMobBaseUtils.class.getDeclaredField("anuncioGrande");
        f.setAccessible(true);
        return (InterstitialAd) f.get(AdMobUtils.getInstance());
    }

    private static boolean nativeLoaded(Activity_Main main) throws Exception {
        Field f = Activity_Main.class.getDeclaredField("isAdNativoLoaded");
        f.setAccessible(true);
        return f.getBoolean(main);
    }
}
