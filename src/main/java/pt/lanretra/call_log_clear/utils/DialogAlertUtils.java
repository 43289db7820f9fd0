/*
 * Shows AlertDialogs built from a message resource. The ConfirmationListner is called only when
 * the positive button is pressed; any other way of closing just closes the dialog. Each method
 * returns the dialog already shown, so the caller can dismiss it later.
 */
package pt.lanretra.call_log_clear.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogAlertUtils {

    public interface ConfirmationListner{
        void onConfirmationListner();
    }

    public static AlertDialog showConfirmation(Context context, int msg, ConfirmationListner listener){
        // Uses the platform yes and no string resources as button labels.
        return showConfirmation(context, msg, android.R.string.yes, android.R.string.no, listener);
    }
    public static AlertDialog showConfirmation(Context context, int msg, int yes, int no,  ConfirmationListner listener){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // A null listener is allowed; pressing the positive button then only closes
                    // the dialog.
                    case DialogInterface.BUTTON_POSITIVE: if(listener != null) listener.onConfirmationListner();   break;
                    case DialogInterface.BUTTON_NEGATIVE: break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // show() builds and displays at once, so this must run on the UI thread with a context
        // able to host a dialog.
        return builder.setMessage(msg).setPositiveButton(yes, dialogClickListener)
                .setNegativeButton(no, dialogClickListener).show();
    }

    public static AlertDialog showConclusion(Context context, int msg, ConfirmationListner listener){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE: if(listener != null) listener.onConfirmationListner();   break;
                    case DialogInterface.BUTTON_NEGATIVE: break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The single button uses the literal label OK rather than a string resource, and no
        // negative button is added.
        return builder.setMessage(msg).setPositiveButton("OK", dialogClickListener).show();
    }
}
