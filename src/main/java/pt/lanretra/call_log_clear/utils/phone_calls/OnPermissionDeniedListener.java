/*
 * Callback that runs when a read permission for the call log or contacts has not been granted.
 */
package pt.lanretra.call_log_clear.utils.phone_calls;

public interface OnPermissionDeniedListener {
    String onPermissionDenied();
}
