/*
 * Shows the contacts tied to one rule list (black or white) in a selectable dialog, in one of two
 * modes. In view mode it lists the contacts already in the list and lets them be deleted. In add
 * mode it lists every contact, with search, and saves the checked ones as rules. getContactsList
 * loads into the shared contactsList through a ContactsTask, and its onFinish refreshes the
 * adapter and the empty-state text. reloadScreen rebuilds the adapter and every listener from the
 * current ADD_MODE and TO_LIST_TYPE, so those fields must be set before it runs.
 */
package pt.lanretra.call_log_clear.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.adapters.AdapterSelectableGeneric;
import pt.lanretra.call_log_clear.adapters.SelectableBaseItem;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.dialogs.DialogAddContact;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.Rule;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.fragments.core.BaseDialogFragment;
import pt.lanretra.call_log_clear.tasks.ContactsTask;
import pt.lanretra.call_log_clear.tasks.UniversalTask;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class FragmentSelectorContactList extends BaseDialogFragment {

    /**
     * Replaced as a whole by each ContactsTask result; search filtering and deletion both read
     * this field.
     */
    ArrayList<? extends SelectableBaseItem> contactsList = new ArrayList<>();
    DbDataLayer bd;
    AppPreferencias pref;
    Context context;
    AdapterSelectableGeneric listaAdapter;
    CheckBox cb_check_all;
    RecyclerView recyclerView;
    TextView tv_sem_registos;
    ImageButton ib_del, ib_plus, ib_back;
    SearchView et_search;

    // 0 = black list, otherwise white list
    int TO_LIST_TYPE = RuleType.BLACK_LIST;

    /**
     * True lists all contacts to pick from; false lists only contacts already in the TO_LIST_TYPE
     * list.
     */
    boolean ADD_MODE = false;
    boolean INPUT_NUMBER_MODE = false;
    private boolean btDelEnable = false;
    View view;

    /**
     * Without arguments the field defaults stay: black list, view mode.
     */
    public static FragmentSelectorContactList newInstance() {
        return new FragmentSelectorContactList();
    }

    public static FragmentSelectorContactList newInstance(int list, boolean isAddMode) {
        FragmentSelectorContactList frg = new FragmentSelectorContactList();
        frg.ADD_MODE = isAddMode;
        frg.TO_LIST_TYPE = list;
        // kept in the arguments too, so a fragment re-created by the system opens the same list
        Bundle args = new Bundle();
        args.putInt("list", list);
        args.putBoolean("add_mode", isAddMode);
        frg.setArguments(args);
        return frg;
    }


    @Override
    protected String getTitle() {
        return (TO_LIST_TYPE == RuleType.BLACK_LIST) ? getString(R.string.definir_lista_negra) : getString(R.string.definir_lista_branca);
    }

    @Override
    protected View onCreateDialogView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments, when present, override the fields so a re-created fragment keeps its list and
        // mode.
        if (getArguments() != null) {
            TO_LIST_TYPE = getArguments().getInt("list");
            ADD_MODE = getArguments().getBoolean("add_mode");
        }
        view = inflater.inflate(R.layout.fragment_selector_contacts, container, false);
        ib_del = view.findViewById(R.id.ib_del);
        ib_plus = view.findViewById(R.id.ib_plus);
        ib_back = view.findViewById(R.id.ib_back);
        cb_check_all = view.findViewById(R.id.cb_check_all);
        tv_sem_registos = view.findViewById(R.id.tv_sem_registos);
        et_search = view.findViewById(R.id.et_search);
        recyclerView = view.findViewById(R.id.lv_details);

        context = getContext();
        bd = new DbDataLayer(context);
        pref = new AppPreferencias(context);

        // Runs only after the views, context and data layer are set, because it uses all of them.
        reloadScreen();
        return view;
    }


    /**
     * The load starts before the adapter is built, and the adapter starts with the current
     * contactsList. When the task's onFinish runs, it refreshes whatever adapter listaAdapter
     * holds at that point.
     */
    void reloadScreen() {
        getContactsList();
        listaAdapter = new AdapterSelectableGeneric(context, recyclerView, contactsList);
        listaAdapter.setSelectable(true);
        listaAdapter.setOnItemClickListener(new AdapterSelectableGeneric.OnClickListener() {
            @Override
            public void onItemClicked(View view, int pos, Object item) {
                setStateBtnDelete();
            }
        });
        // Selects or clears every item the adapter holds, which may be a search-filtered subset.
        cb_check_all.setOnClickListener(v -> {
            listaAdapter.setAllSelected(cb_check_all.isChecked());
            setStateBtnDelete();
        });

        // Removes the deleted contacts locally, then reloads the list from the store.
        ib_del.setOnClickListener(v -> {
            delRulesFromContactList(bd);
            getContactsList();
        });

        ib_plus.setOnClickListener(v -> {
            new DialogAddContact(context);
        });

        // Sets the delete button and check-all box for a fresh adapter.
        setStateBtnDelete();

        // The icon follows the mode that the click handler below will act on.
        ib_back.setImageResource(ADD_MODE ? R.drawable.ic_back : R.drawable.ic_plus);
        // In add mode the button saves the selection, otherwise it switches to add mode
        ib_back.setOnClickListener(v -> {
            (ADD_MODE ? (View.OnClickListener) v1 -> saveSelectedsContacts() : (View.OnClickListener) v2 -> toggleAddMode()).onClick(v);
        });
        // Search is shown only in add mode.
        et_search.setVisibility(ADD_MODE ? View.VISIBLE : View.GONE);
        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the full contactsList, not the previous result. The match
                // is a case-sensitive substring test on either text, so "An" matches "Ana" but not
                // "ana", and empty text keeps every item.
                ArrayList<SelectableBaseItem> filteredList = new ArrayList<>();
                for (int i = 0; i < contactsList.size(); i++) {
                    if ((contactsList.get(i).getMainText() != null && contactsList.get(i).getMainText().contains(newText)) ||
                            (contactsList.get(i).getSecondText() != null && contactsList.get(i).getSecondText().contains(newText))) {
                        filteredList.add(contactsList.get(i));
                    }
                }
                listaAdapter.refresh(filteredList);
                return false;
            }
        });

    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    private void toggleAddMode() {
        // Leaving add mode pops the back stack, then the flipped mode is reloaded.
        if (ADD_MODE)
            getFragmentManager().popBackStack();
        ADD_MODE = !ADD_MODE;
        reloadScreen();
    }


    private void setStateBtnDelete() {
        // Check-all is ticked only when every shown item is selected and at least one exists. For
        // example, 3 of 3 ticks it, but 0 of 0 leaves it clear.
        int selCount = listaAdapter.getSelectedItensCount();
        if (ADD_MODE) {
            btDelEnable = false;
            ib_del.setVisibility(View.GONE);
            // In add mode the plus button appears only for the black list.
            ib_plus.setVisibility((TO_LIST_TYPE == RuleType.BLACK_LIST) ? View.VISIBLE : View.GONE);
            cb_check_all.setChecked((selCount == listaAdapter.getSizeList()) && (listaAdapter.getSizeList() > 0));
        } else {
            // In view mode delete is enabled only when something is selected.
            btDelEnable = (selCount > 0);
            ib_del.setVisibility(View.VISIBLE);
            ib_plus.setVisibility(View.GONE);
            cb_check_all.setChecked((selCount == listaAdapter.getSizeList()) && (listaAdapter.getSizeList() > 0));
        }


        // A disabled delete button is drawn half transparent.
        ib_del.setAlpha(btDelEnable ? 1f : .5f);
        ib_del.setEnabled(btDelEnable);
    }

    private ArrayList<Contact> getSelectedContacts() {
        // Assumes the adapter holds Contact items, since the cast is unchecked.
        return (ArrayList<Contact>) listaAdapter.getSelectedItens();
    }

    private void saveSelectedsContacts() {
        new UniversalTask(context, new UniversalTask.MainListener() {

            @Override
            public void doAction(UniversalTask task) {
                // Each selected contact becomes a rule of the current list type with an empty text
                // field. onFinish then returns to view mode and reloads.
                for (Contact c : getSelectedContacts()) {
                    bd.addRule(new Rule(c.contactId, "", TO_LIST_TYPE));
                }
            }

            @Override
            public void onFinish() {
                toggleAddMode();
            }

        }).execute();
    }


    /**
     * The local contactsList shadows the field; this.contactsList is the shown list. Items are
     * removed from the field only when the store reports at least one deleted row.
     */
    private void delRulesFromContactList(DbDataLayer bd) {
        ArrayList<Integer> contactsIdLIst = new ArrayList<>();
        ArrayList<Contact> contactsList = getSelectedContacts();
        if (contactsList.size() > 0) {
            for (Contact contact : contactsList) {
                contactsIdLIst.add(contact.contactId);
            }
            if (bd.delRulesById(contactsIdLIst) > 0) {
                this.contactsList.removeAll(contactsList);
                setStateBtnDelete();
            }

        }
    }


    /**
     * Maps the rules of the current list type to contact ids and resolves them to contacts through
     * PhoneContacts.
     */
    private ArrayList<Contact> getContactListFromRules(PhoneContacts phoneContacts, DbDataLayer bd) {
        ArrayList<Rule> ruleList = (bd.getAllRulesOfType(TO_LIST_TYPE));
        ArrayList<Integer> contactsIdLIst = new ArrayList<>();
        for (Rule rule : ruleList) {
            contactsIdLIst.add(rule.id_contacto);
        }
        return phoneContacts.getContactById(contactsIdLIst);
    }


    private void getContactsList() {
        // Add mode asks for all contacts; view mode asks only for those in TO_LIST_TYPE.
        int selectMod = (ADD_MODE) ? ContactsTask.GET_ALL_CONTACTS : ContactsTask.GET_CONTACTS_IN_LIST;
        new ContactsTask(context, selectMod, TO_LIST_TYPE, new ContactsTask.TaskListener() {
            @Override
            public void onResult(ArrayList<Contact> result) {
                // Replaces the field, so a later filter or delete sees the new list.
                contactsList = result;
            }

            @Override
            public void onFinish() {
                // An empty result hides the list and shows the no-records text instead.
                listaAdapter.refresh(contactsList);
                recyclerView.setVisibility(contactsList.isEmpty() ? View.GONE : View.VISIBLE);
                tv_sem_registos.setVisibility(contactsList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

}
