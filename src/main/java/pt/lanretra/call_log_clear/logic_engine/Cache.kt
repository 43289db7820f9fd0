/*
 * Keeps the call list in one static field shared app-wide.
 */
package pt.lanretra.call_log_clear.logic_engine

import pt.lanretra.call_log_clear.entities.Call

class Cache {
    companion object {
        @JvmStatic
        var callLogList:ArrayList<Call> =  arrayListOf()
        @JvmStatic
        fun clearCache(){
            // Assigns a new list instead of emptying the old one, so code still holding the old
            // reference keeps its items.
            callLogList =  arrayListOf()
        }
    }
}
