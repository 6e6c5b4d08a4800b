/*
 * Keeps one max_version value per user_id in the t_max_version table, through a lazily created
 * instance over the database returned by DBManager.getDB. insert updates the user's row when one
 * exists and inserts a new row otherwise. selectByUserId reads the value back, giving 0 for a user
 * with no row.
 */
package com.galvoro.app.sql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galvoro.app.sqlentity.Version;

import java.util.List;

public class VersionDao {
    private static volatile VersionDao versionDao;
    private SQLiteDatabase db;

    public static VersionDao getIns() {
        if (versionDao == null) {
            synchronized (VersionDao.class) {
                if (versionDao == null)
                    versionDao = new VersionDao();
            }
        }
        return versionDao;
    }

    private VersionDao() {
        db = DBManager.getDB();
    }

    public void closeDB() {
        if (null != db) {
            db.close();
            db = null;
            versionDao = null;
        }
    }

    public boolean insert(String userId, int max_version) {
        // A missing row and a stored 0 both read as 0, so the presence of a row is checked
        // directly to choose between update and insert.
        int int_data = selectByUserId(userId);
        long rowid = -1;
        if (DBManager.versionToList(db.query("t_max_version", null, "user_id = ?", new String[]{userId}, null, null, null)).size() > 0){ //update
            ContentValues values = new ContentValues();
            values.put("max_version", max_version);
            // update returns the number of rows changed, so in this branch rowid holds a count of
            // 0 or more rather than a row id.
            rowid = db.update("t_max_version", values, "user_id=?", new String[]{userId});
        }else { //insert
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("max_version", max_version);
            rowid = db.insert("t_max_version", null, values);
        }
        return rowid != -1;
    }

    public int selectByUserId(String user_id) {
        int version = 0;
        List<Version> list = DBManager.versionToList(db.query("t_max_version", null, "user_id = ?", new String[]{user_id}, null, null, null));
        if (list.size()>0){
            // If several rows share the user_id, the last one in cursor order wins; e.g. rows
            // holding 3 then 5 give 5.
            version = list.get(list.size() - 1).max_version;
        }
        return version;
    }
}
