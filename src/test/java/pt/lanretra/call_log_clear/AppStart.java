/*
 * Loads device rows from a text file into the call log and contacts providers, optionally grants
 * permissions, then runs splash-to-main launches in a loop, finishing the previous main screen
 * each round. After the last launch it can tap one view by its id name and then lets 3 s of looper
 * time pass. It prints the visible texts of the main window and of each dialog still showing, and
 * renders the window to a PNG. System properties steer everything, so with none set the run does
 * one launch from the default data file.
 */
package pt.lanretra.call_log_clear;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import pt.lanretra.call_log_clear.utils.AppPreferencias;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone would, from the manifest's launcher activity, in Robolectric.
 * mvn -q test -Dtest=AppStart [-Dstart.data=FILE] [-Dstart.accept] [-Dstart.grant] [-Dstart.screen=navigation_backup]
 *   [-Dstart.launches=3]
 * The device's call log and contacts are the stand-in providers, filled from start.data (default
 * src/test/resources/start/device.txt). start.accept taps "accept" in the terms dialog, start.grant
 * grants the permissions a user would, start.screen taps that bottom-bar item, start.launches starts the
 * app that many times (the rate prompt comes from the second after the terms). Prints the texts on
 * screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.install();
        // Each line is split on ';' as call;number;name;type;minutes ago;duration or
        // contact;name;number;starred;times contacted, and lines with any other first field, blank
        // ones included, are skipped. For example call;912345678;;1;30;45 adds a call with a null
        // name dated now minus 30 × 60000 = 1,800,000 ms.
        for (String line : Files.readAllLines(new File(System.getProperty("start.data", "src/test/resources/start/device.txt")).toPath())) {
            String[] f = line.split(";");
            if (f[0].equals("call")) Device.addCall(f[1], f[2].isEmpty() ? null : f[2], Integer.parseInt(f[3]),
                    System.currentTimeMillis() - Long.parseLong(f[4]) * 60000, Long.parseLong(f[5]));
            if (f[0].equals("contact")) Device.addContact(f[1], f[2], f[3].equals("1"), Integer.parseInt(f[4]));
        }
        if (System.getProperty("start.grant") != null) Device.grantAll();

        Activity main = null;
        for (int launch = Integer.getInteger("start.launches", 1); launch > 0; launch--) {
            if (main != null) main.finish();
            Activity splash = Robolectric.buildActivity(Activity_SplashScreen.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash -> " + next.getComponent().getShortClassName());
            main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Acceptance is checked first so a later launch, after the terms were accepted, does
            // not click whatever dialog happens to be latest.
            if (System.getProperty("start.accept") != null && !AppPreferencias.getInstance().aceitouTermos()) {
                ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            }
        }
        String screen = System.getProperty("start.screen");
        if (screen != null) {
            main.findViewById(main.getResources().getIdentifier(screen, "id", main.getPackageName())).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View decor = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(decor);
        // getShownDialogs also lists dialogs already dismissed, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("== dialog");
                printTexts(d.getWindow().getDecorView());
            }
        }
        // The window is measured and laid out to the display size before drawing; with the
        // configured qualifiers, 360dp by 640dp at xhdpi (2x) comes to 720 by 1280 pixels.
        int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    /**
     * Walks the tree depth first and stops at any view that is not shown, so a hidden group hides
     * all its children's texts; empty texts are skipped.
     */
    static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
