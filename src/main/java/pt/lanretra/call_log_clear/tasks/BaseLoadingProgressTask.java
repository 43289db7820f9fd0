/*
 * Runs an AsyncTask that shows a loading dialog before the work starts and dismisses it
 * afterwards. Its background step does nothing and returns null, so a subclass supplies the work.
 * Progress strings are only written to the debug log under the ANDRO_ASYNC tag.
 */
package pt.lanretra.call_log_clear.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import pt.lanretra.call_log_clear.dialogs.loading.DialogLoading;

public class BaseLoadingProgressTask extends AsyncTask<String, String, String> {
    private DialogLoading progress;

    public BaseLoadingProgressTask(Context mContext) {
        progress = new DialogLoading(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progress != null) progress.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
    }

    @Override
    protected void onPostExecute(String unused) {
        if(progress != null) progress.dismiss();
    }
}
