/*
 * Shows a cancelable star-rating dialog. Its OK button sends ratings of three or more to
 * UtilsMarcket.raterApp and shows a thank-you toast for lower ratings. Either way, OK stores
 * dontshowagain as true in the rate_app preferences and reports true to the optional
 * LightRateInterface, while cancelling reports false. Both constructors only forward to
 * buildDialog, which builds and shows the dialog at once.
 */
package pt.lanretra.rentcomps.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import pt.lanretra.rentcomps.R;
import pt.lanretra.rentcomps.utils.UtilsMarcket;

public class DialogStarsSelectRate {

    public DialogStarsSelectRate(final Context context, final LightRateInterface rate) {
        buildDialog(context, rate);
    }

    public DialogStarsSelectRate(final Context context){
        buildDialog(context, null);
    }

    private void buildDialog(final Context context, final LightRateInterface rate) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable: back or an outside touch fires the cancel listener with false.
        dialog.setCancelable(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_exit_rate, null);
        dialog.setContentView(dialogView);

        final RatingBar rb = dialog.findViewById(R.id.ratingBar);
        rb.setMax(5);
        // A step of 1 keeps the rating at whole stars, so the OK check below always compares whole
        // numbers.
        rb.setStepSize(1);

        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                ratingBar.getNumStars();
            }

        });


        final Button bt_ok = dialog.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rating is read when OK is pressed. For example, 2.0 shows the toast and 3.0
                // calls raterApp.
                if(rb.getRating() >= 3){
                    //send for market the rate
                    UtilsMarcket.raterApp(context);
                }else{
                    Toast.makeText(context, "Thank You", Toast.LENGTH_SHORT).show();
                }

                // The flag is written whatever the rating, and commit writes it synchronously on
                // the click thread.
                SharedPreferences.Editor edit = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit();
                edit.putBoolean("dontshowagain", true);
                edit.commit();

                // dismiss() below does not fire the cancel listener, so after OK the callback gets
                // true alone.
                if (rate != null) rate.onTaskCompleted(true);

                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // This is the only path that reports false, and it writes no preference.
                if (rate != null) rate.onTaskCompleted(false);
            }
        });


        dialog.show();
    }

    //
    // Interface
    //
    public interface LightRateInterface{

        void onTaskCompleted(boolean voltaramAAvaliar);

    }



}
