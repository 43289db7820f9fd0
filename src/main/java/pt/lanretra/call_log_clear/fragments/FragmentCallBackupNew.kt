/*
 * Runs a new call-log backup as a numbered checklist screen. A row for storage, call log or
 * contacts permission is added only when that permission is missing, and each such row raises
 * missingPermissionRows. The contact and file-name rows and the generate button are enabled only
 * while that count is zero, both when the list is built and after each permission result. The
 * contact and name dialogs store selectedContacts, allSelected and nameFile, which the generate
 * button passes to the progress dialog. When that dialog concludes, a preview fragment opens, and
 * closing it pops the back stack.
 */
package pt.lanretra.call_log_clear.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.adapters.AdapterSelectableGeneric
import pt.lanretra.call_log_clear.databinding.FragmentBackupCallNewBinding
import pt.lanretra.call_log_clear.dialogs.DialogBackupFileSelectContacts
import pt.lanretra.call_log_clear.dialogs.DialogBackupFileSetName
import pt.lanretra.call_log_clear.dialogs.DialogProgressCallBackup
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.entities.Call
import pt.lanretra.call_log_clear.entities.Constants
import pt.lanretra.call_log_clear.fragments.core.BaseFragment
import pt.lanretra.call_log_clear.fragments.core.IOnBackPressed
import pt.lanretra.call_log_clear.fragments.core.open
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl
import pt.lanretra.call_log_clear.views.CheckListItem

class FragmentCallBackupNew : BaseFragment(), View.OnClickListener, IOnBackPressed {

    /**
     * Counts the permission rows added by buildCheckList that are not yet granted. Each grant in
     * onRequestPermissionsResult lowers it, and zero is the only value that unlocks the later
     * steps.
     */
    private var missingPermissionRows = 0
    /**
     * Stays null until the name dialog concludes or generation runs. Constants.autoNameFile
     * receives the current value each time, together with the contact selection.
     */
    private var nameFile: String? = null

    /**
     * Stays null and allSelected stays true until the contact dialog reports a choice, so
     * generating without picking contacts passes null with allSelected true.
     */
    private var selectedContacts: List<Call>? = null
    private var allSelected = true

    /**
     * Is set in onCreateView, and every later lookup or enable call on the checklist goes through
     * it.
     */
    private var binding: FragmentBackupCallNewBinding? = null
    private val adapterListFiles: AdapterSelectableGeneric? = null
    private val backupFileList: ArrayList<BackupFile>? = null

    override fun getTitle(): Any? = R.string.title_new_backup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before buildCheckList runs, because that method adds rows with
        // binding!!.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_backup_call_new, container, false)

        buildCheckList()


