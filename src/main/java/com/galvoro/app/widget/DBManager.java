/*
 * Hands out one lazily created database helper kept in a static field, and turns query cursors
 * into lists of Person rows.
 */
package com.galvoro.app.widget;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
    private static MySqliteOpenHelper helper;

    public static MySqliteOpenHelper getInstance(Context context){
        // Only the context passed on the first call is used; every later call returns that same
        // helper.
        if (helper == null){
            helper = new MySqliteOpenHelper(context);
        }
        return helper;
    }

    /**
     * Cursor游标转化为List<Person>形式
     */
    public static List<Person> cursorToList(Cursor cursor){
        List<Person> persons = new ArrayList<>();
        // Reads from the cursor's current position to the end, so pass a fresh cursor; an empty
        // cursor gives an empty list, and the caller still owns and closes it.
        while (cursor.moveToNext()){
            Person p = new Person();
            p.id = cursor.getString(cursor.getColumnIndex(Constant.ID));
            p.weight = cursor.getString(cursor.getColumnIndex(Constant.WEIGHT));
            p.height = cursor.getString(cursor.getColumnIndex(Constant.HEIGHT));
            persons.add(p);
        }
        return persons;
    }
}
