/*
 * Stores and queries rows of a single SQLite table named rules, and each method opens a database
 * through DbManager and closes it again before returning. Every read goes through getAllRules,
 * which adds a clause, including its WHERE keyword, to a SELECT and turns each row into a Rule.
 * The lookup and check methods then return the first Rule of that list, or null when it is empty.
 * Every delete goes through delRule(String), whose clause has no WHERE keyword because
 * SQLiteDatabase.delete adds it.
 */
package pt.lanretra.call_log_clear.bd.old;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import pt.lanretra.call_log_clear.entities.Contact;
import pt.lanretra.call_log_clear.entities.Rule;

public class DbDataLayer {

    /**
     * Created by the first getInstance call and then kept, so the Context passed on later calls is
     * not used.
     */
    private static DbDataLayer instance = null;
    private DbManager _dbManager;

    public static DbDataLayer getInstance(Context contexto) {
        if (instance == null) {
            instance = new DbDataLayer(contexto);
        }
        return instance;
    }

    public DbDataLayer(Context mContext) {
        _dbManager = new DbManager(mContext);
    }

    // add rule
    public int addRule(Rule rule) {
        // A row already stored under this id stops the insert, so addRule returns the existing id
        // and writes nothing.
        Rule mRule = getRule(rule.id_rule);

        if (mRule == null) {
            SQLiteDatabase db = null;
            try {
                ContentValues values = new ContentValues();
                // With an id of 0 or less the column is left out and SQLite assigns the next
                // rowid.
                if (rule.id_rule > 0)
                    values.put("id_rule", rule.id_rule);

                values.put("id_contacto", rule.id_contacto);
                values.put("phone_number", rule.phone_number);
                values.put("type_rule", rule.type_rule);
                db = _dbManager.getWritableDatabase();
                // insert returns the new rowid as a long, or -1 when the insert fails, and the
                // cast keeps both, for example rowid 7 returns 7.
                return (int) db.insert("rules", null, values);

            } finally {
                if (db != null)
                    db.close();
            }
        } else {
            // The stored row is returned unchanged, so fields of the passed rule that differ from
            // it are not saved.
            return mRule.id_rule;
        }
    }

