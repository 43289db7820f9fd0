/*
 * Wraps a backup file on disk as a selectable list item. It derives the label, the modification
 * time text and a fixed history icon from the file for the shared selectable item base.
 */
package pt.lanretra.call_log_clear.entities

import android.content.Context

import java.io.File
import java.io.Serializable

import pt.lanretra.call_log_clear.R
import pt.lanretra.call_log_clear.adapters.SelectableBaseItem
import pt.lanretra.call_log_clear.utils.formatDateTime

class BackupFile(val file: File) : SelectableBaseItem(), Serializable {
    /**
     * A file has no integer key, so every instance returns 0; the absolute path below serves as
     * the delete key instead.
     */
    override fun getKeyToDelete_int(): Int {
        return 0
    }

    override fun getKeyToDelete_String(): String {
        return file.absolutePath
    }

    override fun getMainText(): String {
        // Example: "calls.html" shows as "calls"; other extensions stay.
        return file.name.removeSuffix(".html")
    }

    override fun getSecondText(): String {
        // Falls back to an empty string when formatting yields null.
        return file.lastModified().formatDateTime() ?: ""
    }

    override fun hasIcon(): Boolean {
        return true
    }

    val resIcon: Int = R.drawable.ic_history

    override fun getIcon(context: Context): Int? {
        return resIcon
    }
}
