/*
 * Wraps a subclass's content view in a shared dialog frame with a title, a close button and a
 * tappable background. onCreateView first asks the subclass for its content through
 * onCreateDialogView, then getDialogLayout nests it in the frame and wires the dismiss clicks.
 * onViewCreated then notifies the optional listener and fills the title from getTitle. onResume
 * stretches the dialog window to the full screen and makes its background transparent, so the
 * frame's own background view fills the screen.
 */
package pt.lanretra.call_log_clear.fragments.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import pt.lanretra.call_log_clear.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Null by default, which means no callback; it is set only through
     * setOnViewModelCreatedListener.
     */
    OnViewModelCreated onViewModelCreatedListener;


    protected  View getDialogLayout(LayoutInflater inflater, ViewGroup container, View dialogView) {
        // The frame is inflated before the content is added, because the content goes into its
        // fragContainer child. With attachToRoot true and a non-null container, inflate returns
        // the container rather than the frame, and the lookups below still find the frame's
        // children through it.
        View view = inflater.inflate(R.layout.layout_base_dialog, container, true);

        ((LinearLayout)view.findViewById(R.id.fragContainer)).addView(dialogView);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialogFragment.this.dismiss();
            }
        };

        view.findViewById(R.id.close).setOnClickListener(dismissListener);
        // The close button and any tap on the background share one listener that dismisses the
        // dialog.
        view.findViewById(R.id.background).setOnClickListener(dismissListener);
        // Swallows clicks so they don't reach the background and dismiss the dialog
        view.findViewById(R.id.dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass view must exist before the frame is built, since getDialogLayout adds it as
        // a child.
        View dialogView = onCreateDialogView(inflater, container, savedInstanceState);
        return getDialogLayout(inflater, container, dialogView);
    }

    protected abstract View onCreateDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);



    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Both dimensions are set to MATCH_PARENT so that taps outside the dialog land on the
        // frame's background view.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);

        // Remove o backgroud
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener runs before the title is set and receives this fragment once its view
        // exists.
        if (onViewModelCreatedListener != null){
            onViewModelCreatedListener.onViewModelCreated(this);
        }

        // A String is shown as is, an Integer is passed to setText(int) as a string resource id,
        // and null or any other type leaves the title untouched.
        Object title = getTitle();
        if (title != null) {
            if (title instanceof String)
                ((TextView)view.findViewById(R.id.tv_title)).setText((String)title);
            else if (title instanceof Integer)
                ((TextView)view.findViewById(R.id.tv_title)).setText((Integer)title);
        }
    }


    public interface OnViewModelCreated{
        void onViewModelCreated(BaseDialogFragment baseDialogFragment);
    }


    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    public void setOnViewModelCreatedListener(OnViewModelCreated onViewModelCreatedListener) {
        this.onViewModelCreatedListener = onViewModelCreatedListener;
    }


    /**
     * Subclasses override this to show a title; the default of null shows none.
     */
    protected Object getTitle() {
        return null; // String or Integer
    }

}
