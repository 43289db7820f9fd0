/*
 * Shows a dialog where the user types a phone number to add to the black list. The insert button
 * checks the length, resolves the number against the phone's contacts, rejects numbers that
 * already have a rule, and then stores a new rule through DbDataLayer. The dialog closes only on
 * the close button, on cancel, or after a rule is stored.
 */
package pt.lanretra.call_log_clear.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import pt.lanretra.call_log_clear.R;
import pt.lanretra.call_log_clear.bd.old.DbDataLayer;
import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.ContactType;
import pt.lanretra.call_log_clear.entities.Rule;
import pt.lanretra.call_log_clear.entities.RuleType;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.Tosta;
import pt.lanretra.call_log_clear.utils.phone_contacts.PhoneContacts;

public class DialogAddContact {

    public DialogAddContact(Context context) {
        final Dialog dialog = new Dialog(context);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_contact, null));

        // One data layer instance is created per dialog and is used by the insert handler for both
        // the duplicate check and the insert.
        final DbDataLayer bd = new DbDataLayer(context);

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        final TextView ok = dialog.findViewById(R.id.bt_insert);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText et_number_phone = dialog.findViewById(R.id.ed_number_phone);
                String number = et_number_phone.getText().toString();
                // Accepts lengths from 5 to 14 characters inclusive, counting any symbols the user
                // typed, so "1234" is rejected and "12345" passes.
                if (number.length() < 5 || number.length() > 14) {
                    Tosta.showTextError(context, context.getString(R.string.insert_number_invalid));
                    return;
                }

                // When the number belongs to a saved contact, the rule takes that contact's id and
                // the contact's stored form of the number instead of the typed text.
                Contact contact = PhoneContacts.getInstance(context).getContactByPhoneNumber(number);
                int idContact;
                if (contact != null) {
                    idContact = contact.contactId;
                    number = contact.number;
                } else {
                    // A number with no contact gets a fresh id from the preferences counter.
                    idContact = AppPreferencias.getInstance().newIndex();
                }

                // The duplicate check runs after the contact lookup, so it compares the contact's
                // form of the number, not the typed one.
                Rule rule = bd.getRuleByNumberPhone(number);
                if (rule != null) { // already exist
                    Tosta.showTextAlert(context, context.getString(R.string.insert_number_ja_existe, contact != null ? contact.name : number));
                    return;
                }

                // Only a positive result from addRule counts as success; otherwise the dialog
                // stays open with no message.
                if (bd.addRule(new Rule(idContact, number, RuleType.BLACK_LIST, ContactType.RULE_BY_NUMBER)) > 0) {
                    Tosta.showTextSuccess(context, context.getString(R.string.insert_number_successs, contact != null ? contact.name : number));
                    dialog.cancel();
                }
            }
        });

        dialog.show();
        // Set after show(), so the keyboard opens on the dialog's window that is already visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
