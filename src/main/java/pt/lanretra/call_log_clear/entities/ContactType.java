/*
 * Integer codes that say whether a rule matches by contact or by phone number.
 */
package pt.lanretra.call_log_clear.entities;

public class ContactType {
    public static final int RULE_BY_CONTACT = 0;
    public static final int RULE_BY_NUMBER = 1;
}
