/*
 * Builds an HTML backup of the device call log inside a non-cancelable progress dialog, then
 * offers the written file to the caller. Creating the view starts a chain of four steps, each
 * launched from the previous step's onFinish: CallsTask reads and filters the log, a UniversalTask
 * fills in contact names, another builds the HTML with ExportHtml, and a last one writes it under
 * Constants.DIR_CALL_LOGS. All steps drive one ProgressBarView, whose finish listener swaps the
 * loading layout for the summary and shows the close button. The file field carries the written
 * file from the last step to that summary and to the confirm button, which hands it to
 * OnConcludeListener.
 */
package pt.lanretra.call_log_clear.dialogs

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.databinding.DataBindingUtil

import java.io.File

import kotlin.text.Charsets

import pt.lanretra.call_log_clear.Activity_Main
import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.databinding.DialogProgressCallBackupBinding
import pt.lanretra.call_log_clear.dialogs.base.DialogBase
import pt.lanretra.call_log_clear.entities.BackupFile
import pt.lanretra.call_log_clear.entities.Call
import pt.lanretra.call_log_clear.entities.Constants
import pt.lanretra.call_log_clear.tasks.BaseLoadingTask
import pt.lanretra.call_log_clear.tasks.CallsTask
import pt.lanretra.call_log_clear.tasks.UniversalTask
import pt.lanretra.call_log_clear.utils.AdMobUtils
import pt.lanretra.call_log_clear.utils.SuperSnackbar
import pt.lanretra.call_log_clear.utils.export.html.ExportHtml
import pt.lanretra.call_log_clear.utils.phone_calls.OnProgressListener
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts
import pt.lanretra.call_log_clear.views.ProgressBarView
import pt.lanretra.droidcomps.utils.StorageUtils

/**
 * When selectedAll is true or selectedCalls is null, the whole call log is backed up; otherwise
 * only calls matching a selected entry are kept. fileName becomes the HTML file's base name and is
 * passed back unchanged to the listener.
 */
class DialogProgressCallBackup(context: Context,val fileName: String, val  selectedCalls: List<Call>? = null,val selectedAll: Boolean,val listener: OnConcludeListener):DialogBase(context), View.OnClickListener {

    private lateinit var binding: DialogProgressCallBackupBinding


    /**
     * Stays null until the write step runs, so the summary text and the confirm callback both
     * check it first.
     */
    private var file: File? = null

    /**
     * The dialog opens as soon as it is constructed. Properties declared above this block, such as
     * file, are already initialised when show() runs.
     */
    init {
        dialog.setCancelable(false)
        show()

    }
    override fun onCreateDialogView(inflater: LayoutInflater?, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater!!, R.layout.dialog_progress_call_backup, container, false)

        dialog.setCancelable(false)

        setOnClickCloseListener(this)
        binding.confirm.setOnClickListener(this)

        binding.loadingLayout.setVisibility(View.VISIBLE)
        binding.concludeLayout.setVisibility(View.GONE)