    // update rule
    public void updateRule(Rule rule) {
        SQLiteDatabase db = _dbManager.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id_contacto", rule.id_contacto);
            values.put("phone_number", rule.phone_number);
            values.put("type_rule", rule.type_rule);
            // When no row has this id nothing changes, and the affected-row count from update is
            // not returned.
            db.update("rules", values, " id_rule = " + rule.id_rule, null);

        } finally {
            if (db != null)
                db.close();
        }
    }

    // get Rule
    public Rule getRule(int id) {
        ArrayList<Rule> rules = getAllRules("WHERE id_rule = " + id);
        if (rules.size() > 0) {
            return rules.get(0);
        } else {
            return null;
        }
    }

    // get Rule
    public Rule getRuleByNumberPhone(String phoneNumber) {
        // sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so 91'2
        // becomes '91''2'; a null number becomes the text null.
        ArrayList<Rule> rules = getAllRules("WHERE phone_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(phoneNumber)));
        if (rules.size() > 0) {
            return rules.get(0);
        } else {
            return null;
        }
    }

    // Del rule
    public int delRule(int NumberPhone, int typeRule, int type_Person) {
        // delete() adds the WHERE keyword itself
        String mWhereClause = " phone_number = '" + NumberPhone + "' AND " +
                              "type_rule = '" + typeRule + "' AND " +
                              "contact_type = '" + type_Person + "' ";
        // Each value is put in as a quoted literal, so 912, 1, 0 gives phone_number = '912' AND
        // type_rule = '1' AND contact_type = '0'.
        return this.delRule(mWhereClause);
    }

    public int delRuleById(int id) {
        // delete() adds the WHERE keyword itself
        String mWhereClause = "id_rule = " + id;
        // Because id_rule is the primary key, the count returned is 0 or 1.
        return delRule(mWhereClause);
    }

    public int delRule(String whereClause) {
        SQLiteDatabase db = _dbManager.getWritableDatabase();
        try {
            // Returns how many rows were deleted; SQLiteDatabase.delete removes every row when the
            // clause is null.
            return db.delete("rules", whereClause, null);

        } finally {
            if (db != null)
                db.close();
        }
    }

    // get all rules
    public ArrayList<Rule> getAllRules(String whereClause) {
        SQLiteDatabase db = _dbManager.getReadableDatabase();
        ArrayList<Rule> mListRules = new ArrayList<>();

        String mSql = "SELECT * FROM rules ";

        // A null or blank clause selects the whole table.
        if (whereClause != null && !whereClause.trim().isEmpty()) {
            mSql += " " + whereClause;
        }

        try {
            Cursor cursor = db.rawQuery(mSql, null);
            Rule mRule = new Rule();

            // A query with no rows skips the loop, and an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    mRule = new Rule();
                    // Columns are found by name, and the ordem column is not read into the Rule.
                    mRule.id_rule = cursor.getInt(cursor.getColumnIndex("id_rule"));
                    mRule.id_contacto = cursor.getInt(cursor.getColumnIndex("id_contacto"));
                    mRule.phone_number = cursor.getString(cursor.getColumnIndex("phone_number"));
                    mRule.type_rule = cursor.getInt(cursor.getColumnIndex("type_rule"));
                    mListRules.add(mRule);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the finally block closes the database.
            cursor.close();

            return mListRules;

        } finally {
            if (db != null)
                db.close();
        }
    }

    // del Rule s by contact id list
    public int delRulesById(ArrayList<Integer> mListaIdsCont) {

        // The ids [3, 5, 8] give id_contacto IN (3,5,8).
        String mWhereClause = "id_contacto IN (" + TextUtils.join(",", mListaIdsCont) + ")";
        return this.delRule(mWhereClause);
    }

    // VERIFICA SE O CONTCTO ESTA BLOCKEADO
    public Rule checkIfContactIs(String mNumber, int mRuleRequested) {

        // No wildcards are added, but SQLite LIKE ignores ASCII case, and any % or _ in the number
        // acts as a pattern character.
        String mWhereClause = "WHERE phone_number LIKE " + DatabaseUtils.sqlEscapeString(String.valueOf(mNumber));

        ArrayList<Rule> rules = getAllRules(mWhereClause);
        if (rules.size() > 0) {
            return rules.get(0);
        } else {
            return null;
        }
    }

    public Rule checkIfContactIs(int conactID, int mRuleRequested) {

        // Contact 5 with rule 1 gives WHERE id_contacto = '5' AND type_rule=1.
        String mWhereClause = "WHERE id_contacto = '" + conactID + "' AND type_rule=" + mRuleRequested;

        ArrayList<Rule> rules = getAllRules(mWhereClause);
        if (rules.size() > 0) {
            return rules.get(0);
        } else {
            return null;
        }
    }

    public Rule checkIfContactIs(Contact contact, int mRuleRequested) {
        // Checks the contact's number and its contactId together through the three-argument
        // overload.
        return checkIfContactIs(contact.number, contact.contactId, mRuleRequested);
    }

    // verifica se contacto esta em um grupo de regras
    public Rule checkIfContactIs(String mNumber, int conactID, int mRuleRequested) {

        // The parentheses make the type_rule test apply to both the id match and the number match;
        // without them AND would bind only to the number test.
        String mWhereClause = "WHERE ( id_contacto  = '" + conactID + "' OR "+
                              " phone_number LIKE " + DatabaseUtils.sqlEscapeString(String.valueOf(mNumber)) + ")"+
                              " AND type_rule=" + mRuleRequested;

        ArrayList<Rule> rules = getAllRules(mWhereClause);
        if (rules.size() > 0) {
            return rules.get(0);
        } else {
            return null;
        }
    }

    public ArrayList<Rule> getAllRulesOfType(int mType) {
        // A type of 2 gives WHERE type_rule=2, which returns every rule of that type.
        return getAllRules("WHERE type_rule="+mType);
    }
}
