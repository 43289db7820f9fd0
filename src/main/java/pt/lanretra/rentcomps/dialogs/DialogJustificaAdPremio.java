package pt.lanretra.rentcomps.dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows why a premium feature asks for something in return: the title, the message and one button
 * with the given text, which closes the dialog.
 */
public class DialogJustificaAdPremio {

    public DialogJustificaAdPremio(final Context context, String title, String msg, String butnMsg,
                                   int valorAdquire, final MyInterface_JustificaAdPremio listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(butnMsg, null);

        builder.create().show();
    }
}