        // Switches from the loading layout to the result layout, shows the saved path, and
        // releases the keep-screen-on flag added below.
        binding.progressBar.onFinishListener = object : ProgressBarView.OnFinishListener {
            override fun onFinish() {
                binding.loadingLayout.setVisibility(View.GONE)
                binding.concludeLayout.setVisibility(View.VISIBLE)

                if(file!=null){
                    binding.summary.setText(file!!.absolutePath)
                }
                showCloseButton(true)
                setTitle(R.string.backup_criado_sucesso)
                (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }


        flowGetCallLogsToBackup()


        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return binding.root
    }
    /**
     * A call matches when its getSecondText equals that of any selected call, compared
     * case-sensitively. The contain flag adds a call only once, even when several selected entries
     * match it.
     */
    private fun flowGetCallLogsToBackup() {
        var listToBackup = ArrayList<Call>()
        val task = CallsTask(getContext(),
            BaseLoadingTask.LOADING_NONE, CallsTask.GET_CALL_LOG_HISTORY,
            object : CallsTask.OnSuccess {
                override fun onResult(listCalls: ArrayList<Call>) {
                    //filtrar por contactos selecionados.
                    if (selectedAll || selectedCalls == null) {
                        listToBackup = listCalls
                    } else {
                        listCalls.forEach { call: Call ->
                            var contain = false
                            selectedCalls.forEach { call2: Call ->
                                if (call.getSecondText().equals(call2.getSecondText(), false)) {
                                    contain = true
                                }
                            }
                            if (contain) {
                                listToBackup.add(call)
                            }
                        }
                    }
                }

                override fun onFinish() {
                    // With nothing to back up, the chain stops here: a snackbar is shown, the
                    // screen flag is cleared and the dialog closes, so no file is ever set.
                    if(listToBackup.isNotEmpty()) {// Verificar se existem registos.
                        flowSetNameToContacts(listToBackup)


                    }else{
                        SuperSnackbar.show((context as Activity_Main).rootView,R.string.sem_resgistos)
                        (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        dismiss()
                    }

                }
            })
        task.setOnProgressListener(object : OnProgressListener {
            override fun onStart(maxValue: Int) {
                binding.animationLoaderLayout.visibility=View.VISIBLE
                binding.loadingLottieView.playAnimation()
                // valMax is twice the reported count, so reading the log can fill at most half the
                // bar; for example, maxValue 200 gives valMax 400.
                binding.progressBar.valMin = 1
                binding.progressBar.valMax = maxValue*2
            }

            override fun onStep() {
                binding.progressBar.valAtual = binding.progressBar.valAtual + 1
            }

            override fun onFinish() {
            }
        })

        task.execute()

    }
    private fun flowSetNameToContacts(listToBackup: java.util.ArrayList<Call>) {


        // Lookups are cached per phone number: contactSearched holds names already found, and
        // contactNotFound holds numbers that should not be looked up again.
        UniversalTask(context,BaseLoadingTask.LOADING_NONE,object : UniversalTask.MainListener{
            override fun doAction(task: UniversalTask) {

              var contactSearched = HashMap<String,String>()
                var contactNotFound = HashMap<String,Boolean>()
                listToBackup.forEach { call: Call ->

                    if(contactSearched[call.phoneNumber]!=null){
                        call.contactName = contactSearched[call.phoneNumber]
                    }else if(!contactNotFound.containsKey(call.phoneNumber)) {


                        val contact = PhoneContacts.getInstance(context)
                            .getContactByPhoneNumber(call.phoneNumber)
                        // A found contact is applied only when the call has no name yet. When the
                        // call already has a name, the number also goes into contactNotFound, so
                        // later calls with that number skip the lookup and keep their own names.
                        if (contact != null && (call.contactName == null || call.contactName!!.isEmpty())) {
                            call.contactName = contact.name
                            contactSearched.put(call.phoneNumber, call.contactName!!)
                        }else{
                            contactNotFound.put(call.phoneNumber,true)
                        }


                    }
                    // Lookup steps stop at 98% of the maximum, so with valMax 100 the loop never
                    // pushes past 98. Only the write step sets the bar to 100. The check runs on
                    // the UI thread, where the earlier steps have been applied.
                    (context as Activity).runOnUiThread {
                        if(binding.progressBar.valAtual < (binding.progressBar.valMax*0.98)){
                            binding.progressBar.valAtual = binding.progressBar.valAtual + 1
                        }
                    }
                }
            }

            override fun onFinish() {
                // Pins the bar at 95 percent before the HTML is built, whatever the lookup steps
                // reached.
                binding.progressBar.percentageAtual = 95
                if(listToBackup.isNotEmpty()){// Verificar se existem registos.
                    flowCreateBackupFile(listToBackup)

                }

            }
        }).execute()
    }
    private fun flowCreateBackupFile(listToBackup: java.util.ArrayList<Call>) {

        var html: String? = null
        UniversalTask(context,BaseLoadingTask.LOADING_NONE,object : UniversalTask.MainListener{
            override fun doAction(task: UniversalTask) {
              // selectedCalls?.size is null when there is no selection list, and is passed to
              // ExportHtml as is.
              html = ExportHtml(context,listToBackup,selectedCalls?.size).build()
            }
            override fun onFinish() {
                binding.progressBar.percentageAtual = 95
                // The write step starts only when the build produced HTML.
                if(html!=null){
                    flowWriteBackupFile(html!!)
                }
            }
        }).execute()
    }
    private fun flowWriteBackupFile(html: String) {

        UniversalTask(context,BaseLoadingTask.LOADING_NONE,object : UniversalTask.MainListener{
            override fun doAction(task: UniversalTask) {
                if(html!=null){
                    // The target is fileName plus ".html" inside the Constants.DIR_CALL_LOGS
                    // folder, and the HTML is written as UTF-8 bytes.
                    file =  StorageUtils.getDirOfExternalFolder(
                        Constants.DIR_CALL_LOGS,
                        "${fileName}.html")
                    StorageUtils.writeFile(context,file,html.toByteArray(Charsets.UTF_8))


                }

            }
            override fun onFinish() {
                // 100 percent is set only here, after the write, and it is the last value the
                // chain gives the bar.
                binding.progressBar.percentageAtual = 100

            }
        }).execute()
    }

    override fun getMarginOut(): Int {
       return 20
    }
    override fun getTitle(): String {
        // A fixed title shown while loading; the finish listener replaces it with the success
        // string.
        return "Creating Backup..."
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.close->{
                dialog.dismiss()
                AdMobUtils.getInstance().showAnuncioGrandeAndInit("AD_UNIT_ID_PLACEHOLDER")
            }
            R.id.confirm->{
                // The listener is called only when a file was written; the dialog is dismissed and
                // the ad call runs either way.
                if(file!=null) listener.onConclude(BackupFile(file!!),fileName)
                dialog.dismiss()
                AdMobUtils.getInstance().showAnuncioGrandeAndInit("AD_UNIT_ID_PLACEHOLDER")
            }
        }
    }

    /**
     * Keeps the close button hidden while loading; the finish listener reveals it with
     * showCloseButton(true).
     */
    override fun hideCloseButton(): Boolean {
        return true
    }
    /**
     * Implemented by the caller to receive the written backup and the name it was saved under.
     */
    interface OnConcludeListener{
        fun onConclude(backupFile: BackupFile, fileName:String)
    }
}
