/*
 * Reads and clears remembered login users in the local SQLite table demo_table, through a
 * DBHelper-backed connection opened once in the constructor. queryLoginUsers turns every row
 * flagged rem='1' into a User. updateLoginUser removes all such rows, so a query made after it
 * returns an empty list.
 */
package com.calnonex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calnonex.beans.User;
import com.calnonex.thermostat.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    private SQLiteOpenHelper dbhepler = null;
    private SQLiteDatabase db = null;
    private Context mContext;

    public UserDao(Context context) {
        mContext = context;
        dbhepler = new DBHelper(context);
        // Both methods below share this one handle, which is opened when the DAO is built.
        db = dbhepler.getReadableDatabase();
    }

    public List<User> queryLoginUsers() {
        List<User> list = new ArrayList<>();
        String[] columns = new String[] { "_id", "user_id",
                "user_name", "password", "rem", "url" };
        // Only rows whose rem column holds the text '1' come back, lowest _id first. With no such
        // rows the loop never runs and an empty list is returned.
        Cursor cursor = db.query("demo_table", columns,
                "rem='1'", null, null, null, "_id asc");
        while (cursor.moveToNext()) {
            String uid = cursor.getString(cursor
                    .getColumnIndex("user_id"));
            String uname = cursor.getString(cursor
                    .getColumnIndex("user_name"));
            String password = cursor.getString(cursor
                    .getColumnIndex("password"));
            String rem = cursor.getString(cursor
                    .getColumnIndex("rem"));
            String url = cursor.getString(cursor
                    .getColumnIndex("url"));
            list.add(new User(uid, uname, password, url));
        }
        cursor.close();
        return list;
    }

    // 更新登陆人
    public void updateLoginUser(User user) {
        String sql = "delete from demo_table where rem='1'";// 删除所有rem=1的记录
        db.execSQL(sql);
        Log.d("删除所有rem=1的记录", "执行成功");
    }
}
