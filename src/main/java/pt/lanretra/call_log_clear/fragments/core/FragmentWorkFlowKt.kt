/*
 * Shortcuts that pass a fragment to FragmentWorkFlow.replaceFragment and differ only in the last
 * flag: open passes false and add passes true.
 */
package pt.lanretra.call_log_clear.fragments.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun Fragment.open(fragmentManager: FragmentManager?, containerId: Int?=null) {
    // The cast throws on null, so callers must pass a manager.
    FragmentWorkFlow.replaceFragment(fragmentManager as FragmentManager, this,containerId,false)
}

fun Fragment.add(fragmentManager: FragmentManager?, containerId: Int?=null) {
    FragmentWorkFlow.replaceFragment(fragmentManager as FragmentManager, this,containerId,true)
}
