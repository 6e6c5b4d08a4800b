/*
 * Opens log.db at schema version 1 and, on first creation, adds a t_log table with untyped
 * dossier_id, flag and json columns.
 */
package com.galvoro.app.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDBHelper extends SQLiteOpenHelper {

    public LogDBHelper(Context context) {
        super(context, "log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_log(dossier_id,flag,json)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
