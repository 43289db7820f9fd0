/*
 * Shows a cancelable dialog with a ProgressBarView; the constructor displays it straight away.
 * Callers set the range with startProgressBar, then move the bar with setAtual on the UI thread or
 * with progressUpdate from any thread. While finishOverConclude is true, dismiss() does nothing
 * and the bar's finish callback closes the dialog.
 */
package pt.lanretra.call_log_clear.dialogs.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.views.ProgressBarView;

public class DialogLoadingProgress extends Dialog implements ILoading {

    private ProgressBarView progressBarView;
    private boolean finishOverConclude = false;

    public DialogLoadingProgress(Context context) {
        super(context, R.style.TransparentProgressDialog);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_progress_bar, null);
        this.setContentView(v);
        progressBarView = v.findViewById(R.id.progressBar);
        this.setCancelable(true);
        // The dialog is already visible before any range has been set on the bar.
        show();
    }

    public void startProgressBar(int valMin, int valMax) {
        progressBarView.setValMin(valMin);
        progressBarView.setValMax(valMax);
    }

    public void setAtual(int val) {
        progressBarView.setValAtual(val);
    }

    /**
     * While this is true, dismiss() returns without closing and the dialog closes when the bar
     * finishes. true attaches that finish listener to the bar and false removes it.
     */
    public void setFinishOverConclude(boolean finishOverConclude) {
        this.finishOverConclude = finishOverConclude;
        if (finishOverConclude)
            progressBarView.setOnFinishListener(new ProgressBarView.OnFinishListener() {
                @Override
                public void onFinish() {
                    // This calls the parent dismiss directly, because this class's own dismiss
                    // would refuse while finishOverConclude is true.
                    DialogLoadingProgress.super.dismiss();
                }
            });
        else
            progressBarView.setOnFinishListener(null);
    }

    @Override
    public void dismiss() {
        // The dialog closes only when it is showing and is not waiting for the bar to finish.
        if (super.isShowing() && !finishOverConclude) {
            super.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void progressUpdate(final Integer value) {
        // The bar's context must be an Activity or this cast throws; runOnUiThread moves the
        // update onto the UI thread.
        Activity act = (Activity) progressBarView.getContext();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null value moves the bar one step, for example from 4 to 5; any other value
                // becomes the current position.
                if (value == null)
                    progressBarView.setValAtual(progressBarView.getValAtual() + 1);
                else
                    progressBarView.setValAtual(value);
            }
        });
    }
}
