/*
 * Swaps fragments in an activity through its support FragmentManager. A DialogFragment is shown
 * under the fixed tag "dialog", and any fragment already under that tag is removed in the same
 * transaction. Any other fragment replaces the contents of a container and is tagged with its
 * class's canonical name.
 */
package pt.lanretra.call_log_clear.fragments.core;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import pt.lanretra.call_log_clear.R;

public class FragmentWorkFlow {
    private static final String TAG = "FragmentWorkFlow";

    public static void replaceFragment(AppCompatActivity appCompatActivity, Fragment fragment, @Nullable Integer containerId, boolean addToBackStack) {
        // A null activity or manager makes the call silently do nothing.
        if (appCompatActivity == null)
            return;
        FragmentManager sfm = appCompatActivity.getSupportFragmentManager();
        replaceFragment(sfm, fragment, containerId, addToBackStack);
    }

    public static void replaceFragment(FragmentManager sfm, Fragment fragment, @Nullable Integer containerId, boolean addToBackStack) {
        if (sfm == null)
            return;

        FragmentTransaction transaction = sfm.beginTransaction();
        if (fragment instanceof DialogFragment) {
            // Only one dialog is kept under the "dialog" tag; an earlier one is removed in the
            // same transaction that shows the new one.
            Fragment frag = sfm.findFragmentByTag("dialog");
            if (frag != null) {
                transaction.remove(frag);
            }
            // Dialogs always go on the back stack, whatever addToBackStack says, so Back pops
            // them.
            transaction.addToBackStack(null);
            ((DialogFragment) fragment).show(transaction,"dialog");
        } else {
            if (addToBackStack) {
                // The back-stack entry name and the fragment tag are the same canonical class
                // name.
                transaction.addToBackStack(fragment.getClass().getCanonicalName());
            }
            // A null containerId falls back to R.id.fragment_content.
            transaction.replace(containerId == null ? R.id.fragment_content : containerId, fragment, fragment.getClass().getCanonicalName());
            transaction.commit();
        }
    }
}
