/*
 * Declares an empty public class with no members of its own.
 */
package pt.lanretra.call_log_clear;

public class DataBindingTriggerClass {
}
