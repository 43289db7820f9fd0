/*
 * Builds and shows, all in the constructor, a dialog without a title and with a transparent window
 * background, from the dialog_exist_with_sure layout. The instance keeps no state of its own. The
 * listener must be non-null, since both buttons and the ad step call it.
 */
package pt.lanretra.rentcomps.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import pt.lanretra.rentcomps.R;

/**
 * Asks whether to leave. Close and keep each dismiss the dialog before calling the listener; the
 * ad container is handed to toPutAdView before the dialog shows.
 */
public class DialogExistWithSure {

    public DialogExistWithSure(final Context context, final MyInterface_ExistWithSure listener) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android needs requestWindowFeature before setContentView, so this call has to stay above
        // the content being set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout_ attributes are not applied; the dialog window
        // sizes the content.
        final View dialogView = inflater.inflate(R.layout.dialog_exist_with_sure, null);
        dialog.setContentView(dialogView);

        final Button bt_close = dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickClose();
            }
        });

        final Button bt_keep = dialog.findViewById(R.id.bt_keep);
        bt_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClickKeep();
            }
        });

        final LinearLayout ll_ad = dialog.findViewById(R.id.ll_ad);
        // This runs synchronously before show, so whatever the listener puts into ll_ad is already
        // there when the dialog first appears.
        listener.toPutAdView(ll_ad);

        dialog.show();
    }


    //
    // Interface - listener
    //
    public interface MyInterface_ExistWithSure {

        void onClickClose();

        void onClickKeep();

        void toPutAdView(LinearLayout layoutParent);
    }
}
