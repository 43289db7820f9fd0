/*
 * Runs when the watched call-log content changes. On a background thread it schedules the
 * content-trigger job again and then reports it finished, while Logic.onFinalCall runs at once
 * without waiting for that work.
 */
package pt.lanretra.call_log_clear.broadcasts

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import org.jetbrains.anko.doAsync
import pt.lanretra.call_log_clear.logic_engine.Logic

class CallLogJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        doAsync {
            // Content-trigger jobs fire once, so scheduling again here keeps later changes
            // watched.
            SchedulingJobService.handleCallLogs(applicationContext)
            jobFinished(params, true)
        }
        Logic.onFinalCall(
            applicationContext, ""
        )
        Log.d(
            "#JM#",
            "MyJobService: onStartJob"
        )
        // true tells the scheduler work goes on in another thread until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Log.d(
            "#JM#",
            "MyJobService: onStopJob"
        )
        // false means a job stopped early is not retried.
        return false
    }
}
