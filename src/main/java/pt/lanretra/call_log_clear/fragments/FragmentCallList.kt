/*
 * Shows either the call log or the frequently called list as a selectable list and deletes the
 * chosen entries. onCreateView reads the "type" argument, builds the adapter and calls
 * getCallList. getCallList first checks permissions, showing a checklist of missing ones instead
 * of the list, then loads calls through CallsTask or from Cache.callLogList, and buildList shows
 * them. Selection changes go through setStateBtnDelete, which keeps the delete button and
 * check-all box in step with the adapter. A confirmed delete runs inside a UniversalTask, clears
 * the cache and reloads through getCallList, and permission grants also lead back to getCallList.
 */
package pt.lanretra.call_log_clear.fragments

import android.Manifest.permission.READ_CALL_LOG
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CALL_LOG
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.databinding.DataBindingUtil

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.adapters.AdapterSelectableGeneric
import pt.lanretra.call_log_clear.databinding.FragmentCallListBinding
import pt.lanretra.call_log_clear.entities.Call
import pt.lanretra.call_log_clear.entities.Contact
import pt.lanretra.call_log_clear.fragments.core.BaseFragment
import pt.lanretra.call_log_clear.fragments.core.IOnBackPressed
import pt.lanretra.call_log_clear.fragments.core.open
import pt.lanretra.call_log_clear.logic_engine.Cache
import pt.lanretra.call_log_clear.tasks.CallsTask
import pt.lanretra.call_log_clear.tasks.UniversalTask
import pt.lanretra.call_log_clear.utils.DialogAlertUtils
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl
import pt.lanretra.call_log_clear.utils.phone_calls.OnGetContactInfoListener
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts
import pt.lanretra.call_log_clear.views.CheckListItem

/**
 * A simple [Fragment] subclass.
 * Use the [FragmentCallList.newInstance] factory method to
 * create an instance of this fragment.
 */
class FragmentCallList : BaseFragment(), View.OnClickListener, IOnBackPressed {

    /**
     * Null until onCreateView inflates it, and every use forces it with !!, so all the methods
     * below must run after onCreateView.
     */
    private var binding: FragmentCallListBinding? = null
    private var listaAdapter: AdapterSelectableGeneric? = null
    /**
     * Replaced by reference on each load, so after a CALL_LOG load it is the same object as
     * Cache.callLogList; the selection getters read the isSelected flags of its items.
     */
    private var listToView: ArrayList<Call> = arrayListOf()
    internal var calls: PhoneCalls? = null
    /**
     * Null only when the fragment has no arguments, and getCallList needs it non-null. Any value
     * other than CALL_LOG is handled like CALL_FRESQUENTLY by the title, menu and delete branches.
     */
    internal var type: Int? = null// see CALL_LOG and CALL_FRESQUENTLY

    override fun getTitle(): Any? {
        return if (type == CALL_LOG) {
            R.string.title_hitorico
        } else {
            R.string.title_frequentes
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_list, container, false)
        type = arguments?.getInt("type")
        calls = PhoneCalls.getInstance(context)

        // The adapter starts on the empty listToView and gets real data later in buildList. A
        // click only recomputes the button state, because the selection itself lives on the items.
        listaAdapter = AdapterSelectableGeneric(context, binding!!.listView, listToView).also {
            it.setSelectable(true)
            it.setOnItemClickListener(object : AdapterSelectableGeneric.OnClickListener<Call> {
                override fun onItemClicked(v: View, position: Int, item: Call) {
                    setStateBtnDelete()
                }
            })
        }

        binding!!.cbCheckAll.setOnClickListener(this)
        binding!!.btnDel.setOnClickListener(this)

        // Runs last, after binding, type, calls and the adapter are set, since getCallList and
        // buildList use all of them.
        getCallList()

        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items left by another fragment before inflating the menu that matches this type.
        menu.clear()
        inflater.inflate(if (type == CALL_LOG) R.menu.top_bar_menu_list_call_list else R.menu.top_bar_menu_list_call_fav, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Switching views opens a fresh instance with the other type rather than changing type
            // in place.
            R.id.navigation_historico -> newInstance(CALL_LOG).open(fragmentManager)
            R.id.navigation_frequentes -> newInstance(CALL_FRESQUENTLY).open(fragmentManager)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnDel -> deleteSelectedCalls()
            R.id.cbCheckAll -> {
                // The check box's new state is applied to every item. setStateBtnDelete then sets
                // the box again from the actual selection count.
                listaAdapter!!.setAllSelected((v as CheckBox).isChecked)
                setStateBtnDelete()
            }
        }
    }

