/*
 * Lets the user pick which call-log entries go into a backup file. While the view is created,
 * reloadScreen starts a CallsTask that loads the call log, builds the selectable adapter and wires
 * the check-all box, the search field and the confirm buttons. When the task finishes, the full
 * list is shown with every item selected. Confirming with at least one selection dismisses the
 * dialog and hands the selected calls to OnConcludeSelection. After each change to the selection,
 * setStateBtnConfirm keeps the check-all box and the confirm buttons in step with it.
 */
package pt.lanretra.call_log_clear.dialogs;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.adapters.AdapterSelectableGeneric;
import pt.lanretra.call_log_clear.adapters.SelectableBaseItem;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.dialogs.base.DialogBase;
import pt.lanretra.call_log_clear.entities.Call;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.tasks.CallsTask;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl;
import pt.lanretra.call_log_clear.utils.phone_calls.OnGetContactInfoListener;
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class DialogBackupFileSelectContacts extends DialogBase {

    Context context;
    DbDataLayer bd;
    AppPreferencias pref;

    View view;
    ImageButton ib_continue;
    ImageButton ib_back;
    CheckBox cb_check_all;
    TextView tv_sem_registos;
    SearchView et_search;

    RecyclerView recyclerView;
    Button ok;

    View loading;

    AdapterSelectableGeneric listaAdapter;
    /**
     * Starts empty and is replaced by the task's result list, so it always holds the full
     * unfiltered call list that the search filters from.
     */
    ArrayList<? extends SelectableBaseItem> listToView = new ArrayList<>();

    OnConcludeSelection listener;
    /**
     * True only while at least one item is selected; set by setStateBtnConfirm.
     */
    private boolean btConfirmEnable = false;

    /**
     * The listener is stored before show(), so the confirm handlers built while the view is
     * created can already reach it.
     */
    public DialogBackupFileSelectContacts(Context context, OnConcludeSelection listener) {
        super(context);
        this.listener = listener;
        // show() runs DialogBase.build(), which makes the dialog cancelable again, and the close
        // button dismisses it too.
        getDialog().setCancelable(false);

        show();
    }

    @Override
    protected Object getTitle() {
        return R.string.select_contactos;
    }

    @Override
    protected View onCreateDialogView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_selector_contacts_of_calls, container, false);
        ib_continue = view.findViewById(R.id.ib_continue);
        ib_back = view.findViewById(R.id.ib_back);
        cb_check_all = view.findViewById(R.id.cb_check_all);
        tv_sem_registos = view.findViewById(R.id.tv_sem_registos);
        et_search = view.findViewById(R.id.et_search);
        recyclerView = view.findViewById(R.id.lv_details);
        ok = view.findViewById(R.id.ok);
        loading = view.findViewById(R.id.loadingLayout);

        context = getContext();
        bd = new DbDataLayer(context);
        pref = new AppPreferencias(context);

        // Only the ok button stays visible for confirming, though both buttons share the same
        // handler and enabled state.
        ib_continue.setVisibility(View.GONE);

        reloadScreen();

        return view;
    }

    /**
     * The task is started before the adapter exists, and its onFinish refreshes listaAdapter, so
     * the adapter built here starts from the current listToView and only receives the loaded calls
     * when the task ends.
     */
    void reloadScreen() {
        getContactsList();

        listaAdapter = new AdapterSelectableGeneric(context, recyclerView, listToView);
        listaAdapter.setSelectable(true);
        listaAdapter.setOnItemClickListener(new AdapterSelectableGeneric.OnClickListener() {
            @Override
            public void onItemClicked(View v, int position, Object viewItem) {
                setStateBtnConfirm();
            }
        });

        cb_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listaAdapter.setAllSelected(cb_check_all.isChecked());
                setStateBtnConfirm();
            }
        });

        View.OnClickListener confirmeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected items are cast to Call because the list shown comes from the
                // call-log task; nothing happens when no item is selected.
                ArrayList<Call> selecteds = (ArrayList<Call>) listaAdapter.getSelectedItens();
                if( selecteds.size() > 0 ){
                    dismiss();
                    if( listener != null ){
                        // The second argument is true when the selection count equals the full
                        // loaded list, e.g. 12 of 12 calls; 11 of 12 gives false.
                        listener.onContactsSelecteds(selecteds, selecteds.size() == listToView.size());
                    }
                }
            }
        };

        ib_continue.setOnClickListener(confirmeListener);
        ok.setOnClickListener(confirmeListener);

        et_search.setVisibility(View.VISIBLE);
        et_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String text) {
                // Always filters from the full listToView, not from the last result, so deleting
                // characters widens the list again. The match is a case-sensitive substring test
                // on either text, and an empty query keeps every item that has at least one
                // non-null text.
                ArrayList<SelectableBaseItem> newList = new ArrayList<>();

                for ( int i=0; i < listToView.size(); i++ ){
                    if( (listToView.get(i).getMainText()!=null && listToView.get(i).getMainText().contains(text)) ||
                        (listToView.get(i).getSecondText()!=null && listToView.get(i).getSecondText().contains(text)) ){
                        newList.add(listToView.get(i));
                    }
                }

                listaAdapter.refresh(newList);
                // Returning false leaves the SearchView to handle the query change as it normally
                // does.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String arg0) {
                return false;
            }
        });

        setStateBtnConfirm();
    }

    private void setStateBtnConfirm() {
        int numberSelecteds = listaAdapter.getSelectedItensCount();
        btConfirmEnable = numberSelecteds > 0;

        // Checked only when every listed item is selected and the list is not empty, so an empty
        // list of 0 of 0 leaves the box unchecked.
        cb_check_all.setChecked(numberSelecteds == listaAdapter.getSizeList() && listaAdapter.getSizeList() > 0);
        // A half-transparent button shows that confirming is disabled.
        ib_continue.setAlpha(btConfirmEnable ? 1f : 0.5f);
        ib_continue.setEnabled(btConfirmEnable);
        ok.setEnabled(btConfirmEnable);
    }

    private ArrayList<Call> getSelectedCalls() {
        return (ArrayList<Call>) listaAdapter.getSelectedItens();
    }

    /**
     * PhoneCalls gets a number-to-contact lookup through PhoneContacts only when READ_CONTACTS is
     * granted.
     */
    private void getContactsList() {
        if( PermissionsControl.getInstance(context).hasPermission(new String[]{Manifest.permission.READ_CONTACTS}) ) {
            PhoneCalls.getInstance(context).setOnGetContactInfo(new OnGetContactInfoListener() {
                @Override
                public Contact onGetContactByNumber(String number) {
                    return PhoneContacts.getInstance(context).getContactByPhoneNumber(number);
                }
            });
        }

        // Calls are fetched with CallsTask.
        new CallsTask(context,  CallsTask.GET_CALL_LOG, new CallsTask.OnSuccess() {
            @Override
            public void onResult(ArrayList<Call> resultList) {
                // Replaces the whole list with the task's result; the adapter only picks it up in
                // onFinish.
                listToView = resultList;
            }

            @Override
            public void onFinish() {
                listaAdapter.refresh(listToView);
                // Every loaded call starts selected, and the button state is recomputed from that
                // selection.
                listaAdapter.setAllSelected(true);
                setStateBtnConfirm();

                // An empty result hides the list and shows the no-records text instead, and the
                // loading view is hidden either way.
                recyclerView.setVisibility( listToView.isEmpty() ? View.GONE : View.VISIBLE );
                tv_sem_registos.setVisibility( !listToView.isEmpty() ? View.GONE : View.VISIBLE );

                loading.setVisibility( View.GONE );
            }
        }).execute();
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setOnConcludeSelection( OnConcludeSelection listener ){
        this.listener = listener;
    }

    public interface OnConcludeSelection{
        void onContactsSelecteds(List<Call> calls, boolean todosSelecionados);
    }
}
