/*
 * Registers CallLogJobService with JobScheduler so it runs when a content URI, or any URI below
 * it, changes. handle builds a job with a fixed id and a content trigger. handleCallLogs applies
 * it to the call-log filter URI and is also called by the job after each run. Both return whether
 * scheduling succeeded.
 */
package pt.lanretra.call_log_clear.broadcasts

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.CallLog

class SchedulingJobService {

    companion object {

        @JvmStatic
        fun handleCallLogs(context: Context): Boolean {
            return handle(context, CallLog.Calls.CONTENT_FILTER_URI)
        }

        @JvmStatic
        fun handle(context: Context, contentUri: Uri): Boolean {
            // Content-URI triggers need API 24 (N); on older versions nothing is scheduled and
            // false is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // JobService task to run
                val componentName = ComponentName(context, CallLogJobService::class.java)
                val triggerContentUri = JobInfo.TriggerContentUri(
                    contentUri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS
                )
                // With a fixed id, scheduling again replaces any pending job with this id instead
                // of adding a second one.
                val jobId = 8080

                val jobInfo: JobInfo = JobInfo.Builder(jobId, componentName).let {
                    it.addTriggerContentUri(triggerContentUri)
                    // Set the minimum and maximum latency of events before JobScheduler kicks
                    // in and schedules the job.
                    it.setTriggerContentUpdateDelay(500)
                    // Each new change restarts the 500 ms delay, so changes every 200 ms would
                    // keep pushing the job back; this cap still runs it at most 5000 ms after the
                    // first change.
                    it.setTriggerContentMaxDelay(5000)
                    it.build()
                }

                val jobScheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Only RESULT_SUCCESS gives true; RESULT_FAILURE gives false.
                return jobScheduler.schedule(jobInfo) == JobScheduler.RESULT_SUCCESS
            }
            return false
        }
    }

}
