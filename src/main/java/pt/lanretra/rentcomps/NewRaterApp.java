/*
 * Decides whether to prompt for an app rating from counters in RentPrefManager and, if so, opens
 * DialogOptionsRate, whose buttons lead to the store, to a feedback dialog, or to suppressing
 * future prompts. The public showRateDialog counts each call as a launch and records the
 * first-launch time. It opens the dialog only once both the count and the day thresholds pass. The
 * optional RateInterface receives "LATER", "AVALIOU" or "NEVER". It is not called at all when a
 * threshold is not yet met or when the other-apps button is used.
 */
package pt.lanretra.rentcomps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pt.lanretra.rentcomps.dialogs.DialogFeedbackRate;
import pt.lanretra.rentcomps.dialogs.DialogOptionsRate;
import pt.lanretra.rentcomps.dialogs.MyInterface_Rate;
import pt.lanretra.rentcomps.utils.RentPrefManager;
import pt.lanretra.rentcomps.utils.UtilsMarcket;

/**
 * Extends UtilsMarcket so that getApplicationName and openMyStore can be called unqualified.
 */
public class NewRaterApp extends UtilsMarcket {

    public interface RateInterface {
        void onTaskCompleted(String action);
    }


    /**
     * Zero, so the day condition passes as soon as the first-launch time is stored. The product is
     * computed in int milliseconds, which holds only up to 24 days (24 × 86,400,000 =
     * 2,073,600,000).
     */
    private final int DAYS_UNTIL_PROMPT = 0;
    /**
     * With 2, the first counted call only stores the count and the second opens the dialog; every
     * later call opens it again until the dont-show flag is set.
     */
    private int LAUNCH_UNTIL_PROMPT = 2;
    RateInterface rateInterface;
    RentPrefManager prefs;
    private Context context;

    public NewRaterApp(Context context) {
        this.context = context;
    }


    private static NewRaterApp instance;

    // always builds a new instance so the given context is the one used
    public static NewRaterApp getInstance(Context context) {
        instance = new NewRaterApp(context);
        return instance;
    }

    /**
     * Show the rate dialog if the criteria is satisfied
     */
    public void showRateDialog() {

        // Uses the application name and no listener, so the outcome is not reported anywhere.
        showRateDialog(getApplicationName(context), null);
    }

    /**
     * Show the rate dialog if the criteria is satisfied
     * @param appName set another appName
     * @param rateInterface set to check when finishing
     */
    public void showRateDialog(String appName, RateInterface rateInterface) {
        this.rateInterface = rateInterface;
        prefs = new RentPrefManager(context);

        // Once prompts are suppressed, the counter stops growing and the listener is told LATER,
        // the same as closing the dialog.
        if (prefs.dontShowAgain()) {

            if (this.rateInterface != null) {
                this.rateInterface.onTaskCompleted("LATER");
            }
            return;
        }

        // Increment launch counter
        long launchCount = prefs.launchCount() + 1;
        // Counts calls to this method rather than process starts, so two calls in one session
        // count as two.
        prefs.launchCount(launchCount);

        // Get date of first launch
        Long dateFirstLaunch = prefs.dateFirstLaunch();

        // Zero marks an unset date, so the first call stores the current time.
        if (dateFirstLaunch == 0l) {
            dateFirstLaunch = System.currentTimeMillis();
            prefs.dateFirstLaunch(dateFirstLaunch);
        }

        // Wait at least n days before opening
        if (launchCount >= LAUNCH_UNTIL_PROMPT) {
            if (System.currentTimeMillis() >= dateFirstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(context, appName, prefs);
            }
        }

    }

    /**
     * Show the rate dialog
     * @param context
     * @param appName
     * @param prefs
     */
    private void showRateDialog(final Context context, final String appName,
                                final RentPrefManager prefs) {
        new DialogOptionsRate(context, appName,
                context.getApplicationInfo().icon, new MyInterface_Rate() {

            @Override
            public void onClick_bt_5stars() {
                // The flag is set before starting the store activity, so the prompt stays
                // suppressed whatever happens after.
                prefs.dontShowAgain(true);

                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));

                if (rateInterface != null) {
                    rateInterface.onTaskCompleted("AVALIOU");
                }
            }

            @Override
            public void onClick_bt_othes_apps() {
                // Neither the flag nor the listener is touched, so the rate dialog appears again
                // on the next qualifying call.
                openMyStore(context);
            }

            @Override
            public void onClick_bt_0stars() {
                // Zero stars leads to a feedback dialog; both of its buttons suppress prompts and
                // report NEVER.
                new DialogFeedbackRate(context, appName, context.getApplicationInfo().icon,
                        new DialogFeedbackRate.MyInterface_Feedback() {
                            @Override
                            public void onClick_bt_sendFeedback(String feedback) {
                                prefs.dontShowAgain(true);
                                if (rateInterface != null) {
                                    rateInterface.onTaskCompleted("NEVER");
                                }
                            }

                            @Override
                            public void onClick_bt_close() {
                                // Closing the feedback dialog still suppresses further prompts, and
                                // the app was not rated.
                                prefs.dontShowAgain(true);
                                if (rateInterface != null) {
                                    rateInterface.onTaskCompleted("NEVER");
                                }
                            }
                        });
            }

            @Override
            public void onClick_bt_ja_rated() {
                // Already rated is reported as NEVER, with prompts suppressed.
                prefs.dontShowAgain(true);
                if (rateInterface != null) {
                    rateInterface.onTaskCompleted("NEVER");
                }
            }

            @Override
            public void onClick_bt_close() {
                // Closing only reports LATER; the launch count is already past the threshold, so
                // the next call shows the dialog again.
                if (rateInterface != null) {
                    rateInterface.onTaskCompleted("LATER");
                }
            }
        });
    }

}
