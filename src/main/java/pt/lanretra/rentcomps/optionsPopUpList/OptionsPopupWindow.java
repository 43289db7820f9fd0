package pt.lanretra.rentcomps.optionsPopUpList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import pt.lanretra.rentcomps.optionsPopUpList.entities.OptionsOfPopup;

/**
 * A popup list under the anchor, one row (icon + label) per option. Each row's view id is its
 * label's string resource id, so the click listener tells the rows apart by view.getId().
 */
public class OptionsPopupWindow {

    /**
     * A click on a row closes the popup and then hands the row to onClickListener. The dismiss
     * listener may be null.
     */
    public static void openPopup(View anchor, ArrayList<OptionsOfPopup> options,
                                 final View.OnClickListener onClickListener,
                                 PopupWindow.OnDismissListener onDismissListener) {
        Context context = anchor.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout llList = new LinearLayout(context);
        llList.setOrientation(LinearLayout.VERTICAL);

        final PopupWindow popupWindow = new PopupWindow(llList,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        for (OptionsOfPopup option : options) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
            row.setId(option.getStringRes());

            ImageView icon = new ImageView(context);
            icon.setImageResource(option.getDrawableRes());
            row.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));

            TextView label = new TextView(context);
            label.setText(option.getStringRes());
            label.setTextColor(Color.DKGRAY);
            label.setPadding((int) (16 * density), 0, 0, 0);
            row.addView(label);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    onClickListener.onClick(view);
                }
            });
            llList.addView(row);
        }

        // A background lets a touch outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setElevation(8 * density);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAsDropDown(anchor);
    }
}
