/*
 * Shows a non-cancelable rating-options dialog with the app's name and icon, a close image button
 * and five buttons found by id, and reports which one was tapped through MyInterface_Rate. The int
 * constructor decodes the icon and passes it to the Bitmap constructor, which does all the work.
 * getViewButtons collects the buttons so that one shared handler can be attached in a loop, and
 * that handler dispatches on the view id. The show step casts the context to Activity, so the
 * context must be an Activity.
 */
package pt.lanretra.rentcomps.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.lanretra.rentcomps.R;

public class DialogOptionsRate {

    public DialogOptionsRate(final Context context, final String nameApp, final int iconId, final MyInterface_Rate rate){
        final Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);

        // Builds and shows the dialog on a separate instance through the Bitmap constructor.
        new DialogOptionsRate(context, nameApp, iconBitmap, rate);
    }



    public DialogOptionsRate(final Context context, final String nameApp, final Bitmap iconBitmap, final MyInterface_Rate listener) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_options_rate, null);
        dialog.setContentView(dialogView);

        final TextView tv_app_name = dialog.findViewById(R.id.tv_app_name);
        tv_app_name.setText(nameApp);

        final ImageView iv_app_icon = dialog.findViewById(R.id.iv_app_icon);
        iv_app_icon.setImageBitmap(iconBitmap);

        final ImageButton ib_close = dialog.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image button calls onClick_bt_close, the same callback as the bt_close
                // button in the loop, so both close paths look the same to the listener.
                if (listener != null) listener.onClick_bt_close();
                dialog.cancel();
            }
        });



        // Every button gets the same handler, which routes by view id. The dialog is cancelled
        // after any click, even for an id that matches no branch or when the listener is null.
        for (Button bt : getViewButtons(dialog)) {
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For example, a tap on bt_5stars has that id, reaches onClick_bt_5stars, and
                    // then falls through to the cancel below.
                    int id = v.getId();
                    if (listener != null) {
                        if (id == R.id.bt_0stars) {
                            listener.onClick_bt_0stars();
                        } else if (id == R.id.bt_5stars) {
                            listener.onClick_bt_5stars();
                        } else if (id == R.id.bt_ja_rated) {
                            listener.onClick_bt_ja_rated();
                        } else if (id == R.id.bt_othes_apps) {
                            listener.onClick_bt_othes_apps();
                        } else if (id == R.id.bt_close) {
                            listener.onClick_bt_close();
                        }
                    }

                    dialog.cancel();
                }
            });
        }


        // The cast throws ClassCastException if the context is not an Activity, and show() runs
        // only while the activity is not finishing.
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } catch(Exception e) {
            }
        }
    }

    /**
     * Returns the five buttons in a fixed order. The order does not affect routing, which goes by
     * id. A missing id would add null here, and setOnClickListener in the loop would then throw.
     */
    private List<Button> getViewButtons(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();

        buttons.add(dialog.findViewById(R.id.bt_5stars));
        buttons.add(dialog.findViewById(R.id.bt_0stars));
        buttons.add(dialog.findViewById(R.id.bt_ja_rated));
        buttons.add(dialog.findViewById(R.id.bt_othes_apps));
        buttons.add(dialog.findViewById(R.id.bt_close));

        return buttons;

    }
}
