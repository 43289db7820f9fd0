/*
 * Sets the host activity's title and its top-bar navigation each time a subclass's view is
 * created. Subclasses override getTitle and showBackArrow. The up arrow and the navigation are
 * always switched opposite to each other.
 */
package pt.lanretra.call_log_clear.fragments.core

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import pt.lanretra.call_log_clear.Activity_Main

open class BaseFragment: Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        getTitle()?.let {
            // A String is used as title text and an Int as a string resource id. A title of any
            // other type is ignored, so the current title stays.
            when(it) {
                is String -> activity?.title = it
                is Int -> activity?.setTitle(it)
            }
        }
        // The host must be an Activity_Main, because the cast throws for any other activity.
        if (showBackArrow()) {
            (activity as Activity_Main).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as Activity_Main).supportActionBar?.setDisplayShowHomeEnabled(true)
            (activity as Activity_Main).setNavigationVisibility(false)
        } else {
            (activity as Activity_Main).supportActionBar?.setDisplayHomeAsUpEnabled(false)
            (activity as Activity_Main).supportActionBar?.setDisplayShowHomeEnabled(false)
            (activity as Activity_Main).setNavigationVisibility(true)
        }
    }

    open fun getTitle(): Any? {
        return null
    }

    open fun showBackArrow(): Boolean {
        return false
    }
}
