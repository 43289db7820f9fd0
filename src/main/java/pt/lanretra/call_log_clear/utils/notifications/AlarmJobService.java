/*
 * Runs when the scheduled job fires. It passes the application context to Logic.onTriggerAlarm,
 * then calls UtilAlarm.criarAjendamento to book the next job, so each run schedules the one after
 * it.
 */
package pt.lanretra.call_log_clear.utils.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import pt.lanretra.call_log_clear.logic_engine.Logic;

public class AlarmJobService extends JobService {

    private final static String TAG = "SyncService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Logic.onTriggerAlarm(this.getApplicationContext());
        // This call comes after the trigger, and it books a new job only while
        // AppPreferencias.tempRemoveLogs() is true. If that setting is off, the cycle stops after
        // this run.
        UtilAlarm.criarAjendamento(this.getApplicationContext());

        Log.d("#JM#", "onStartJob");


        // The work is done by now, so the job ends here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule a job that it stopped before it finished.
        return true;
    }
}
