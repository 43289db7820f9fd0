/*
 * Wraps an Android Dialog in a shared frame layout that subclasses fill: they supply the content
 * through onCreateDialogView and the title through getTitle, and may override the margins and
 * whether the close button shows. show() always calls build() first. build() inflates the frame,
 * makes the close button dismiss the dialog, pads the frame and the inner container, adds the
 * subclass view and then applies the close-button and title hooks. showCloseButton, setTitle and
 * setOnClickCloseListener work on dialogLayoutContainer, which is null until build() has run.
 */
package pt.lanretra.call_log_clear.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import pt.lanretra.call_log_clear.R;

public abstract class DialogBase {

    private Dialog mDialog = null;
    private View dialogLayoutContainer;
    private Context context;

    public DialogBase(Context context) {
        this.context = context;
        this.mDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        // The colour is ARGB, so the window behind the frame is black at alpha 0x88 out of 0xFF,
        // which makes it semi-transparent.
        this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x88000000));
    }


    protected void build() {
        LayoutInflater inflater = mDialog.getLayoutInflater();
        mDialog.setCancelable(true);
        dialogLayoutContainer = inflater.inflate(R.layout.layout_base_dialog, null, false);

        setOnClickCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        // The margins are in dp and density turns them into pixels; for example, a margin of 8 at
        // density 2.0 gives 16 px, and the int cast drops any fraction.
        final float scale = getContext().getResources().getDisplayMetrics().density;

        dialogLayoutContainer.findViewById(R.id.background).setPadding((int) (getMarginOut() * scale), (int) (getMarginOut() * scale), (int) (getMarginOut() * scale), (int) (getMarginOut() * scale));
        LinearLayout ll = dialogLayoutContainer.findViewById(R.id.fragContainer);
        ll.setPadding((int) (getMarginIn() * scale), (int) (getMarginIn() * scale), (int) (getMarginIn() * scale), (int) (getMarginIn() * scale));
        ll.addView(onCreateDialogView(inflater, ll));
        mDialog.setContentView(dialogLayoutContainer);

        // These run after setContentView and read the subclass hooks again on every build.
        showCloseButton(!hideCloseButton());
        setTitle(getTitle());
    }

    protected abstract View onCreateDialogView(LayoutInflater inflater, ViewGroup container);

    protected int getMarginIn() {
        return 0;
    }

    protected int getMarginOut() {
        return 0;
    }

    public void showCloseButton(boolean show) {
        dialogLayoutContainer.findViewById(R.id.close).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A String is shown as literal text and an Integer is used as a string resource id; null or
     * any other type leaves the title as it was.
     */
    public void setTitle(Object title) {
        if (title != null) {
            if (title instanceof String) {
                ((TextView) dialogLayoutContainer.findViewById(R.id.tv_title)).setText((String) title);
            } else if (title instanceof Integer) {
                ((TextView) dialogLayoutContainer.findViewById(R.id.tv_title)).setText((int) title);
            }
        }
    }



    protected abstract Object getTitle();

    protected boolean hideCloseButton() {
        return false;
    }

    public void setOnClickCloseListener(View.OnClickListener listener) {
        dialogLayoutContainer.findViewById(R.id.close).setOnClickListener(listener);
    }

    /**
     * Each call rebuilds the frame and content, so they replace whatever an earlier show created.
     */
    protected void show() {
        build();
        getDialog().show();
    }

    protected void dismiss() {
        getDialog().dismiss();
    }


    public Dialog getDialog() {
        return mDialog;
    }

    public Context getContext() {
        return context;
    }
}
