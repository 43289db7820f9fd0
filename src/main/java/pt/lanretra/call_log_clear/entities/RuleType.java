/*
 * Integer codes for the two list kinds: black list and white list.
 */
package pt.lanretra.call_log_clear.entities;

public class RuleType {
    public static final int BLACK_LIST = 0;
    public static final int WHITE_LIST = 1;
}
