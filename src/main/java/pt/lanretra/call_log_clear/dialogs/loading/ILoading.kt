/*
 * Contract for a loading indicator that can be shown, given an optional progress value, and
 * dismissed.
 */
package pt.lanretra.call_log_clear.dialogs.loading

interface ILoading {
    fun show()
    fun progressUpdate(progress: Int? = null)
    fun dismiss()
}
