/*
 * Restores call-log entries from an HTML backup file in a dialog that cannot be cancelled and that
 * shows progress. Three background tasks run in a chain, each starting the next from its onFinish:
 * the file is read as text, the text is parsed into the list of calls, and then each call is
 * written to the system call log through a ContentResolver. The binding and the parsed list are
 * shared across these steps. The flow starts from onCreateDialogView, so the binding exists before
 * any task touches it. When the progress bar finishes, the loading view is swapped for the summary
 * view and the close button appears.
 */
package pt.lanretra.call_log_clear.dialogs

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import java.io.File
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.databinding.DialogProgressCallRestoreBinding
import pt.lanretra.call_log_clear.dialogs.base.DialogBase
import pt.lanretra.call_log_clear.dialogs.loading.ILoading
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.entities.Call
import pt.lanretra.call_log_clear.tasks.BaseLoadingTask
import pt.lanretra.call_log_clear.tasks.UniversalTask
import pt.lanretra.call_log_clear.utils.AdMobUtils
import pt.lanretra.call_log_clear.utils.export.html.ImportHtml
import pt.lanretra.call_log_clear.utils.phone_calls.PhoneCalls
import pt.lanretra.call_log_clear.views.ProgressBarView
import pt.lanretra.droidcomps.utils.StorageUtils

/**
 * Building an instance makes the dialog non-cancelable and shows it at once, so callers do not
 * call show themselves.
 */
class DialogProgressCallRestore( context: Context,
                                 private val backupFile: BackupFile,
                                  val listener: OnConcludeListener? = null
) : DialogBase(context), ILoading, View.OnClickListener {

    /**
     * Stays null until onCreateDialogView runs, and every later step dereferences it with !!.
     */
    var binding: DialogProgressCallRestoreBinding? = null
    /**
     * Set only by the parse step. It stays null when the file text was null, and it is read again
     * by the bar's finish listener for the summary count.
     */
    private var list:List<Call>? = null
    /**
     * Becomes true only when the import task finishes, never on the path where no list was read.
     */
    var success = false
    init {
        getDialog().setCancelable(false)
        show()
    }

    override fun getTitle():  Int = R.string.restauro_backup

    override fun onCreateDialogView(inflater: LayoutInflater?, container: ViewGroup?): View {

        // A null inflater throws here.
        binding = DataBindingUtil.inflate<DialogProgressCallRestoreBinding>(inflater!!, R.layout.dialog_progress_call_restore, container, false)
        getDialog().setCancelable(false)

        setOnClickCloseListener(this)
        binding!!.confirm.setOnClickListener (this)

        binding!!.loadingLayout.visibility = View.VISIBLE
        binding!!.concludeLayout.visibility = View.GONE

        binding!!.loadingLottieView.playAnimation()

        // The range 1 to 100 holds only until flowReadFile resizes it from the list size.
        binding!!.progressBar.valMin = 1
        binding!!.progressBar.valMax = 100
        // Both finishing paths reach this listener: a completed import and the overridden dismiss.
        // The summary text is set only for a non-empty list, so 50 calls show a count of 50.
        binding!!.progressBar.onFinishListener = object : ProgressBarView.OnFinishListener{
            override fun onFinish() {
                binding!!.let {
                    it.loadingLayout.visibility = View.GONE
                    it.concludeLayout.visibility = View.VISIBLE

                    if (list.isNullOrEmpty().not()) {
                        binding!!.summary.text = context.getString(R.string.x_registos_importados, list!!.size)
                    }
                }
                showCloseButton(true)
            }
        }

        flowGetFile(backupFile.file)

        return binding!!.root
    }

    private  fun  flowGetFile(file : File){
        // The closure captures this variable, so doAction writes it and onFinish reads it.
        var html: String? = null
        UniversalTask(context, BaseLoadingTask.LOADING_NONE, object : UniversalTask.MainListener {
            override fun doAction(task: UniversalTask) {
                html = StorageUtils.readFileAsString(context, file)
            }

            override fun onFinish() {
                flowReadFile(html)
            }
        }).execute()
    }

    private  fun  flowReadFile(html : String?){
        UniversalTask(context, BaseLoadingTask.LOADING_NONE, object : UniversalTask.MainListener {
            override fun doAction(task: UniversalTask) {
                if (html != null)
                    list = ImportHtml().build(html)
            }

            override fun onFinish() {
                binding!!.progressBar.let {
                    // valMax is twice the number of calls and the bar starts at 5% of it. For
                    // example, 50 calls give valMax 100 and a start value of 5. With no list read
                    // the bar keeps its range.
                    it.valMax = list?.size?.times(2) ?: it.valMax
                    it.valAtual = (it.valMax * 0.05).toInt()
                }

                // With no list read the bar is filled at once, so the close button shows.
                list?.let {
                    flowImportCallList(list = it)
                } ?: dismiss()
            }
        }).execute()
    }

    private fun flowImportCallList(list : List<Call>){
        UniversalTask(context, BaseLoadingTask.LOADING_NONE, object : UniversalTask.MainListener {
            override fun doAction(task: UniversalTask) {
                // Every entry is inserted and counted, so i ends equal to list.size.
                var i = 0
                // A null context throws here, inside the background step.
                val cr: ContentResolver = context!!.contentResolver
                for (ligacao in list){
                    if (ligacao != null) {
                        PhoneCalls.getInstance(context).addCallLog(ligacao, cr)
                        task.updateProgress(i++)
                        // Advance the bar on the UI thread, but keep the last 2% for onFinish
                        // checked on the UI thread, where the earlier steps have been applied
                        (context as Activity).runOnUiThread {
                            // For example, with 50 calls the bar has valMax 100 and starts at 5,
                            // so 50 steps leave it at 55. The 98 cap is reached only when the
                            // start value and the steps together pass it.
                            if (binding!!.progressBar.valAtual < binding!!.progressBar.valMax * 0.98) binding!!.progressBar.valAtual++
                        }
                    }
                }
            }

            override fun onFinish() {
                success = true
                // Success is recorded before the bar is filled, so the finish listener and the
                // buttons run after the flag is set.
                binding!!.progressBar.percentageAtual = 100
            }
        }).execute()
    }

    override fun show() {
        super.show()
    }

    /**
     * This override does not close the dialog; it only fills the bar. Closing happens through
     * getDialog().dismiss() in onClick.
     */
    override fun dismiss() {
        binding!!.progressBar.percentageAtual = 100
    }

    override fun progressUpdate(value: Int?) {
        // The value passed in is ignored, and each update adds exactly one.
        binding!!.progressBar.valAtual++
    }

    override fun onClick(view: View) {
        when (view.id){
            // Close dismisses without telling the listener, unlike confirm.
            R.id.close -> {
                getDialog().dismiss()
                AdMobUtils.getInstance().showAnuncioGrandeAndInit("6304127785")
            }

            R.id.confirm -> {
                // The listener, when set, is told before the dialog closes.
                listener?.onConclude(backupFile, backupFile.file.name)
                getDialog().dismiss()

                AdMobUtils.getInstance().showAnuncioGrandeAndInit("6304127785")
            }
        }
    }

    override fun hideCloseButton() = true

    override fun getMarginOut(): Int {
        return 20
    }

    /**
     * Only the confirm button calls this.
     */
    interface OnConcludeListener {
        fun onConclude(backupFile: BackupFile, fileName : String)
    }
}
