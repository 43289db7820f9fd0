package pt.lanretra.call_log_clear.utils.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pt.lanretra.call_log_clear.logic_engine.Logic;

/**
 * Target of the one-shot alarm set by UtilAlarm below API 22. Like AlarmJobService, each run
 * schedules the next one.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logic.onTriggerAlarm(context);
        UtilAlarm.criarAjendamento(context);
    }
}
