/*
 * Builds contact lists in the background from the rules stored for one list type. It reads the
 * rules of that type through DbDataLayer and collects their contact ids. It then asks
 * PhoneContacts for contacts using those ids: getContactByIdLess for GET_ALL_CONTACTS and
 * getContactById for GET_CONTACTS_IN_LIST. The result goes to TaskListener.onResult on the
 * background thread. onFinish follows on the UI thread once the simple loading dialog is
 * dismissed.
 */
package pt.lanretra.call_log_clear.tasks;

import android.content.Context;

import java.util.ArrayList;

import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.Rule;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class ContactsTask extends BaseLoadingTask {
    public static final int GET_ALL_CONTACTS = 1;
    public static final int GET_CONTACTS_IN_LIST = 2;

    private Context context;
    private TaskListener listner;
    private PhoneContacts phoneContacts;
    private DbDataLayer bd;

    private int typeTask = GET_ALL_CONTACTS;
    private int typeList = RuleType.WHITE_LIST;

    public ContactsTask(Context context, int typeTask, int typeList, TaskListener listner) {
        // The one-argument base constructor always selects the simple loading dialog.
        super(context);
        this.context = context;
        this.listner = listner;
        this.typeTask = typeTask;
        this.typeList= typeList;
    }

    @Override
    protected String doInBackground(String... strings) {
        phoneContacts = PhoneContacts.getInstance(context);
        bd = new DbDataLayer(context);
        switch(typeTask){
            case GET_ALL_CONTACTS:
                ArrayList<Rule> list = bd.getAllRulesOfType(typeList);
                ArrayList<Integer> ids = new ArrayList<>();
                for (Rule rule :list) {
                    ids.add(rule.id_contacto);
                }
                listner.onResult(phoneContacts.getContactByIdLess(ids)); break;
            case GET_CONTACTS_IN_LIST:
                ArrayList<Rule> lista = bd.getAllRulesOfType(typeList);
                ArrayList<Integer> idsF = new ArrayList<>();

                for (Rule rule : lista) {
                    idsF.add(rule.id_contacto);
                }

                ArrayList<Contact> temp = phoneContacts.getContactById(idsF);

                // Rules with a negative id are plain numbers without a contact
                for (Rule rule : lista) {
                    // Each negative-id rule is inserted at index 0, so these entries come before
                    // the looked-up contacts and end up in reverse rule order. For example, rules
                    // with ids -1 then -2 give [-2, -1, ...]. Their ids were also included in idsF
                    // above.
                    if(rule.id_contacto < 0) temp.add(0, new Contact(rule.id_contacto, rule.phone_number));
                }
                 listner.onResult(temp); break;
            default: break;
        }

        return null;
    }



    @Override
    protected void onPostExecute(String unused) {
        super.onPostExecute(unused);
        listner.onFinish();
    }



    public interface TaskListener {
        void onResult(ArrayList<Contact> result);

        void onFinish();
    }
}
