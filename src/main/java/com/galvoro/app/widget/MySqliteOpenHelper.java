/*
 * Opens info.db and creates its one personal data table the first time the database file is
 * created.
 */
package com.galvoro.app.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySqliteOpenHelper extends SQLiteOpenHelper{

    public MySqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context,name,factory,version);

    }
    public MySqliteOpenHelper(Context context) {
        //(上下文,数据库名称,CursorFactory,版本号)
        super(context, Constant.DB_NAME, null, Constant.DB_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //使用execSQL方法创建一个表
        Log.e("text","创建成功");
        // All three columns are text, so weight and height come back as strings, matching Person's
        // fields; only the id column is required.
        db.execSQL("create table "+Constant.TABLE+"("+ Constant.ID+" varchar(64) not null,"+Constant.WEIGHT+" varchar(10),"+Constant.HEIGHT+" varchar(10))");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
