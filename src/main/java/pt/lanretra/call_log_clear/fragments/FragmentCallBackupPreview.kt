/*
 * Shows a saved call-log backup's HTML in a dialog and lets the user move it under a new name,
 * restore it, share it or delete it. newInstance packs the file, isNew and fileName into the
 * arguments, and onCreateDialogView reads them back. It then loads the file text into the WebView
 * and routes all four buttons to onClick. Restore and delete run only after a confirmation dialog.
 * A successful move or delete dismisses the dialog, and onDestroy then notifies the listener.
 */
package pt.lanretra.call_log_clear.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import java.io.File
import pt.lanretra.call_log_clear.Activity_Main
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.databinding.FragmentBackupPreviewBinding
import pt.lanretra.call_log_clear.dialogs.DialogProgressCallRestore
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.entities.Constants
import pt.lanretra.call_log_clear.fragments.core.BaseDialogFragment
import pt.lanretra.call_log_clear.utils.DialogAlertUtils
import pt.lanretra.call_log_clear.utils.SuperSnackbar
import pt.lanretra.droidcomps.utils.StorageUtils

class FragmentCallBackupPreview : BaseDialogFragment(), View.OnClickListener {

    interface OnConclude {
        fun onClose()
    }

    var binding: FragmentBackupPreviewBinding? = null
    /**
     * Read from the "file" argument in onCreateDialogView; the click handlers and the name prompt
     * use it after that.
     */
    var backupFile: BackupFile? = null
    var isNew: Boolean = false
    /**
     * Set only when isNew is true and a "fileName" argument exists, and it prefills the name
     * prompt.
     */
    var fileName: String? = null
    var onConcludeListener: OnConclude? = null

    override fun getTitle(): Any? = R.string.preview_backup

    companion object {
        @JvmStatic
        fun newInstance(file: BackupFile,
                        isNew: Boolean = false,
                        fileName: String? = null,
                        onConcludeListener: OnConclude? = null): FragmentCallBackupPreview {
            val bundle = Bundle()
            // These keys must match the ones read back in onCreateDialogView.
            bundle.putSerializable("file", file)
            bundle.putBoolean("isNew", isNew)
            bundle.putString("fileName", fileName)

            val preview = FragmentCallBackupPreview()
            // The listener is kept as a field rather than in the bundle, so only this instance
            // object carries it.
            preview.onConcludeListener = onConcludeListener
            preview.arguments = bundle
            return preview
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whichever action was taken or none.
        onConcludeListener?.onClose()
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_backup_preview, container, false)

        backupFile = arguments?.getSerializable("file") as BackupFile?
        isNew = arguments?.getBoolean("isNew")!!

        // Hands isNew to the layout's data binding variable.
        binding?.isNew = isNew

        // When either check fails, fileName stays null and the name prompt starts empty.
        if (isNew && arguments?.containsKey("fileName")!!) {
            fileName = arguments?.getString("fileName")!!
        }

        val html = StorageUtils.readFileAsString(context, backupFile?.file)
        binding!!.title.text = backupFile?.file?.name

        binding!!.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Hides the loading view before the page is complete, e.g. at progress 71 rather
                // than 100.
                if (newProgress > 70) {
                    binding!!.webViewLioading.visibility = View.GONE
                }
            }
        }

        binding!!.webView.settings.javaScriptEnabled = true
        // The file contents go in as inline data with empty base and history URLs.
        binding!!.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
        // Sets the initial zoom to 140 percent.
        binding!!.webView.setInitialScale(140)

        // One listener serves all four buttons, and onClick dispatches them by view id.
        binding!!.backup.setOnClickListener(this)
        binding!!.restore.setOnClickListener(this)
        binding!!.share.setOnClickListener(this)
        binding!!.del.setOnClickListener(this)

        return binding!!.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backup -> requestNameToBackup()

            R.id.restore -> {
                DialogAlertUtils.showConfirmation(context, R.string.deseja_restaurar_backup,
                        object : DialogAlertUtils.ConfirmationListner {
                            override fun onConfirmationListner() {
                                // If the fragment has no context, the restore dialog is not
                                // created.
                                context?.let {
                                    DialogProgressCallRestore(it, backupFile!!)
                                }
                            }
                        })
            }

            R.id.share -> {
                StorageUtils.shareFile(context, backupFile!!.file)
            }

            R.id.del -> {
                DialogAlertUtils.showConfirmation(context, R.string.deseja_remover_backup,
                        object : DialogAlertUtils.ConfirmationListner {
                            override fun onConfirmationListner() {
                                // The file is deleted only after the user confirms.
                                delete(backupFile!!.file)
                            }
                        })
            }
        }
    }

    /**
     * The prompt is prefilled with fileName; OK moves the backup under the typed name plus ".html",
     * e.g. "calls" becomes "calls.html".
     */
    private fun requestNameToBackup() {
        // Set up the input
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.setText(fileName)

        val builder1 = AlertDialog.Builder(context)
        builder1.setTitle(R.string.select_file_name)
        builder1.setView(input)
        builder1.setNegativeButton(
                "Cancel") { dialog, _ -> dialog.cancel() }
        builder1.setPositiveButton(
                "OK") { _, _ -> moveToExternalFolder(backupFile?.file!!, "${input.text}.html") }

        builder1.show()
    }

    /**
     * Builds the target path from Constants.DIR_CALL_LOGS and the new name. The dialog closes only
     * when moveFile returns true and otherwise stays open.
     */
    private fun moveToExternalFolder(originFile: File, destinyFileName: String){
        val dirOfExternalFolder = StorageUtils.getDirOfExternalFolder(
                Constants.DIR_CALL_LOGS, destinyFileName)
        if (
                StorageUtils.moveFile(context, originFile, dirOfExternalFolder)
        ){
            dismiss()
        }
    }

    private fun delete(file: File?) {
        // On success, shows a snackbar on the main activity's root view and then closes. A false
        // result leaves the dialog open with no message.
        if (StorageUtils.deleteFile(context, file)) {
            SuperSnackbar.show((activity as Activity_Main).rootView, R.string.msg_log_apagado_com_sucesso)
            dismiss()
        }
    }
}
