package pt.lanretra.call_log_clear.utils.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

import pt.lanretra.call_log_clear.utils.AppPreferencias;

/**
 * Schedules the log removal cycle: a one-shot AlarmManager broadcast below API 22, a JobScheduler
 * job from API 22 up. ALARME_ID is both the PendingIntent request code and the job id.
 */
public class UtilAlarm {

    private static final int ALARME_ID = 489164581;

    public static void criarAjendamento(Context context){

        if(context == null)return;
        // Nothing is scheduled unless the timed removal preference is on.
        if(!AppPreferencias.getInstance().tempRemoveLogs())return;


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            long timeInMillis = getTimeAlertInMillis(context);

            Intent myIntent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARME_ID, myIntent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, timeInMillis, pendingIntent);


        } else {

            long intervaloAlarmeMin = new AppPreferencias(context).frequenciaRemoveLogs();
            // Minutes to milliseconds in long arithmetic, e.g. 30 min gives 1,800,000 ms.
            long intervaloAlarmeMs = ((intervaloAlarmeMin * 60) * 1000);


            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // For 30 minutes the job may run between 28 and 32 minutes from now. An interval of 2
            // minutes or less gives a zero or negative minimum latency.
            ComponentName componentName = new ComponentName(context, AlarmJobService.class);
            // janela de 2 minutos antes e depois do intervalo configurado
            JobInfo info = new JobInfo.Builder(ALARME_ID, componentName)
                    .setMinimumLatency(intervaloAlarmeMs - (2 * 60000))
                    .setOverrideDeadline(intervaloAlarmeMs + (2 * 60000))
                    .build();


            // Scheduling with the same ALARME_ID replaces any pending job with that id.
            jobScheduler.schedule(info);


        }

    }
    /**
     * Returns the first point after now on the grid lastTimeRemoveLogs + k × frequency, with
     * seconds zeroed. E.g. last run 10:00:40, frequency 30, now 11:05 gives 11:30:00. The loop
     * only ends if the frequency is positive.
     */
    private static long getTimeAlertInMillis(Context context){

        AppPreferencias appPreferencias = new AppPreferencias(context);

        Calendar lastExecuted = Calendar.getInstance();
        lastExecuted.setTimeInMillis(appPreferencias.lastTimeRemoveLogs()); // lastExected contain the last date alert


        lastExecuted.set(Calendar.SECOND, 0); //  -> o alarme corre sempre no segundo 0

        int frequenciaMinutos = appPreferencias.frequenciaRemoveLogs();
        lastExecuted.add(Calendar.MINUTE, frequenciaMinutos); //calculate one after the lastexected .... this contain the time of import alert

        Calendar currentDate = Calendar.getInstance();

        // dejtar a nova data alerte ate ultrapassar a data autual
        while (lastExecuted.before(currentDate) ) {
            lastExecuted.add(Calendar.MINUTE, frequenciaMinutos); //calculate one after the lastexected .... this contain the time of import alert
        }



        return lastExecuted.getTimeInMillis();
    }


    /**
     * The alarm is matched through the same receiver Intent and request code ALARME_ID used in
     * criarAjendamento.
     */
    public static void cancelarAjendamento(Context context){

        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ALARME_ID, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // From API 22 the cycle is the job with the same ALARME_ID.
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(ALARME_ID);

    }
}
