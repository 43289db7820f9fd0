/*
 * Declares one back-press callback that returns a boolean to its caller.
 */
package pt.lanretra.call_log_clear.fragments.core;

public interface IOnBackPressed {
    boolean onBackPressed();
}
