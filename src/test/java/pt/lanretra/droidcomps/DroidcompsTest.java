/*
 * Checks the shared droidcomps helpers against a launched main screen: file storage with its
 * permission request, viewing and sharing files through a content provider, confirmation and
 * conclusion dialogs, and the camera torch. setUp accepts the terms and launches Activity_Main,
 * and every helper uses that activity as its context.
 */
package pt.lanretra.droidcomps;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.droidcomps.manager.flash.FlashManager;
import pt.lanretra.droidcomps.utils.DialogAlertUtils;
import pt.lanretra.droidcomps.utils.StorageUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DroidcompsTest {

    private Activity_Main main;

    @Before
    public void setUp() {
        Device.install();
        AppPreferencias.init(RuntimeEnvironment.getApplication()).aceitouTermos(true);
        main = Device.launch();
    }

    @Test
    public void storageWritesReadsMovesViewsSharesAndDeletesFiles() {
        File dir = new File(Environment.getExternalStorageDirectory(), "backups");
        File file = new File(dir, "a.html");
        byte[] data = "<p>calls</p>\nend".getBytes(StandardCharsets.UTF_8);
        // Without storage permission, writeFile returns null, requests permission with its own
        // request code and creates no file.
        assertNull(StorageUtils.writeFile(main, file, data));
        assertEquals(StorageUtils.PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(file.exists());

        Device.grantAll();
        assertEquals(file, StorageUtils.writeFile(main, file, data));
        assertArrayEquals(data, StorageUtils.readFile(main, file));
        // Reading as a string puts a newline before each line, so "<p>calls</p>" and "end" come
        // back as a leading newline, the first line, a newline, and the second line.
        assertEquals("\n<p>calls</p>\nend", StorageUtils.readFileAsString(main, file));
        File moved = new File(dir, "b.html");
        assertTrue(StorageUtils.moveFile(main, file, moved));
        assertFalse(file.exists());

        StorageUtils.viewFile(main, moved);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        // Files are exposed through the app's own provider authority; the path under external
        // storage follows the "external" segment.
        assertEquals("content://" + main.getPackageName() + ".provider/external/backups/b.html", view.getDataString());
        StorageUtils.shareFile(main, moved);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the same content URI as a stream extra.
        assertEquals(view.getData(), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        // a PDF viewer gets the document and the right to read it
        StorageUtils.viewFile(main, new File(dir, "c.pdf"));
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals("content://" + main.getPackageName() + ".provider/external/backups/c.pdf", pdf.getDataString());
        assertEquals("application/pdf", pdf.getType());
        // The PDF does not need to exist; the view intent still gets the PDF type and a read grant
        // on the URI.
        assertTrue((pdf.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(StorageUtils.deleteFile(main, moved));
        assertFalse(moved.exists());
        // Deleting a file that is already gone returns false.
        assertFalse(StorageUtils.deleteFile(main, moved));
    }

    @Test
    public void alertDialogsCallListenerOnPositiveOnly() {
        // A one-element array so the lambdas can increment a count from inside.
        int[] calls = {0};
        AlertDialog dialog = DialogAlertUtils.showConfirmation(main, R.string.app_name, () -> calls[0]++);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(0, calls[0]);
        click(DialogAlertUtils.showConfirmation(main, R.string.app_name, () -> calls[0]++), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, calls[0]);

        // Cancelling a conclusion dialog does not run its listener; only the positive button does.
        DialogAlertUtils.showConclusion(main, R.string.app_name, () -> calls[0]++).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        click(DialogAlertUtils.showConclusion(main, R.string.app_name, () -> calls[0]++), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, calls[0]);
    }

    private static void click(AlertDialog dialog, int button) {
        // Clicks the given dialog button, then drains the looper so the dismissal and any listener
        // have run.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void flashManagerTurnsTorchOnAndOffAndReleases() throws Exception {
        FlashManager flash = new FlashManager(main);
        assertTrue(flash.initCamera());
        // The camera is held in a private field, read by reflection so its parameters and shadow
        // state can be checked.
        Field field = FlashManager.class.getDeclaredField("cam");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(flash);
        flash.flashLight(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        flash.flashLight(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        flash.finishCamera();
        assertFalse(flash.isAvailable());
        // finishCamera releases the camera, after which the manager reports the flash as
        // unavailable.
        assertTrue(shadowOf(camera).isReleased());
    }
}
