/*
 * Holds a list rule that ties a contact id or a phone number to a rule type; type_contact, taking
 * a ContactType code, says which of the two applies.
 */
package pt.lanretra.call_log_clear.entities;

public class Rule {
    public int id_rule;
    public int id_contacto;
    public String phone_number;
    public int type_rule;
    /**
     * The constructors without a type_contact argument leave this as matching by contact.
     */
    public int type_contact=ContactType.RULE_BY_CONTACT;


    public Rule() {
    }

    public Rule(int id_contacto, String phone_number, int type_rule) {
        this.id_contacto = id_contacto;
        this.phone_number = phone_number;
        this.type_rule = type_rule;
    }

    public Rule(int id_contacto, String phone_number, int type_rule, int type_contact) {
        this.id_contacto = id_contacto;
        this.phone_number = phone_number;
        this.type_rule = type_rule;
        this.type_contact = type_contact;
    }

    @Override
    public String toString() {
        // type_contact is not included in this text.
        return "id_rule:   " + id_rule + "   id_contacto:   " + id_contacto + "   phone_number:   " + phone_number + "   type_rule:   " + type_rule;
    }
}