    internal fun getCallList() {
        // With any permission missing, the list is hidden and the empty layout is shown, and
        // nothing is loaded until a grant calls this method again.
        if (!buildCheckListPermissions()) {//form permissions screen
            binding!!.rlTop.visibility = View.INVISIBLE
            binding!!.listView.visibility = View.GONE
            binding!!.layoutEmpty.visibility = View.VISIBLE
            return
        }
        // The contact lookup hook is set only when contacts can be read; without READ_CONTACTS no
        // listener is set here.
        if(PermissionsControl.getInstance(context).hasPermission(arrayOf(READ_CONTACTS))){
            calls!!.setOnGetContactInfo(object : OnGetContactInfoListener {
                override fun onGetContactByNumber(phoneNumber: String): Contact? {
                    return PhoneContacts.getInstance(context).getContactByPhoneNumber(phoneNumber)
                }
            })
        }

        // loads the calls only when nothing is cached yet; the cache holds the call log only
        if (Cache.callLogList.isEmpty() || type != CALL_LOG) {
            // The frequently called list is reloaded every time. An empty call log also counts as
            // nothing cached, so it triggers a new CallsTask on every call.
            CallsTask(context, type!!, object : CallsTask.OnSuccess {
                override fun onResult(listCalls: ArrayList<Call>) {
                    // buildList runs from onFinish and shows whatever listToView holds then. If
                    // onResult never fires, the previous list stays on screen.
                    listToView = listCalls
                    if (type == CALL_LOG) Cache.callLogList = listToView
                }

                override fun onFinish() {
                    buildList()
                }
            }).execute()
        } else {
            listToView = Cache.callLogList
            buildList()
        }

    }

