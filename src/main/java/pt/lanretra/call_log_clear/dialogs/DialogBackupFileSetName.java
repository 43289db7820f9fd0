/*
 * Asks the user for the backup file's name in a dialog prefilled with a suggested name. The layout
 * is inflated through data binding, with the name bound into it, and the ok button passes the
 * edited text to OnConcludeListener before dismissing.
 */
package pt.lanretra.call_log_clear.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.databinding.DialogNameFileBinding;
import pt.lanretra.call_log_clear.dialogs.base.DialogBase;

public class DialogBackupFileSetName extends DialogBase {

    private OnConcludeListener listener;
    private String fileName;
    private DialogNameFileBinding binding;

    public DialogBackupFileSetName(Context context, String fileName, OnConcludeListener listener) {
        super(context);
        this.listener = listener;
        // Both fields are set before show(), since creating the view reads fileName and the ok
        // handler uses the listener.
        this.fileName = fileName;

        // show() runs DialogBase.build(), which makes the dialog cancelable again, and the close
        // button dismisses it without onConclude.
        getDialog().setCancelable(false);

        show();
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.select_file_name);
    }

    @Override
    protected View onCreateDialogView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_name_file, container, false);
        // Prefills the name field through the binding with the suggested name.
        binding.setNameFile(fileName);
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed exactly as typed, so an empty or unchanged name also reaches
                // the listener.
                listener.onConclude(binding.fileName.getText().toString());
                getDialog().dismiss();
            }
        });

        return binding.getRoot();
    }

    public interface OnConcludeListener {
        void onConclude(String name);
    }
}