        // The button is routed to this fragment's onClick, which tells it apart by view id.
        binding!!.gerarBackup.setOnClickListener(this)
        return binding!!.root
    }


    private fun buildCheckList() {

        // Pre-incremented for each row, so numbering starts at 1 and adds no gaps. For example, if
        // only storage and contacts are missing, those rows are steps 1 and 2, contact selection
        // is step 3 and file name is step 4.
        var stepNumber = 0
        //region request Storage
        if (!PermissionsControl.getInstance(context)
                .hasPermission(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
        ) {
            // Each permission row is built only when hasPermission is false for its whole group,
            // so a screen opened with every permission held shows just the contact and name rows.
            val checkListItem = CheckListItem(context!!)
                .setInfo(++stepNumber,
                    R.string.permission_title_storage,
                    R.string.permission_summary_storage,
                    R.string.dar_acesso,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Request code 1 must match the storage branch in
                            // onRequestPermissionsResult, which marks this row done and decrements
                            // missingPermissionRows.
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ), 1
                            )
                        }
                    })
            binding!!.checkList.addView(checkListItem)
            // Counted only when the row is actually added, so the count matches the number of
            // permission rows shown.
            missingPermissionRows++
        }
        //endregion

        //region request Call Log
        if (!PermissionsControl.getInstance(context)
                .hasPermission(arrayOf(
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG
                ))
        ) {
            val checkListItem = CheckListItem(context!!)
                .setInfo(++stepNumber,
                    R.string.permission_title_call_log,
                    R.string.permission_summary_call_log,
                    R.string.dar_acesso,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Request code 2 must match the call-log branch in
                            // onRequestPermissionsResult.
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_CALL_LOG,
                                    Manifest.permission.WRITE_CALL_LOG
                                ), 2
                            )
                        }
                    })
            binding!!.checkList.addView(checkListItem)
            missingPermissionRows++
        }
        //endregion

        //region request Contacts
        if (!PermissionsControl.getInstance(context)
                .hasPermission(arrayOf(Manifest.permission.READ_CONTACTS))
        ) {
            val checkListItem = CheckListItem(context!!)
                .setInfo(++stepNumber,
                    R.string.permission_title_contact,
                    R.string.permission_summary_contact,
                    R.string.dar_acesso,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Request code 3 must match the contacts branch in
                            // onRequestPermissionsResult.
                            requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS), 3
                            )
                        }
                    })
            binding!!.checkList.addView(checkListItem)
            missingPermissionRows++
        }
        //endregion

        //region select contacts
        var checkListItem = CheckListItem(context!!)
            .setInfo(++stepNumber,
                R.string.select_contactos,
                R.string.select_contactos,
                R.string.select,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        selectContacts()
                    }
                })
        // The contact-selection row is always added, and its step number follows however many
        // permission rows came before it.
        binding!!.checkList.addView(checkListItem)
        //endregion

        //region select Name
        checkListItem = CheckListItem(context!!)
            .setInfo(++stepNumber,
                R.string.select_file_name,
                R.string.select_file_name,
                R.string.define,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        selectName()
                    }
                })
        // The file-name row is always the last step.
        binding!!.checkList.addView(checkListItem)
        //endregion


        var checkListItemById =
            binding?.root?.findViewById<CheckListItem>(R.string.select_contactos)
        // Once all rows exist, the contact and name rows and the generate button are set from
        // missingPermissionRows, so they reflect permissions already held when the screen opens.
        checkListItemById?.setActionEnabled(missingPermissionRows == 0)

        checkListItemById =
            binding?.root?.findViewById<CheckListItem>(R.string.select_file_name)
        checkListItemById?.setActionEnabled(missingPermissionRows == 0)

        // The same zero test gates the button that starts generation, so a backup cannot start
        // from here while any shown permission row is still open.
        binding!!.gerarBackup.isEnabled = missingPermissionRows == 0

    }

    private fun selectContacts() {
        DialogBackupFileSelectContacts(context, object : DialogBackupFileSelectContacts.OnConcludeSelection {
            override fun onContactsSelecteds(contacts: List<Call?>?, isAll: Boolean) {
                // Each conclusion replaces the previous selection and the all-selected flag rather
                // than merging with them.
                selectedContacts = contacts as List<Call>
                allSelected = isAll
                // The count both chooses the plural form and fills its placeholder. For example, 3
                // selected contacts gives the plural text for 3 with 3 inserted, and that text
                // becomes the row's checked title.
                val title = resources.getQuantityString(
                    R.plurals.xContacts,
                    contacts.size, contacts.size
                )
                val checkListItem =
                    binding?.root?.findViewById<CheckListItem>(R.string.select_contactos)
                checkListItem?.setChecked(true, title)
            }
        })
    }

    private fun selectName() {
        // The dialog is pre-filled with a name derived from the current name, selection and
        // allSelected flag, so contacts picked before this step can shape the suggestion.
        nameFile = Constants.autoNameFile(nameFile, selectedContacts, allSelected)
        DialogBackupFileSetName(context, nameFile, object : DialogBackupFileSetName.OnConcludeListener {
            override fun onConclude(nameFile: String?) {
                // The qualifier assigns the fragment's field instead of the callback parameter of
                // the same name.
                this@FragmentCallBackupNew.nameFile = nameFile
                val checkListItemById =
                    binding?.root?.findViewById<CheckListItem>(R.string.select_file_name)
                checkListItemById?.setChecked(true, this@FragmentCallBackupNew.nameFile)
            }
        })
    }

    /**
     * Opens the preview for the finished backup with its boolean flag set to true and the chosen
     * name.
     */
    private fun openBackupDetails(backupFile: BackupFile, nameFile: String) {
            FragmentCallBackupPreview.newInstance(
                backupFile,
                true,
                nameFile,
                object : FragmentCallBackupPreview.OnConclude {
                    override fun onClose() {
                        // Closing the preview pops the back stack through this fragment's
                        // fragmentManager.
                        fragmentManager?.popBackStack()
                    }
                }).open(
            fragmentManager
        )
    }

    override fun onClick(view: View) {
        if (view.id == R.id.gerarBackup) {
            // Running autoNameFile again here gives nameFile a value even when the name step was
            // skipped. It also reflects any contact selection made after the name was set.
            nameFile = Constants.autoNameFile(nameFile, selectedContacts, allSelected)

            // The progress dialog receives the current name, the selection and allSelected. Its
            // completion hands the resulting BackupFile on to openBackupDetails.
            DialogProgressCallBackup(
                view.context,
                nameFile!!,
                selectedContacts,
                allSelected,
                object : DialogProgressCallBackup.OnConcludeListener {
                    override fun onConclude(backupFile: BackupFile, fileName: String) {
                        openBackupDetails(backupFile, nameFile!!)
                    }
                })

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A result whose arrays differ in length is ignored. An empty result has equal lengths, so
        // the loop simply does nothing.
        if (permissions.size != grantResults.size) return

        var checkListItemById: CheckListItem?
        // only the first granted result is handled
        for (grantResult in grantResults) {
            // Any single grant in the group marks the row done. For example, a storage result of
            // [denied, granted] completes row 1 on the second entry and lowers the count once.
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1) {
                    checkListItemById =
                        binding?.root?.findViewById(R.string.permission_title_storage)

                    checkListItemById?.setCheckedAndFinish(true)
                    // Lowering the count is what can bring it to zero and unlock the later steps
                    // below.
                    missingPermissionRows--

                } else if (requestCode == 2) {
                    checkListItemById =
                        binding?.root?.findViewById(R.string.permission_title_call_log)

                    checkListItemById?.setCheckedAndFinish(true)
                    missingPermissionRows--

                } else if (requestCode == 3) {
                    checkListItemById = binding?.root?.findViewById(R.string.permission_title_contact)

                    checkListItemById?.setCheckedAndFinish(true)
                    missingPermissionRows--
                }

                // With missingPermissionRows changed, the contact and name rows and the generate
                // button are set again, as in buildCheckList.
                checkListItemById = binding?.root?.findViewById(R.string.select_contactos)
                // This update also runs for a grant whose request code matches none of the three
                // branches, but it then leaves the count unchanged.
                checkListItemById?.setActionEnabled(missingPermissionRows == 0)

                checkListItemById = binding?.root?.findViewById(R.string.select_file_name)
                checkListItemById?.setActionEnabled(missingPermissionRows == 0)

                binding!!.gerarBackup.isEnabled = missingPermissionRows == 0

                // Leaving after the first grant stops missingPermissionRows from being decremented
                // again for the same request.
                return
            }
        }
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle. No state is passed in; all of it is
         * built from the permissions held and the user's choices on this screen.
         */
        @JvmStatic
        fun newInstance(): FragmentCallBackupNew {
            val args = Bundle()
            val fragment = FragmentCallBackupNew()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
