/*
 * Shows a non-cancelable, untitled custom dialog with the app's name and icon, a close image
 * button and a send button that reads a text field. Both constructors end in the Bitmap one, which
 * builds and shows the dialog at once, so the caller only supplies a context, a name, an icon and
 * an optional listener. Each button click notifies the listener, if there is one, and then cancels
 * the dialog.
 */
package pt.lanretra.rentcomps.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import pt.lanretra.rentcomps.R;

/**
 * Dialog feedback/review
 *
 */
public class DialogFeedbackRate {

    public DialogFeedbackRate(final Context context, final String nameApp, final int iconId, final MyInterface_Feedback listener){
        // Decodes the resource into a Bitmap and hands it to the Bitmap constructor, which runs on
        // a separate instance where all building and showing happen.
        final Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);

        new DialogFeedbackRate(context, nameApp, iconBitmap, listener);
    }

    public DialogFeedbackRate(final Context context, final String nameApp, final Bitmap iconBitmap, final MyInterface_Feedback listener) {

        final Dialog dialog = new Dialog(context);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView below, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches do nothing, and the close and send buttons
        // are the shown ways to close it.
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_feedback_rate, null);
        dialog.setContentView(dialogView);

        final TextView tv_app_name = dialog.findViewById(R.id.tv_app_name);
        tv_app_name.setText(nameApp);

        final ImageView iv_app_icon = dialog.findViewById(R.id.iv_app_icon);
        iv_app_icon.setImageBitmap(iconBitmap);


        final ImageButton ib_close = dialog.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick_bt_close();
                dialog.cancel();
            }
        });

        final Button bt_feedback = dialog.findViewById(R.id.bt_feedback);
        bt_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText feedback_text_field = dialog.findViewById(R.id.ed_feedback);
                // The text is read when the button is clicked, so the listener gets whatever is
                // typed at that moment, which may be an empty string.
                String feedback = feedback_text_field.getText().toString();

                enviarFeedback(context, feedback);

                if (listener != null) {
                    listener.onClick_bt_sendFeedback(feedback);
                }
                dialog.cancel();
            }
        });


        dialog.show();
    }


    private void enviarFeedback(Context context, String feedback) {

    }


    //
    // Interface - listener
    //
    public interface MyInterface_Feedback{

        void onClick_bt_close();

        void onClick_bt_sendFeedback(String feedback);
    }
}
