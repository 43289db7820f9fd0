/*
 * Runs caller-supplied work. doInBackground hands the task itself to MainListener.doAction on the
 * background thread, and onPostExecute closes any loading indicator and then calls onFinish on the
 * UI thread. Because the task is passed in, the action can report progress through updateProgress.
 */
package pt.lanretra.call_log_clear.tasks;

import android.content.Context;

import pt.lanretra.call_log_clear.dialogs.loading.ILoading;

public class UniversalTask extends BaseLoadingTask {
    private MainListener listner;

    public UniversalTask(Context context, Integer typeLoading, MainListener listner) {
        super(context, typeLoading);
        this.listner = listner;
    }

    public UniversalTask(Context context, ILoading loading, MainListener listner) {
        super(context, loading);
        this.listner = listner;
    }

    public UniversalTask(Context context, MainListener listner) {
        // LOADING_NONE matches no case in init, so this constructor shows no indicator.
        super(context, LOADING_NONE);
        this.listner = listner;
    }

    @Override
    protected String doInBackground(String... strings) {
        listner.doAction(this);
        return null;
    }

    @Override
    protected void onPostExecute(String unused) {
        super.onPostExecute(unused);
        listner.onFinish();
    }

    public interface MainListener {
        void doAction(UniversalTask task);
        void onFinish();
    }
}
