/*
 * Loads call lists off the UI thread while the base task shows its loading indicator.
 * doInBackground gets the shared PhoneCalls instance, hands it the progress listener, and passes
 * the list selected by the task type to OnSuccess.onResult. onPostExecute then dismisses the
 * indicator and calls onFinish. The listener must not be null. onResult runs on the background
 * thread and onFinish on the UI thread.
 */
package pt.lanretra.call_log_clear.tasks;

import android.content.Context;

import java.util.ArrayList;

import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.call_log_clear.utils.phone_calls.OnProgressListener;
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls;

public class CallsTask extends BaseLoadingTask {
    public static final int GET_CALL_LOG = 1;
    public static final int GET_CALL_FREQUENTLY = 2;
    public static final int DEL_CALL_LOG = 3;
    public static final int DEL_CALL_FREQUENTLY = 4;
    public static final int GET_CALL_LOG_HISTORY = 5;

    private Context context;
    private OnSuccess listner;
    private PhoneCalls phoneCalls;

    private OnProgressListener progressListner;

    private int typeTask = GET_CALL_LOG;

    public CallsTask(Context context, int typeTask, OnSuccess listner) {
        super(context, LOADING_TYPE_SIMPLE);
        this.context = context;
        this.listner = listner;
        this.typeTask = typeTask;
    }

    public CallsTask(Context context, Integer typeLoading, int typeTask, OnSuccess listner) {
        super(context, typeLoading);
        this.context = context;
        this.listner = listner;
        this.typeTask = typeTask;
    }

    /**
     * Takes effect only if set before doInBackground runs, since the listener is read there once.
     */
    public void setOnProgressListener(OnProgressListener progressListner){
        this.progressListner = progressListner;
    }
    @Override
    protected String doInBackground(String... strings) {
        phoneCalls = PhoneCalls.getInstance(context);
        phoneCalls.setOnProgressListener(progressListner);
        // The delete types and any unknown type do nothing here, so onResult is never called for
        // them, but onFinish still runs after the task ends.
        switch(typeTask){
            case GET_CALL_LOG: listner.onResult(phoneCalls.getCallLog()); break;
            case GET_CALL_FREQUENTLY: listner.onResult(phoneCalls.getFrequentlyCall()); break;
            case GET_CALL_LOG_HISTORY: listner.onResult(phoneCalls.getCallLog(true)); break;
            case DEL_CALL_LOG:
            case DEL_CALL_FREQUENTLY: break;
            default: break;
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);


    }


    @Override
    protected void onPostExecute(String unused) {
        super.onPostExecute(unused);
        listner.onFinish();
    }



    public interface OnSuccess {
        void onResult(ArrayList<Call> result);

        void onFinish();
    }
}
