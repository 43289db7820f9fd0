/*
 * Wraps an AsyncTask around an ILoading indicator. The indicator is shown in onPreExecute,
 * receives the first progress value in onProgressUpdate, and is dismissed in onPostExecute. It is
 * chosen either by a type constant or passed in ready-made. When there is no indicator, each of
 * these steps skips it. Subclasses override doInBackground with the real work.
 */
package pt.lanretra.call_log_clear.tasks;

import android.content.Context;
import android.os.AsyncTask;

import pt.lanretra.call_log_clear.dialogs.loading.DialogLoading;
import pt.lanretra.call_log_clear.dialogs.loading.DialogLoadingProgress;
import pt.lanretra.call_log_clear.dialogs.loading.ILoading;

public class BaseLoadingTask extends AsyncTask<String, Integer, String> {
    public static final int LOADING_NONE = 0;
    public static final int LOADING_TYPE_SIMPLE = 1;
    public static final int LOADING_TYPE_PROGRESS = 2;

    private ILoading loading = null;


    public BaseLoadingTask(Context context) {
        // This constructor always shows the simple dialog.
        init(context, LOADING_TYPE_SIMPLE);
    }

    public BaseLoadingTask(Context context, Integer typeLoading) {
        init(context, typeLoading);
    }

    public BaseLoadingTask(Context context, ILoading loading) {
        this.loading = loading;
    }

    /**
     * Any type other than simple or progress, including LOADING_NONE, matches no case and leaves
     * loading unchanged, which is null on first use, so no indicator appears.
     */
    public void init(Context context, Integer typeLoading){
        switch(typeLoading){
            case LOADING_TYPE_SIMPLE:   loading = new DialogLoading(context);               break;
            case LOADING_TYPE_PROGRESS: loading = new DialogLoadingProgress(context);       break;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(loading != null){
            loading.show();
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if(loading != null){
            // Empty or missing varargs still reach the indicator, as a null value, so it is told
            // of every update.
            if(progress != null && progress.length > 0) {
                loading.progressUpdate(progress[0]);
            }else{
                loading.progressUpdate(null);
            }
        }
    }
    /**
     * This calls onProgressUpdate directly on the caller's thread, unlike publishProgress, which
     * posts the values to the UI thread.
     */
    public void updateProgress(Integer progress){
        onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String unused) {
       if(loading != null) loading.dismiss();
    }
}
