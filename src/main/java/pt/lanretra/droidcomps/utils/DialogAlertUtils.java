/*
 * Shows modal message dialogs from a string resource and reports a positive answer to a
 * ConfirmationListner callback. Each method builds its own click listener and attaches it to the
 * buttons. It then shows the dialog at once and returns it, so the caller can dismiss it.
 */
package pt.lanretra.droidcomps.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

public class DialogAlertUtils {

    /**
     * Callback run only when the user presses the positive button of a dialog.
     */
    public interface ConfirmationListner{
        void onConfirmationListner();
    }

    /**
     * Yes/No dialog: the listener runs only on Yes, and No just closes the dialog. A null listener
     * is allowed and makes Yes only close it too.
     */
    public static AlertDialog showConfirmation(final Context context, final @StringRes int messageResId, final ConfirmationListner listener){

        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which identifies the pressed button; AlertDialog dismisses itself after the
                // click in either case.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (listener != null){
                            listener.onConfirmationListner();
                        }

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:

                        break;
                }
            }
        };

        return new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.yes, dialogClickListener)
                .setNegativeButton(android.R.string.no, dialogClickListener)
                .show();

    }

    /**
     * Single OK button dialog; the listener runs on OK, but not when the dialog is cancelled with
     * Back or an outside touch, since cancelling does not invoke the click listener.
     */
    public static AlertDialog showConclusion(Context context, final @StringRes int messageResId, final ConfirmationListner listener){
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (listener != null){
                            listener.onConfirmationListner();
                        }

                        break;
                }
            }
        };

        // Only a positive button is set, so BUTTON_POSITIVE is the only case the click listener
        // needs to handle.
        return new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, dialogClickListener)
                .show();

    }




}
