/*
 * Callback that looks up a Contact for a phone number; a null result means no contact was found.
 */
package pt.lanretra.call_log_clear.utils.phone_calls;

import pt.lanretra.call_log_clear.entities.Contact;

public interface OnGetContactInfoListener {
    Contact onGetContactByNumber(String number);
}
