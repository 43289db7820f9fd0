/*
 * Fragment that lists the backup files found in the external call-log folder, each with view,
 * share and delete actions, above a checklist of missing permissions. onCreateView builds the
 * adapter and the checklist, and onResume reloads the list from disk, so the list is rebuilt
 * whenever the fragment resumes. Closing a preview also calls onResume directly. A confirmed
 * delete and a granted storage permission reload the list through the same loader. Both the
 * binding and the adapter are created in onCreateView, so every later method relies on that having
 * run first.
 */
package pt.lanretra.call_log_clear.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.File

import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.adapters.HeaderData
import pt.lanretra.call_log_clear.adapters.ListBackupFileAdapter
import pt.lanretra.call_log_clear.databinding.FragmentBackupCallListBinding
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.entities.Constants
import pt.lanretra.call_log_clear.fragments.core.BaseFragment
import pt.lanretra.call_log_clear.fragments.core.IOnBackPressed
import pt.lanretra.call_log_clear.fragments.core.add
import pt.lanretra.call_log_clear.fragments.core.open
import pt.lanretra.call_log_clear.utils.DialogAlertUtils
import pt.lanretra.call_log_clear.utils.permissions.PermissionsControl
import pt.lanretra.call_log_clear.views.CheckListItem
import pt.lanretra.droidcomps.utils.StorageUtils
import pt.lanretra.rentcomps.dialogs.DialogSimpleRate

/**
 * A simple [Fragment] subclass.
 * Use the [FragmentCallBackupList.newInstance] factory method to
 * create an instance of this fragment.
 */
class FragmentCallBackupList : BaseFragment(), View.OnClickListener, IOnBackPressed {
    private var backupFileList: ArrayList<BackupFile>? = null
    /**
     * Set in onCreateView; methods that use !! on it must run after that.
     */
    private var binding: FragmentBackupCallListBinding? = null
    /**
     * Created in onCreateView; loadBackupList dereferences it with !!, relying on onCreateView
     * running before onResume in the fragment lifecycle.
     */
    private var adapterListFiles: ListBackupFileAdapter? = null

