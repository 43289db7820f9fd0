/*
 * Opens the SQLite file app.bd at schema version 1 and creates the rules table that DbDataLayer
 * uses.
 */
package pt.lanretra.call_log_clear.bd.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager extends SQLiteOpenHelper {

    public DbManager(Context contexto) {
        super(contexto, "app.bd", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id_rule INTEGER PRIMARY KEY is the rowid, so an insert without it gets the next id;
        // ordem starts at 10.
        db.execSQL("CREATE TABLE rules ("+
                "  id_rule \t\tINTEGER PRIMARY KEY,"+
                " id_contacto \tLONG NULL, "+
                " phone_number \tTEXT NULL, "+
                " type_rule     INTEGER DEFAULT 0,"+
                " ordem      \tINT DEFAULT 10"+
                "  ) ");
    }

    /**
     * Nothing runs on a version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
