/*
 * Robolectric tests of the library's screens, each driven against a launched Activity_Main: the
 * exit confirmation, the justification alert, the options popups, the menu image buttons, and the
 * simple, star and feedback rate dialogs. The tests find what they check through Robolectric's
 * shadows: the latest dialog, alert dialog or popup window, and the activities main started. A
 * click's posted work runs only after idle() drains the main looper. Rate state is kept in
 * RentPrefManager, so some steps reset a flag before the next case.
 */
package pt.lanretra.rentcomps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pt.lanretra.call_log_clear.Activity_Main;
import pt.lanretra.call_log_clear.Device;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.rentcomps.dialogs.DialogFeedbackRate;
import pt.lanretra.rentcomps.dialogs.DialogSimpleRate;
import pt.lanretra.rentcomps.dialogs.DialogStarsSelectRate;
import pt.lanretra.rentcomps.dialogs.MyInterface_JustificaAdPremio;
import pt.lanretra.rentcomps.utils.RentPrefManager;
import pt.lanretra.rentcomps.utils.itensMenu.ItensMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RentcompsTest {

    /**
     * Activity used as the context and host of every dialog and popup below.
     */
    private Activity_Main main;

    @Before
    public void setUp() {
        Device.install();
        AppPreferencias.init(RuntimeEnvironment.getApplication()).aceitouTermos(true);
        // Launched only after the terms are accepted in setUp.
        main = Device.launch();
    }

    @Test
    public void exitSureClosesOnlyOnCloseAndGivesTheAdContainer() {
        List<Boolean> closes = new ArrayList<>();
        List<LinearLayout> adViews = new ArrayList<>();
        // Records each close decision and each ad container the exit dialog hands out, in order.
        ExitSure.ExitSureInterface listener = new ExitSure.ExitSureInterface() {
            @Override
            public void onClickToClose(boolean isToClose) {
                closes.add(isToClose);
            }

            @Override
            public void toPutAdView(LinearLayout layout) {
                adViews.add(layout);
            }
        };
        ExitSure.showExitSureDialog(main, true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog passes its own ll_ad layout to toPutAdView, so the caller can place an ad
        // inside the dialog.
        assertSame(dialog.findViewById(R.id.ll_ad), adViews.get(0));
        // Keep only dismisses; onClickToClose must not be called.
        dialog.findViewById(R.id.bt_keep).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(closes.isEmpty());

        ExitSure.showExitSureDialog(main, true, listener);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), closes);

        // With false, no dialog is shown: the shown-dialog count stays the same, and
        // onClickToClose(true) is still reported at once.
        int shown = ShadowDialog.getShownDialogs().size();
        ExitSure.showExitSureDialog(main, false, listener);
        assertEquals(List.of(true, true), closes);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void justificationDialogShowsItsTexts() {
        // The interface has no abstract methods, so an empty body compiles.
        MyInterface_JustificaAdPremio listener = new MyInterface_JustificaAdPremio() {
        };
        JustificaAdPremio.showJustificaoDialog(main, "Premium", "Watch a video", "Watch", 1, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium", shadowOf(dialog).getTitle().toString());
        assertEquals("Watch a video", shadowOf(dialog).getMessage().toString());
        assertEquals("Watch", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // The resource-id overload must show the same texts as getString gives for those ids.
        JustificaAdPremio.showJustificaoDialog(main, R.string.exist_with_sure_title, R.string.more_apps, R.string.share, 1, listener);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.exist_with_sure_title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.more_apps), shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.share), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button closes the dialog once the main looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optionsPopupRowsRunTheirActions() {
        // The anchor is attached to the content view so the popup has a shown view to open from.
        CheckBox anchor = new CheckBox(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(anchor);
        // Checked here so the test can see that choosing a row unchecks the anchor.
        anchor.setChecked(true);
        MyOptionsPopupWindow.openPopup_2(anchor);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        // openPopup_2 gives four rows. Each row's id is the string id of its label, and child 1 of
        // the row is that label.
        assertEquals(4, rows.getChildCount());
        ViewGroup rate = (ViewGroup) rows.getChildAt(0);
        assertEquals(R.string.global_menu_rate, rate.getId());
        assertEquals(main.getString(R.string.global_menu_rate), ((TextView) rate.getChildAt(1)).getText().toString());
        // Rate closes the popup, unchecks the anchor, opens this package's store page and sets
        // dontShowAgain.
        rate.performClick();
        idle();
        assertFalse(popup.isShowing());
        assertFalse(anchor.isChecked());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(new RentPrefManager(main).dontShowAgain());

        MyOptionsPopupWindow.openPopup_2(anchor);
        // Once rated, the rate row is no longer built, so popupRow finds nothing.
        assertNull(popupRow(R.string.global_menu_rate));
        popupRow(R.string.share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser does. Its
        // text ends with the store link for this package.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));

        MyOptionsPopupWindow.openPopup(anchor);
        // openPopup builds three rows.
        assertEquals(3, ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildCount());
        popupRow(R.string.enviar_sugestao).performClick();
        // The suggestion row also wraps its intent, an ACTION_SENDTO with a mailto address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        MyOptionsPopupWindow.openPopup(anchor);
        popupRow(R.string.more_apps).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void menuItemsBecomeButtonsReportingIdAndState() {
        List<String> clicks = new ArrayList<>();
        LinearLayout buttons = ItensMenu.getImageButtonsList(main, pt.lanretra.call_log_clear.R.menu.activity_main2_drawer, 40, 5,
                (id, status) -> clicks.add(main.getResources().getResourceEntryName(id) + "=" + status));
        // The four menu items become four buttons: the first is a ToggleButton and the others are
        // ImageButtons.
        assertEquals(4, buttons.getChildCount());
        ToggleButton toggle = (ToggleButton) buttons.getChildAt(0);
        assertEquals(pt.lanretra.call_log_clear.R.id.navigation_privacy_policy, toggle.getId());
        assertTrue(buttons.getChildAt(1) instanceof ImageButton);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) buttons.getChildAt(1).getLayoutParams();
        assertEquals(80, lp.width);
        assertEquals(10, lp.leftMargin);
        // The listener gets the item id and a state. Two clicks on the toggle report true, then
        // false; a plain button reports true.
        toggle.performClick();
        toggle.performClick();
        buttons.getChildAt(2).performClick();
        assertEquals(List.of("navigation_privacy_policy=true", "navigation_privacy_policy=false", "nav_share=true"), clicks);

        FrameLayout menu = new FrameLayout(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(menu);
        // addButtons puts the button row first in the container and starts an entry animation.
        ItensMenu.addButtons(main, menu, buttons);
        assertSame(buttons, menu.getChildAt(0));
        assertNotNull(menu.getAnimation());
        // delButtons leaves the row in place until the to_dir_sai exit animation's length has
        // passed, then removes it.
        ItensMenu.delButtons(main, menu);
        assertEquals(1, menu.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AnimationUtils.loadAnimation(main, R.anim.to_dir_sai).getDuration()));
        assertEquals(0, menu.getChildCount());
        // shown again before the exit animation ends: the buttons stay
        ItensMenu.addButtons(main, menu, buttons);
        ItensMenu.delButtons(main, menu);
        ItensMenu.addButtons(main, menu, buttons);
        // Two seconds is enough for the exit animation to run out; the row must still be there
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(buttons, menu.getChildAt(0));
    }

    @Test
    public void simpleRateShowsOnceADayUntilAChoiceStopsIt() {
        RentPrefManager prefs = new RentPrefManager(main);
        // show returns true when it displays the alert and false when it does not. A second call
        // on the same day shows nothing.
        assertTrue(DialogSimpleRate.show(main));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.simples_rate_title), shadowOf(dialog).getTitle().toString());
        assertFalse(DialogSimpleRate.show(main));

        // Storing an earlier day makes the next call show the alert again.
        prefs.alreadyShowedDialogSimpleRateInDay("01-01-2000");
        assertTrue(DialogSimpleRate.show(main));
        // The negative choice stops the alert for good: even an earlier stored day no longer
        // brings it back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        prefs.alreadyShowedDialogSimpleRateInDay("01-01-2000");
        assertFalse(DialogSimpleRate.show(main));

        // Clearing the already-shown flag turns the alert back on, so the positive choice can be
        // checked.
        prefs.alreadyShowedDialogSimpleRate(false);
        assertTrue(DialogSimpleRate.show(main));
        // The positive choice opens this package's store page and also stops the alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        prefs.alreadyShowedDialogSimpleRateInDay("01-01-2000");
        assertFalse(DialogSimpleRate.show(main));
    }

    @Test
    public void starsRateOpensStoreFromThreeStarsAndStopsPrompts() {
        List<Boolean> results = new ArrayList<>();
        // Building the dialog shows it; the callback receives the result of the choice.
        new DialogStarsSelectRate(main, results::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(true), results);

        // dontShowAgain is cleared so that its being set by the three-star choice can be checked.
        new RentPrefManager(main).dontShowAgain(false);
        new DialogStarsSelectRate(main);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(new RentPrefManager(main).dontShowAgain());
        assertFalse(DialogSimpleRate.show(main));
    }

    @Test
    public void feedbackReportsSendAndClose() {
        List<String> events = new ArrayList<>();
        DialogFeedbackRate.MyInterface_Feedback listener = new DialogFeedbackRate.MyInterface_Feedback() {
            @Override
            public void onClick_bt_close() {
                events.add("close");
            }

            @Override
            public void onClick_bt_sendFeedback(String feedback) {
                events.add("send:" + feedback);
            }
        };
        // The app name and icon passed in are shown at the top of the dialog.
        new DialogFeedbackRate(main, "Cleaner", main.getApplicationInfo().icon, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cleaner", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.ed_feedback)).setText("more colours");
        // Send hands the typed text to the listener and closes the dialog.
        dialog.findViewById(R.id.bt_feedback).performClick();
        assertFalse(dialog.isShowing());

        new DialogFeedbackRate(main, "Cleaner", main.getApplicationInfo().icon, listener);
        dialog = ShadowDialog.getLatestDialog();
        // Close reports its own event and closes the dialog; the list checks both events in order.
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("send:more colours", "close"), events);
    }

    /**
     * Finds a row of the latest popup by its id, or null when that popup has no such row.
     */
    private View popupRow(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