    /**
     * fires the build of list
     */
    private fun buildList() {
        listaAdapter?.refresh(listToView)
        setStateBtnDelete()
        // An empty result hides the top bar and the list and shows the empty layout instead.
        binding!!.rlTop.visibility = if (listToView.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding!!.listView.visibility = if (listToView.isEmpty()) View.GONE else View.VISIBLE
        binding!!.layoutEmpty.visibility = if (listToView.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * enable or disable, check all and deletes buttons.
     */
    private fun setStateBtnDelete() {
        // Example: with 3 rows and 3 selected, delete is enabled and check-all is ticked. With 0
        // rows, count equals size, but the sizeList > 0 test keeps check-all unticked and delete
        // stays disabled at half alpha.
        val count = listaAdapter!!.selectedItensCount
        val enabled = count > 0
        binding!!.btnDel.alpha = if (enabled) 1.0f else 0.5f
        binding!!.btnDel.isEnabled = enabled
        binding!!.cbCheckAll.isChecked = count == listaAdapter!!.sizeList && listaAdapter!!.sizeList > 0
    }

    /**
     * Asks for confirmation and deletes the selected items
     */
    private fun deleteSelectedCalls() {

        // The list is only changed if the user confirms; the branch on type is taken when the task
        // runs.
        DialogAlertUtils.showConfirmation(context, R.string.deseja_remover_call_log, object : DialogAlertUtils.ConfirmationListner {
            override fun onConfirmationListner() {
                UniversalTask(context, object : UniversalTask.MainListener {

                    override fun doAction(task: UniversalTask) {
                        if (type == CALL_LOG) {
                            // Call log rows are deleted by their string key, and frequently called
                            // rows by their integer key sent as text.
                            val selectedList = selectedContactsPhone
                            calls?.delCallLogByNumber(selectedList)
                        } else {
                            val selectedList = selectedContactsId
                            calls?.delFrequentlyCalled(selectedList)
                        }
                    }

                    override fun onFinish() {
                        // The list is reloaded after the delete task ends.
                        Cache.clearCache()
                        getCallList()
                    }
                }).execute()
            }
        })


    }

    /**
     * getter for list of selected number to delete
     */
    internal val selectedContactsPhone: ArrayList<String>
        get() {
            val ids = ArrayList<String>()
            for (i in 0 until listToView.size) {
                // Every selected item must return a non-null string key here.
                if (listToView[i].isSelected()) ids.add(listToView[i].getKeyToDelete_String()!!)
            }
            return ids
        }

    /**
     * getter for list of frequently called contacts ids to delete
     */
    internal val selectedContactsId: ArrayList<String>
        get() {
            val ids = ArrayList<String>()
            for (i in 0 until listToView.size) {
                // The integer key is turned into text, for example 42 becomes "42".
                if (listToView[i].isSelected()) ids.add(listToView[i].getKeyToDelete_int().toString())
            }

            return ids
        }

    /**
     * Build Check list and check runtime permissions
     */
    private fun buildCheckListPermissions(): Boolean {
        val permissionsControl = PermissionsControl.getInstance(context)
        var countUnchecked = 0
        // Removing the old views first means repeated calls, such as after each grant, do not
        // stack duplicate items.
        binding!!.checkList.removeAllViews()


        if (!permissionsControl.hasPermission(arrayOf(READ_CALL_LOG, WRITE_CALL_LOG))) {
            // Items are numbered in order of what is missing. If both are missing, the call log
            // item is 1 and the contacts item is 2. If only contacts are missing, contacts becomes
            // 1.
            countUnchecked++
            val item = CheckListItem(context!!).setInfo(countUnchecked, R.string.permission_title_call_log, R.string.permission_summary_call_log, R.string.dar_acesso, object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Request codes 1 and 2 are the ones onRequestPermissionsResult matches to
                    // mark the right checklist item.
                    requestPermissions(arrayOf(READ_CALL_LOG, WRITE_CALL_LOG), 1)
                }
            })
            binding!!.checkList.addView(item)
        }

        if (!permissionsControl.hasPermission(arrayOf(READ_CONTACTS))) {
            countUnchecked++
            val check = CheckListItem(context!!).setInfo(countUnchecked, R.string.permission_title_contact, R.string.permission_summary_contact, R.string.dar_acesso, object : View.OnClickListener {
                override fun onClick(view: View) {
                    requestPermissions(arrayOf(READ_CONTACTS), 2)
                }
            })
            binding!!.checkList.addView(check)
        }

        // Returns true only when neither item was added.
        return countUnchecked == 0
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A result whose arrays differ in length is ignored.
        if (permissions.size != grantResults.size) {
            return
        }

        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1 && binding != null && binding!!.root != null) {

                    // The item is looked up with the title string resource as its view id. If no
                    // view has that id, item is null and the ?. call is skipped.
                    val item = binding!!.root.findViewById<CheckListItem>(R.string.permission_title_call_log)
                    item?.setCheckedAndFinish(true, null)
                }
                if (requestCode == 2 && binding != null && binding!!.root != null) {
                    val item = binding!!.root.findViewById<CheckListItem>(R.string.permission_title_contact)
                    item?.setCheckedAndFinish(true, null)
                }
                // The list loads only once all three permissions are held. Granting call log
                // access while contacts is still missing marks the item but loads nothing. The
                // check runs once per granted entry, so a grant of both call log permissions can
                // call getCallList twice.
                val allPermissions = arrayOf(READ_CALL_LOG, WRITE_CALL_LOG, READ_CONTACTS)
                if (PermissionsControl.getInstance(context).hasPermission(allPermissions)) {
                    getCallList()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press unhandled by this fragment.
        return false
    }

    companion object {
        /**
         * Stored under the "type" argument; they pick the title, menu, loader branch and delete
         * method.
         */
        const val CALL_LOG = 1
        const val CALL_FRESQUENTLY = 2

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type if call log is to be shown or frequently called list
         * @return A new instance of fragment FragmentCallList.
         */
        @JvmStatic
        fun newInstance(type: Int): FragmentCallList {
            // The type goes into the arguments, where onCreateView reads it back with the same
            // "type" key.
            val fragment = FragmentCallList()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

}
