/*
 * Robolectric tests of the rule list editor opened from settings: it shows the black list rules
 * stored through DbDataLayer, deletes selected rules, switches with ib_back to a contact picker
 * whose picks become rules, accepts numbers typed by hand with length and duplicate checks, and
 * keeps the white list shown when the activity is recreated. setUp seeds three contacts and a
 * DbDataLayer that the tests use both to seed rules and to check what the screen saved. Loading
 * finishes after the click, so waitFor polls the view state.
 */
package pt.lanretra.call_log_clear.fragments;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.entities.Rule;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DbDataLayer rules;
    /**
     * Contact ids returned by Device.addContact, cast to int as the rules take them.
     */
    private int ana, bob, carl;

    @Before
    public void setUp() {
        Device.install();
        Device.grantAll();
        ana = (int) Device.addContact("Ana", "912345678", false, 0);
        bob = (int) Device.addContact("Bob", "923456789", false, 0);
        carl = (int) Device.addContact("Carl", "934567890", false, 0);
        rules = new DbDataLayer(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of flushing the main looper and sleeping 50 ms, about 5 s; the last
        // idle handles UI posted right as the condition turned true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static View row(View view, int i) {
        return ((ViewGroup) view.findViewById(R.id.lv_details)).getChildAt(i);
    }

    private static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = view.findViewById(R.id.lv_details);
        // A hidden list reads as empty, so an empty result also covers the no-records state.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_main_text)).getText().toString());
        }
        return texts;
    }

    /** Settings, "select list" (black list), the list loaded. */
    private static View openBlackList() throws InterruptedException {
        Activity_Main main = SettingsTest.openSettings();
        main.findViewById(R.id.bt_selectList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = main.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        // Waits for either rows or the no-records label, so it returns for an empty rule list too.
        waitFor(() -> !shown(view).isEmpty() || view.findViewById(R.id.tv_sem_registos).getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void listsRulesDeletesSelectedAndAddsPickedContacts() throws InterruptedException {
        rules.addRule(new Rule(ana, "", 0));
        rules.addRule(new Rule(-1, "961111111", 0, 1));
        // Carl's rule is built with type 1 and is left out, so only the two type-0 rules show, the
        // number-only one first.
        rules.addRule(new Rule(carl, "", 1));
        View view = openBlackList();
        assertEquals(List.of("961111111", "Ana"), shown(view));

        // Selecting Ana and deleting leaves only the number rule, both on screen and in the store.
        row(view, 1).performClick();
        view.findViewById(R.id.ib_del).performClick();
        waitFor(() -> shown(view).equals(List.of("961111111")));
        assertEquals(1, rules.getAllRulesOfType(0).size());

        // ib_back switches to the contact picker listing all three contacts; the search narrows it
        // to Bob, and pressing ib_back again saves the pick as a type-0 rule.
        view.findViewById(R.id.ib_back).performClick();
        waitFor(() -> shown(view).equals(List.of("Ana", "Bob", "Carl")));
        ((SearchView) view.findViewById(R.id.et_search)).setQuery("Bo", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Bob"), shown(view));
        row(view, 0).performClick();
        view.findViewById(R.id.ib_back).performClick();
        waitFor(() -> rules.checkIfContactIs(bob, 0) != null);
        assertEquals(2, rules.getAllRulesOfType(0).size());
    }

    private static String insert(View view, String number) {
        view.findViewById(R.id.ib_plus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_number_phone)).setText(number);
        dialog.findViewById(R.id.bt_insert).performClick();
        // Reads the latest toast's custom text, which is the result message of this insert.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void numberByHandNeedsFiveToFourteenCharsAndNoDuplicate() throws InterruptedException {
        View view = openBlackList();
        view.findViewById(R.id.ib_back).performClick();
        waitFor(() -> shown(view).size() == 3);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ib_plus).getVisibility());

        // Worked bounds: 4 and 15 characters are rejected, 5 (96111) and 14 (96222222222222) are
        // accepted.
        assertEquals(app.getString(R.string.insert_number_invalid), insert(view, "1234"));
        assertEquals(app.getString(R.string.insert_number_invalid), insert(view, "123456789012345"));
        assertEquals(app.getString(R.string.insert_number_successs, "96111"), insert(view, "96111"));
        // A number matching no contact is stored with contact id -1.
        assertEquals(-1, rules.getRuleByNumberPhone("96111").id_contacto);
        assertEquals(app.getString(R.string.insert_number_ja_existe, "96111"), insert(view, "96111"));
        // +351912345678 matches Ana's stored 912345678, so the message uses her name and the rule
        // is saved with her contact id and type 0, found by her stored number; entering 912345678
        // then counts as a duplicate.
        assertEquals(app.getString(R.string.insert_number_successs, "Ana"), insert(view, "+351912345678"));
        Rule byContact = rules.getRuleByNumberPhone("912345678");
        assertEquals(ana, byContact.id_contacto);
        assertEquals(0, byContact.type_rule);
        assertEquals(app.getString(R.string.insert_number_ja_existe, "Ana"), insert(view, "912345678"));
        assertEquals(app.getString(R.string.insert_number_successs, "96222222222222"), insert(view, "96222222222222"));
        assertTrue(rules.getRuleByNumberPhone("96222222222222").id_contacto < -1);
        insert(view, "0961111");
        // The leading zero is kept in the stored number.
        assertEquals("0961111", rules.getRuleByNumberPhone("0961111").phone_number);
    }

    @Test
    public void whiteListStaysTheListShownWhenTheScreenIsRecreated() {
        AppPreferencias.init(app).aceitouTermos(true);
        // Set to 1 before the activity starts; the list opened from settings must then keep the
        // white list title after recreate rebuilds the activity and restores the tagged fragment.
        AppPreferencias.getInstance().autoRemoveLogs_type(1);
        AdMobUtils.init(app);
        ActivityController<Activity_Main> screen = Robolectric.buildActivity(Activity_Main.class).setup();
        screen.get().findViewById(R.id.navigation_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.bt_selectList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen.get().getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        assertEquals(app.getString(R.string.definir_lista_branca), ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }
}
