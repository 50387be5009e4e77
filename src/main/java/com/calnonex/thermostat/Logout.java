/*
 * Clears the remembered-login flag by setting rem from '1' to '0' in demo_table of the DBHelper
 * database, returning true on success and false if any exception is thrown.
 */
package com.calnonex.thermostat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Logout
{
    public boolean logout(Context context)
    {
        /*清除记住登录标记*/
        try
        {
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            db.execSQL("update demo_table set rem='0' where rem='1'");
            dbHelper.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
