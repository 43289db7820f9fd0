/*
 * Callback for a counted task: onStart receives the total, onStep runs once per item, and onFinish
 * runs last.
 */
package pt.lanretra.call_log_clear.utils.phone_calls;

public interface OnProgressListener {
    void onFinish();

    void onStart(int max_progess);

    void onStep();
}
