/*
 * Started service that, for the number in the "PHONE_NUMBER" extra, applies the same end-of-call
 * decision as Logic.onFinalCallByPhoneNumber. A contact that matches the blacklist or whitelist
 * rule has its logs deleted after a short delay. Otherwise the end-of-call screen is launched when
 * the preference allows it. Unlike Logic, it reads the preferences through getInstance without
 * initialising them, so AppPreferencias must already be set up. It also looks the contact up with
 * a method whose result can be null.
 */
package pt.lanretra.call_log_clear.logic_engine;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import pt.lanretra.call_log_clear.Activity_OnEndOfCall;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class Service_onFinalCall extends Service{

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId){

        // A sticky restart passes no intent, and an intent may come without the extra.
        String phoneNumber = (intent != null) ? intent.getStringExtra("PHONE_NUMBER") : null;
        // The application context is captured for the delayed runnable and the activity launch, so
        // neither of them holds the service itself.
        final Context context = getApplicationContext();

        if (phoneNumber != null && !phoneNumber.isEmpty()){

            /////////// Verificar o Contato
            Contact contact = PhoneContacts.getInstance(context).getContactByPhoneNumber(phoneNumber);
            // No null check is made here, so the preferences must have been initialised before the
            // service starts.
            final AppPreferencias pref = AppPreferencias.getInstance();
            boolean removed = false;

            //////////////// Verificar Se o Contato tem de ser removido

            if (contact != null && pref.autoRemoveLogs()){
                DbDataLayer dbDataLayer = DbDataLayer.getInstance(context);

                // Both the blacklist and the whitelist checks look the contact up by contactId.
                // Blacklist mode removes on a non-null match, and whitelist mode removes when the
                // lookup returns null.
                if ((pref.autoRemoveLogs_type() == RuleType.BLACK_LIST && dbDataLayer.checkIfContactIs(contact.contactId,RuleType.BLACK_LIST) != null) || // BlackList
                        (pref.autoRemoveLogs_type() == RuleType.WHITE_LIST && dbDataLayer.checkIfContactIs(contact.contactId, RuleType.WHITE_LIST) == null) // Whitelist
                ) {

                    //////////////// Remover Historico
                    // Deletion runs 600 ms later on the main thread's Looper. Frequent-contact
                    // removal has no contactId >= 0 check here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (pref.autoRemoveLogs_hist()) PhoneCalls.getInstance(context).delCallLogByNumber(phoneNumber);
                            if (pref.autoRemoveLogs_fav()) PhoneCalls.getInstance(context).delFrequentlyCalled(contact.contactId);
                        }
                    }, 600);
                    // Logs the preference flags at the time of scheduling, not whether the delayed
                    // deletion succeeded.
                    Log.v("#JM#", "Delete Historico: " + pref.autoRemoveLogs_hist() + "   Delete Favoritos: " + pref.autoRemoveLogs_fav());
                    // Marking removal here suppresses the end-of-call screen below, even though
                    // deletion happens later.
                    removed = true;

                }
            }


            //////////////// Apresentar Ecra Final de Chamada
            if (!removed && pref.showDialogFimChamada()) {

                //////////////// Envolver Dados para Criar a a Activity
                Log.d("#JM#", "onFinalCall: Activity_OnEndOfCall");
                Intent it = new Intent(context, Activity_OnEndOfCall.class);
                // The new-task flag is needed because this context is not an Activity.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // For an unknown number, the id is -1, the name is the number itself, the photo is
                // null and the raw number is passed along.
                it.putExtra(Activity_OnEndOfCall.CONTACT_ID, (contact != null) ? contact.contactId : -1);
                it.putExtra(Activity_OnEndOfCall.CONTACT_NAME, (contact != null) ? contact.name : "" + phoneNumber);
                it.putExtra(Activity_OnEndOfCall.CONTACT_FOTO, (contact != null) ? contact.uriPhoto : null);
                it.putExtra(Activity_OnEndOfCall.CONTACT_NUMBER, (contact != null) ? contact.number : phoneNumber);

                /////////// Iniciar Activity
                context.startActivity(it);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
