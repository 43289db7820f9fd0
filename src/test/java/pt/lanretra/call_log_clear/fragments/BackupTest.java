/*
 * Robolectric tests that drive the main activity's backup screen end to end: listing HTML backup
 * files in an external folder, sharing, deleting and previewing them, the permission checklist
 * that unlocks a new backup, building a backup from chosen contacts and a file name, and restoring
 * a backup into the call log. setUp resets the fake device and preferences before each test, and
 * each test then opens a fresh activity through openBackups. Work already due on the main looper
 * is flushed with idle, while work that completes later is polled with await. Dialogs, list rows
 * and texts are found by view id or exact text rather than by position.
 */
package pt.lanretra.call_log_clear.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.StringUtilsKt;
import pt.lanretra.call_log_clear.utils.export.html.ExportHtml;
import pt.lanretra.call_log_clear.utils.export.html.ImportHtml;
import pt.lanretra.call_log_clear.views.CheckListItem;
import pt.lanretra.droidcomps.utils.StorageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Backup folder resolved in setUp; write places files here, and the tests check files
     * appearing in it, vanishing from it or being renamed inside it, so the screen must read and
     * write this same folder.
     */
    private File dir;

    @Before
    public void setUp() {
        Device.install();
        AppPreferencias.init(RuntimeEnvironment.getApplication());
        AppPreferencias.getInstance().aceitouTermos(true);
        AdMobUtils.init(RuntimeEnvironment.getApplication());
        dir = StorageUtils.getDirOfExternalFolder("_CallLogCleaner_Backup/Calls", null);
    }

    @Test
    public void listShowsFilesSharesDeletesAndOpensPreview() throws Exception {
        Device.grantAll();
        Activity_Main main = openBackups();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutEmpty).getVisibility());

        File b = write("second", "<html>2</html>");
        // Only first gets an explicit modification time, 1600000000000 ms, so its subtitle can be
        // compared with formatDateTime of that exact value; b keeps second so its deletion can be
        // checked on disk.
        write("first", "<html>1</html>").setLastModified(1600000000000L);
        // Pressing the backup tab again reloads the list so both new files appear.
        main.findViewById(R.id.navigation_backup).performClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.layoutEmpty).getVisibility());
        // Besides the file rows the list holds a header with the backup list title; row skips it
        // because it has no view icon.
        assertNotNull(findText(main.findViewById(R.id.list_view), main.getString(R.string.title_backup_list)));
        assertNotNull(row(main, "second"));
        assertEquals(StringUtilsKt.formatDateTime(1600000000000L), ((TextView) row(main, "first").findViewById(R.id.tv_second_text)).getText().toString());

        row(main, "first").findViewById(R.id.ivShare).performClick();
        // Share fires an ACTION_SEND whose stream is a content URI from the app's file provider
        // authority, with a path ending in the file name.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("pt.lanretra.call_log_clear.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/first.html"));

        row(main, "second").findViewById(R.id.ivDelete).performClick();
        // Delete asks first; confirm presses the positive button, after which the file is gone
        // from disk and its row from the list.
        confirm();
        assertFalse(b.exists());
        assertNull(row(main, "second"));

        row(main, "first").findViewById(R.id.ivView).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The preview is a FragmentCallBackupPreview shown as a dialog under the tag "dialog", the
        // same tag previewView looks up.
        Fragment preview = main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(preview instanceof FragmentCallBackupPreview);
    }

    @Test
    public void permissionRowsAskTickAndUnlockNewBackup() {
        // No grantAll here, so the screen starts on its permission checklist.
        Activity_Main main = openBackups();
        // Checklist rows use their title string resource as view id, which is why findViewById is
        // given R.string values.
        CheckListItem storage = main.findViewById(R.string.permission_title_storage);
        assertEquals("2", storage.getBinding().number.getText().toString());
        storage.getBinding().action.performClick();
        grantLastRequest(main);
        assertEquals(View.GONE, storage.getBinding().action.getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_new_backup);
        idle();
        CheckListItem name = main.findViewById(R.string.select_file_name);
        assertEquals("4", name.getBinding().number.getText().toString());
        // The assertion runs before each grant, so after only call log is granted the name row and
        // the generate button must still be disabled; both turn on only once contacts is granted
        // as well.
        for (int title : new int[]{R.string.permission_title_call_log, R.string.permission_title_contact}) {
            assertFalse(name.getBinding().action.isEnabled() || main.findViewById(R.id.gerarBackup).isEnabled());
            ((CheckListItem) main.findViewById(title)).getBinding().action.performClick();
            grantLastRequest(main);
        }
        assertTrue(name.getBinding().action.isEnabled() && main.findViewById(R.id.gerarBackup).isEnabled());
        assertTrue(((CheckListItem) main.findViewById(R.string.select_contactos)).getBinding().action.isEnabled());
    }

    @Test
    public void newBackupSavesSelectedCallsWithNamesAndOpensPreviewThatRenames() throws Exception {
        Device.grantAll();
        // Ana owns +351912345678 and two of the three calls use that number, so a backup limited
        // to her gives two entries and the 934567890 call is left out.
        Device.addContact("Ana", "+351912345678", false, 0);
        Device.addCall("+351912345678", null, 1, 1600000000000L, 64);
        Device.addCall("934567890", null, 2, 1600000600000L, 12);
        Device.addCall("+351912345678", null, 3, 1600001200000L, 0);
        Activity_Main main = openBackups();
        shadowOf(main).clickMenuItem(R.id.action_new_backup);
        idle();
        CheckListItem contacts = main.findViewById(R.string.select_contactos), name = main.findViewById(R.string.select_file_name);

        contacts.getBinding().action.performClick();
        Dialog select = dialogWith(R.id.cb_check_all);
        CheckBox all = select.findViewById(R.id.cb_check_all);
        // Check-all turns on only once the contact list has loaded, which needs polling rather
        // than a single idle.
        await(all::isChecked);
        all.performClick();
        // Unticking all leaves nothing chosen, and OK stays disabled with an empty selection.
        assertFalse(select.findViewById(R.id.ok).isEnabled());
        ((SearchView) select.findViewById(R.id.et_search)).setQuery("Ana", false);
        // With the search narrowed to Ana, check-all ticks only the filtered contact, so the
        // summary then reports one contact.
        all.performClick();
        select.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(main.getResources().getQuantityString(R.plurals.xContacts, 1, 1), contacts.getBinding().summary.getText().toString());

        name.getBinding().action.performClick();
        idle();
        Dialog nameDialog = dialogWith(R.id.fileName);
        EditText edit = nameDialog.findViewById(R.id.fileName);
        // The suggested name ends with the chosen contact's name, here _Ana.
        assertTrue(edit.getText().toString().endsWith("_Ana"));
        edit.setText("ab");
        idle();
        // A two-character name keeps OK disabled while the five-character calls is accepted and
        // becomes the row summary.
        assertFalse(nameDialog.findViewById(R.id.ok).isEnabled());
        edit.setText("calls");
        idle();
        nameDialog.findViewById(R.id.ok).performClick();
        assertEquals("calls", name.getBinding().summary.getText().toString());

        main.findViewById(R.id.gerarBackup).performClick();
        // Generating shows a progress dialog that shows its conclude layout only once saving ends,
        // so await polls for it before the file is read.
        Dialog progress = dialogWith(R.id.concludeLayout);
        await(() -> progress.findViewById(R.id.concludeLayout).isShown());
        File file = new File(dir, "calls.html");
        String html = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file is read back with ImportHtml to check its contents: only Ana's two calls, in
        // the same number form, plus an h2 header carrying her name.
        List<Call> saved = new ImportHtml().build(html);
        assertEquals(2, saved.size());
        assertEquals("+351912345678", saved.get(0).phoneNumber);
        assertEquals("+351912345678", saved.get(1).phoneNumber);
        assertTrue(html.contains("<h2>Ana</H2>"));

        progress.findViewById(R.id.confirm).performClick();
        idle();
        // Confirming on the progress dialog opens the preview for the new file, whose restore
        // button is hidden.
        View preview = previewView(main);
        assertEquals("calls.html", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.restore).getVisibility());
        preview.findViewById(R.id.backup).performClick();
        // The rename prompt's custom view is the EditText itself; the name is typed without
        // extension and .html is added, so the old file disappears and the preview closes.
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("renamed");
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(new File(dir, "renamed.html").exists());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void newBackupWithoutCallsClosesWithNoRecords() throws Exception {
        // With no calls in the log the progress dialog closes on its own, a no-records message is
        // shown, and the folder stays absent or empty.
        Device.grantAll();
        Activity_Main main = openBackups();
        shadowOf(main).clickMenuItem(R.id.action_new_backup);
        idle();
        main.findViewById(R.id.gerarBackup).performClick();
        Dialog progress = dialogWith(R.id.concludeLayout);
        await(() -> !progress.isShowing());
        assertNotNull(findText(main.getWindow().getDecorView(), main.getString(R.string.sem_resgistos)));
        assertFalse(dir.exists() && dir.list().length > 0);
    }

    @Test
    public void previewShowsPageRestoresIntoCallLogSharesAndDeletes() throws Exception {
        Device.grantAll();
        // Two calls in ascending date order, one with a name and one without, exported with
        // ExportHtml into a real backup file.
        List<Call> calls = Arrays.asList(new Call("+351912345678", "Ana", 1, new Date(1600000000000L), 64),
                new Call("934567890", null, 3, new Date(1600000600000L), 0));
        File file = write("saved", new ExportHtml(RuntimeEnvironment.getApplication(), calls, null).build());
        Activity_Main main = openBackups();
        row(main, "saved").findViewById(R.id.ivView).performClick();
        idle();
        View preview = previewView(main);
        assertEquals("saved.html", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        // The preview loads the file's HTML into the WebView through loadDataWithBaseURL, so the
        // second number must appear in the loaded data.
        assertTrue(shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("934567890"));

        preview.findViewById(R.id.restore).performClick();
        // Restore asks for confirmation, then imports in a dialog whose summary reports the count,
        // here 2.
        confirm();
        Dialog restore = dialogWith(R.id.concludeLayout);
        await(() -> restore.findViewById(R.id.concludeLayout).isShown());
        assertEquals(main.getString(R.string.x_registos_importados, 2), ((TextView) restore.findViewById(R.id.summary)).getText().toString());
        // Sorting by DATE lines the call log rows up with the calls list, which is already in
        // ascending date order, so each row can be compared field by field.
        try (Cursor c = main.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE)) {
            assertEquals(2, c.getCount());
            for (Call call : calls) {
                c.moveToNext();
                assertEquals(call.phoneNumber, c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)));
                assertEquals(call.callType, c.getInt(c.getColumnIndex(CallLog.Calls.TYPE)));
                assertEquals(call.callDayTime.getTime(), c.getLong(c.getColumnIndex(CallLog.Calls.DATE)));
                assertEquals(call.callDuration, c.getInt(c.getColumnIndex(CallLog.Calls.DURATION)));
            }
        }
        restore.findViewById(R.id.confirm).performClick();

        preview.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
        // Deleting from the preview, after confirmation, removes the file, closes the preview,
        // shows a success message and drops the row from the list.
        preview.findViewById(R.id.del).performClick();
        confirm();
        assertFalse(file.exists());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertNotNull(findText(main.getWindow().getDecorView(), main.getString(R.string.msg_log_apagado_com_sucesso)));
        assertNull(row(main, "saved"));

        // a file gone since its preview opened: nothing is imported and the dialog can be closed
        File gone = write("gone", "<html>1</html>");
        main.findViewById(R.id.navigation_backup).performClick();
        idle();
        row(main, "gone").findViewById(R.id.ivView).performClick();
        idle();
        // Deleted only after the preview has loaded it, so the restore that follows reads a
        // missing file.
        assertTrue(gone.delete());
        previewView(main).findViewById(R.id.restore).performClick();
        confirm();
        Dialog failed = dialogWith(R.id.concludeLayout);
        await(() -> failed.findViewById(R.id.close).isShown());
    }

    /**
     * Root view of the preview fragment; throws rather than returning null when no fragment is
     * tagged "dialog".
     */
    private static View previewView(Activity_Main main) {
        return ((FragmentCallBackupPreview) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    /**
     * Scans shown dialogs from newest to oldest and returns the first still showing that contains
     * the id, so a test can pick the progress dialog even when other dialogs exist; fails with an
     * AssertionError if none matches.
     */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        throw new AssertionError("no dialog");
    }

    /**
     * Assumes the latest dialog is an androidx AlertDialog, presses its positive button and
     * flushes the main looper so the confirmed action runs.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void grantLastRequest(Activity_Main main) {
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(req.requestedPermissions);
        // Answers the permission request with the same names and a results array of zeros; zero is
        // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[req.requestedPermissions.length]));
        idle();
    }

    private File write(String name, String html) throws Exception {
        File f = new File(dir, name + ".html");
        // Creates the backup folder if missing; an existing file of the same name is overwritten.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), html.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static Activity_Main openBackups() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        idle();
        main.findViewById(R.id.navigation_backup).performClick();
        idle();
        return main;
    }

    private static View row(Activity_Main main, String name) {
        ViewGroup list = main.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_main_text);
            // A row must match the name exactly and hold a view icon, which rules out the header;
            // null means the file has no row.
            if (t != null && t.getText().toString().equals(name) && list.getChildAt(i).findViewById(R.id.ivView) != null)
                return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; returns the first
     * match or null.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static void idle() {
        // Runs only what is already due on the main looper; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each advancing main-looper time by 100 ms and sleeping 20 ms for other
        // threads, about 4 s real and 20 s simulated, then asserts the condition.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
