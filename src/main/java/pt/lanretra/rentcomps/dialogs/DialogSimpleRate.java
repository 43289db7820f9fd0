/*
 * Shows a standard AlertDialog asking the user to rate the app, gated by RentPrefManager flags and
 * by a stored day string so it appears at most once per day. show returns false when a flag or
 * today's date blocks it, and true once the dialog is shown. The positive button calls
 * UtilsMarcket.raterApp, the negative one sets alreadyShowedDialogSimpleRate, and the neutral one
 * opens DialogFeedbackRate with the app's icon. Each of these three buttons sets a flag that is
 * checked at the start of show.
 */
package pt.lanretra.rentcomps.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.utils.RentPrefManager;
import pt.lanretra.rentcomps.utils.UtilsMarcket;

public class DialogSimpleRate {

    public final static int DEFAULT_THEME = R.style.alertDialog;

    public static boolean show(final Context context) {
        return show(context, null);
    }

    public static boolean show(final Context context, final Integer theme) {

        final RentPrefManager prefManagerDialog = new RentPrefManager(context);

        // Only the day is kept, so two calls on the same day give equal strings and the second
        // call returns false.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String dateStr = formatter.format(new Date());


        if (prefManagerDialog.dontShowAgain()
                || prefManagerDialog.alreadyShowedDialogSimpleRate()
                || dateStr.equals(prefManagerDialog.alreadyShowedDialogSimpleRateInDay())) {
            return false;
        }

        // Today is stored before the dialog is built, so the day counts as used even if the user
        // closes the dialog without pressing a button.
        prefManagerDialog.alreadyShowedDialogSimpleRateInDay(dateStr);

        String appName;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        //get the app name from its label
        appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);



        AlertDialog.Builder builder;
        // A null theme builds the dialog with the context's default alert theme.
        if (theme == null) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, theme);
        }

        builder.setTitle(R.string.simples_rate_title);
        builder.setIcon(R.drawable.ic_play_store);
        builder.setMessage( context.getString(R.string.simples_rate_give_it_5_stars_text, appName) );


        builder.setPositiveButton(R.string.simples_rate_5_stars, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UtilsMarcket.raterApp(context);
                prefManagerDialog.dontShowAgain(true);
            }
        });

        builder.setNegativeButton(R.string.simples_rate_no_thanks, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                prefManagerDialog.alreadyShowedDialogSimpleRate(true);
            }
        });


        builder.setNeutralButton(R.string.simples_rate_i_hate_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Passes the launcher icon id, so the feedback dialog goes through its int
                // constructor and decodes the icon with BitmapFactory. appName can be used here
                // because it is assigned once and is effectively final.
                new DialogFeedbackRate(context, appName, context.getApplicationInfo().icon, new DialogFeedbackRate.MyInterface_Feedback() {
                    @Override
                    public void onClick_bt_close() {
                        //Empty
                    }

                    @Override
                    public void onClick_bt_sendFeedback(String text) {
                        //Empty
                    }
                });


                // Sets dontShowAgain, the same flag the positive button sets, rather than the flag
                // the negative button sets.
                prefManagerDialog.dontShowAgain(true);
            }
        });

        builder.create().show();

        return  true;
    }
}
