/*
 * Base for list items that supply display text, an icon and delete keys, and that carry their own
 * selection flag.
 */
package pt.lanretra.call_log_clear.adapters

import android.content.Context

abstract class SelectableBaseItem ()  {

    abstract  fun hasIcon():Boolean
    abstract  fun getIcon(context: Context):Any?
    abstract  fun getKeyToDelete_int():Int
    abstract  fun getKeyToDelete_String():String?
    abstract  fun getMainText():String?
    abstract  fun getSecondText():String?

    fun getExistentText():String?{
        // Uses the second text only when the main text is null; if both are null, the result is
        // null.
        return getMainText() ?: getSecondText()
    }


    private var selected: Boolean = false


    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun selectedToggle(): Boolean {
        selected = !selected

        return selected
    }
}