    override fun getTitle(): Any? {
        return R.string.title_backup
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list each time the fragment resumes. openBackupDetails also
        // calls this method as its refresh hook.
        loadBackupList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The new-backup fragment is opened through the add extension. The item is still passed to
        // super, so the return value comes from there.
        if (item.itemId == R.id.action_new_backup) {
            FragmentCallBackupNew.newInstance().add(fragmentManager)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the entries from the backup menu.
        menu.clear()
        inflater.inflate(R.menu.top_bar_menu_backup, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_backup_call_list, container, false
        )

        // Constructed with null; the rows come later from refresh in loadBackupList.
        adapterListFiles = ListBackupFileAdapter(null)
        adapterListFiles!!.headerData = HeaderData(getString(R.string.title_backup_list))
        adapterListFiles!!.onClickItem = object : ListBackupFileAdapter.OnClickItem {
            override fun onClickView(backupFile: BackupFile) {
                // DialogSimpleRate.show is called on every view click, before the preview opens.
                DialogSimpleRate.show(context)
                openBackupDetails(backupFile)
            }

            override fun onClickShare(backupFile: BackupFile) {
                StorageUtils.shareFile(context!!, backupFile.file)
            }

            override fun onClickDelete(backupFile: BackupFile) {
                deleteBackup(backupFile)
            }
        }

        val layoutManager = LinearLayoutManager(context)
        binding!!.listView.apply {
            this.layoutManager = layoutManager
            adapter = adapterListFiles
        }
        // Built once per view creation, so the checklist reflects the permissions held at that
        // moment; later grants only tick items through onRequestPermissionsResult.
        buildCheckList()

        return binding!!.root
    }

    /**
     * Adds one numbered CheckListItem per missing permission pair, call log first, then storage.
     * itemNumber only advances when an item is added, so if only storage is missing, that item is
     * numbered 1.
     */
    private fun buildCheckList() {

        var itemNumber = 1
        val permissionsControl = PermissionsControl.getInstance(context)

        if (!permissionsControl.hasPermission(
                        arrayOf(
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.WRITE_CALL_LOG
                        )
                )
        ) {
            binding!!.checkList.addView(CheckListItem(context!!).setInfo(
                    itemNumber++,
                    R.string.permission_title_call_log,
                    R.string.permission_summary_call_log,
                    R.string.dar_acesso,
                    View.OnClickListener {
                        // Request code 2 identifies the call-log pair in
                        // onRequestPermissionsResult.
                        requestPermissions(
                                arrayOf(
                                        Manifest.permission.READ_CALL_LOG,
                                        Manifest.permission.WRITE_CALL_LOG
                                ), 2
                        )
                    }
            ))
        }

        if (!permissionsControl.hasPermission(
                        arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                )
        ) {
            binding!!.checkList.addView(CheckListItem(context!!).setInfo(
                    itemNumber++,
                    R.string.permission_title_storage,
                    R.string.permission_summary_storage,
                    R.string.dar_acesso,
                    View.OnClickListener {
                        // Request code 1 identifies the storage pair; when it is granted, the list
                        // is reloaded.
                        requestPermissions(
                                arrayOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ), 1
                        )
                    }
            ))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {}
    }

    /**
     * Opens the preview with false and the file name as extra arguments. On close, onResume is
     * called directly so the list reflects any changes.
     */
    private fun openBackupDetails(backupFile: BackupFile) {
        val backupPreview = FragmentCallBackupPreview.newInstance(
                backupFile,
                false,
                backupFile.file.name
        )
        backupPreview.onConcludeListener = object : FragmentCallBackupPreview.OnConclude {
            override fun onClose() {
                onResume()
            }
        }
        backupPreview.open(fragmentManager)
    }

    /**
     * The file is deleted only after the user confirms. The list is then reloaded from disk rather
     * than having the row removed from the adapter.
     */
    private fun deleteBackup(backupFile: BackupFile) {
        DialogAlertUtils.showConfirmation(
                context,
                R.string.deseja_remover_backup,
                object : DialogAlertUtils.ConfirmationListner {
                    override fun onConfirmationListner() {
                        StorageUtils.deleteFile(context, backupFile.file)
                        loadBackupList()
                    }
                }
        )
    }

    /**
     * Rebuilds the list from scratch on each call. Every entry that listFiles returns for the
     * call-log folder becomes a BackupFile, in the order listFiles gives, since no sorting is done
     * here. A null folder, or a null listing when the folder cannot be read, leaves the list
     * empty.
     */
    private fun loadBackupList() {
        val backupListTemp = ArrayList<BackupFile>()
        val folder = StorageUtils.getDirOfExternalFolder(Constants.DIR_CALL_LOGS, null)
        if (folder != null) {
            folder.listFiles()?.forEach { file: File ->
                backupListTemp.add(BackupFile(file))
            }
        }

        // Refresh runs even when the list is empty, so rows for deleted files disappear.
        adapterListFiles!!.refresh(backupListTemp)

        // When empty, the empty layout is shown and the list view keeps whatever visibility it
        // had.
        if (backupListTemp.size == 0) {
            binding?.layoutEmpty?.visibility = View.VISIBLE
            if (!StorageUtils.checkPermission(context, folder)) {
                binding?.layoutEmpty?.visibility = View.VISIBLE
            }
        } else {
            // When non-empty, the list is shown and the empty layout is hidden.
            binding?.listView?.visibility = View.VISIBLE
            binding?.layoutEmpty?.visibility = View.GONE
        }

    }

    /**
     * Returns early if the two arrays differ in length. Only the first granted entry matters: it
     * ticks the checklist item looked up by the string resource id for its request code, then
     * returns without checking later entries. Example: on a storage request where read is granted
     * and write is denied, the storage item is marked and the list is reloaded anyway.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.size != grantResults.size) return
        permissions.forEachIndexed { index, _ ->
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1) {
                    (binding?.root?.findViewById(R.string.permission_title_storage) as CheckListItem?)?.setCheckedAndFinish(true)
                    loadBackupList()
                } else if (requestCode == 2) {
                    (binding?.root?.findViewById(R.string.permission_title_call_log) as CheckListItem?)?.setCheckedAndFinish(true)
                }
                return
            }

        }
    }

    private fun setModeDeletable(deletable: Boolean) {}

    /**
     * Always returns false; this fragment does no back-press handling of its own.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {


        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        @JvmStatic
        fun newInstance(): FragmentCallBackupList {
            val fragment = FragmentCallBackupList()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
