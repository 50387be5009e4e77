/*
 * Opens the app's SQLite file "thermostat.db" and creates its single table of remembered logins
 * the first time it is opened.
 */
package com.calnonex.thermostat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: demo_table holds the remembered logins (rem is '1' or '0').
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // Version 1; raising it would make the helper call onUpgrade on existing installs.
        super(context, "thermostat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so changing this schema does not
        // alter existing installs.
        db.execSQL("create table demo_table (_id integer primary key autoincrement, user_id text,"
                + " user_name text, password text, rem text, url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
