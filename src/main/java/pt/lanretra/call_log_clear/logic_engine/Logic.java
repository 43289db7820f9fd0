/*
 * Holds the static handlers for call events, the periodic alarm, device boot and toggling of
 * automatic log removal. At the end of a call, the number is resolved to a contact and checked
 * against the blacklist or whitelist rule in the preferences. A match deletes the call log entries
 * and frequent-contact entry after a delay; otherwise the end-of-call screen may be shown. The
 * alarm handler deletes in bulk and records when it ran. onBoot schedules the alarm and starts the
 * background job and service, and the enable and disable handlers write the preference before
 * acting.
 */
package pt.lanretra.call_log_clear.logic_engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pt.lanretra.call_log_clear.Activity_OnEndOfCall;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.broadcasts.BootReceiver;
import pt.lanretra.call_log_clear.broadcasts.NotificationForegroundService;
import pt.lanretra.call_log_clear.broadcasts.SchedulingJobService;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.notifications.UtilAlarm;
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class Logic {

    ////////// On Start
    public static void onStartCall(Context context, String contactNumber) {
        carregarAdMob(context);
    }
    public static void carregarAdMob(Context context) {
    }

    ////////// On Final
    public static void onFinalCall(Context context, @Nullable String contactNumber) {
        // A known number goes to the per-number path; a null number goes to the list path.
        if (contactNumber != null) {
            onFinalCallByPhoneNumber(context, contactNumber);
        } else {
            onFinalCallByList(context);
        }
    }

    public static void onFinalCallByList(Context context) {
        // nao suportado
    }

    public static void onIncomingCallEnded(Context context, @NonNull String contactNumber) {
    }

    public static void onOutgoingCallEnded(Context context, @NonNull String contactNumber) {
    }

    public static void onMissedCall(Context context, String contactNumber) {
        // nao suportado

    }

    public static void onFinalCallByPhoneNumber(Context context, String number){
        // A null or empty number does nothing at all, so neither deletion nor the end-of-call
        // screen happens.
        if (number != null && !number.isEmpty()) {
            final AppPreferencias pref = AppPreferencias.init(context);

            //////////////// Verificar Contato

            Contact contact = PhoneContacts.getInstance(context).getContactByPhoneNumber_DontNull(number);

            // Deletion and the end-of-call screen are exclusive: once the contact qualifies for
            // removal, the screen is not shown.
            boolean removed = false;
            //////////////// Verificar Se o Contato tem de ser removido

            if (contact != null && pref != null && pref.autoRemoveLogs()) {

                DbDataLayer dbDataLayer = DbDataLayer.getInstance(context);

                // In blacklist mode the log is removed when the contact is found in the blacklist
                // (non-null result). In whitelist mode it is removed when the contact is absent
                // from the whitelist. For example, whitelist mode with a contact that is not
                // listed gives null, so its logs are removed.
                if ((pref.autoRemoveLogs_type() == RuleType.BLACK_LIST && dbDataLayer.checkIfContactIs(contact,RuleType.BLACK_LIST) != null) || // BlackList
                        (pref.autoRemoveLogs_type() == RuleType.WHITE_LIST && dbDataLayer.checkIfContactIs(contact.contactId, RuleType.WHITE_LIST) == null) // Whitelist
                ) {

                    //////////////// Remover Historico
                    // This runs 1500 ms later on the calling thread's Looper, and new Handler()
                    // needs that thread to have one. Frequent-contact removal is skipped for a
                    // negative contactId.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (pref.autoRemoveLogs_hist()) PhoneCalls.getInstance(context).delCallLogByNumber(number);
                            if (pref.autoRemoveLogs_fav() && contact.contactId >= 0) PhoneCalls.getInstance(context).delFrequentlyCalled(contact.contactId);
                        }
                    }, 1500);
                    // This is set as soon as deletion is scheduled, before the delayed deletion
                    // actually runs.
                    removed = true;

                }
            }


            //////////////// Apresentar Ecra Final de Chamada
            if (!removed && pref.showDialogFimChamada()) {

                //////////////// Envolver Dados para Criar a a Activity
                Log.d("#JM#", "onFinalCall: Activity_OnEndOfCall");
                Intent it = new Intent(context, Activity_OnEndOfCall.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
                // context such as a receiver or service.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An unknown number gets a new Contact, so the id is Contact's default and the name
                // falls back to the number itself.
                it.putExtra(Activity_OnEndOfCall.CONTACT_ID, (contact != null) ? contact.contactId : -1);
                it.putExtra(Activity_OnEndOfCall.CONTACT_NAME, (contact.name != null) ? contact.name : "" + number );
                it.putExtra(Activity_OnEndOfCall.CONTACT_FOTO, (contact != null) ? contact.uriPhoto : null);
                // Prefers the number stored on the contact, and falls back to the number that was
                // passed in.
                it.putExtra(Activity_OnEndOfCall.CONTACT_NUMBER, (contact != null) ? contact.number : number);

                /////////// Iniciar Activity
                context.startActivity(it);
            }


        }
    }


    ////////// Alarme
    public static void onTriggerAlarm(Context context) {
        // The timestamp is recorded on every trigger, even when timed removal is off.
        AppPreferencias prefs = AppPreferencias.init(context);
        PhoneCalls phoneCalls = PhoneCalls.getInstance(context);

        // Timed removal must be enabled, and then the frequent-contact and history deletions are
        // each gated by their own preference.
        if (prefs != null && prefs.tempRemoveLogs()){
            if (prefs.tempRemoveLogs_fav()) phoneCalls.delFrequentlyCalled_All();
            if(prefs.tempRemoveLogs_hist()) phoneCalls.delCallLogByNumber_all();
        }

        if (prefs != null) prefs.lastTimeRemoveLogs(System.currentTimeMillis());
    }

    /**
     * Collects progress markers for onBoot and is reset at the start of each onBoot run.
     */
    static String log = "BroadcastReceiver onReceive Completed ";
    /**
     * Static, so it keeps the receiver registration for the life of the process.
     */
    private static BootReceiver localBootReceiver;
    ///////////////////////// On Boot
    public static void onBoot(Context context) {
        // Initialises the preferences only when no instance exists yet, because the code below
        // reads them through getInstance.
        if(AppPreferencias.getInstance()==null)
            AppPreferencias.init(context);
        log = "BroadcastReceiver onReceive  1\n, ";

        try {
            // The alarm is scheduled on every boot call, even when automatic removal is off. If
            // any step throws, the later steps are skipped and the message is appended to the log.
            UtilAlarm.criarAjendamento(context);
            log += ", 2";
            if (AppPreferencias.getInstance().autoRemoveLogs()) {
                // The scheduling job runs only on API 24 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    SchedulingJobService.handleCallLogs(context);

                log += ",\n3";

                // registered once, however often onBoot runs
                if (localBootReceiver == null) {
                    localBootReceiver = new BootReceiver();
                    LocalBroadcastManager.getInstance(context)
                            .registerReceiver(localBootReceiver, new IntentFilter("custom-event-name"));
                }

                // From API 26 a background start needs startForegroundService; older versions use
                // a plain startService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, NotificationForegroundService.class));
                } else {
                    context.startService(new Intent(context, NotificationForegroundService.class));
                }

                log += ",\n4";
            }
        } catch (Exception e) {
            log += ",\n5(ERROR):+" + e.getMessage();

            Log.v("#JM#", "BroadcastReceiver ERROR: " + e.getMessage()+"\n"+e.toString());
        }
        log += ",\n6(Completed)";

    }

    public static void onEnableAutoRemoveLogs(Context context) {
        if(AppPreferencias.getInstance()==null)
            AppPreferencias.init(context);

        // The flag is written before onBoot runs, so onBoot sees it as enabled and starts the job,
        // receiver and service.
        AppPreferencias.getInstance().autoRemoveLogs(true);

        onBoot(context);
    }

    public static void onDisableAutoRemoveLogs(Context context) {
        if(AppPreferencias.getInstance()==null)
            AppPreferencias.init(context);

        // Disabling only clears the flag and stops the service. The alarm and the local receiver
        // registration stay in place.
        AppPreferencias.getInstance().autoRemoveLogs(false);

        Intent serviceIntent = new Intent(context, NotificationForegroundService.class);
        context.stopService(serviceIntent);
    }
}
