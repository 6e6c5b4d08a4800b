/*
 * Reads and writes rows of the t_log table, each holding a dossier_id, a flag and a json string.
 * All access goes through one lazily created instance that owns a writable database from
 * LogDBHelper. insert stores a row and then runs SynchronizeUtil2.synchronize, while insertAlone
 * only stores it. Deleting by dossier_id also sends a local "deleteDossier" broadcast when rows
 * were removed. Queries hand their cursors to DBManager, which builds Log objects or a string
 * list.
 */
package com.galvoro.app.sql;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.sqlentity.Log;
import com.galvoro.app.view.healthrecord.SynchronizeUtil2;

import java.util.List;

public class LogDao {
    /**
     * volatile lets the double-checked lock in getIns publish a fully built instance to other
     * threads.
     */
    private static volatile LogDao logDao;
    private SQLiteDatabase db;

    public static LogDao getIns() {
        if (logDao == null) {
            synchronized (LogDao.class) {
                if (logDao == null)
                    logDao = new LogDao();
            }
        }
        return logDao;
    }

    private LogDao() {
        db = new LogDBHelper(MyApplication.getInstance()).getWritableDatabase();
    }

    /**
     * Sets db to null and drops the cached instance, so the next getIns opens a new handle.
     */
    public void closeDB() {
        // The null check makes a second call a no-op until getIns builds a new instance.
        if (null != db) {
            db.close();
            db = null;
            logDao = null;
        }
    }

    public boolean insert(String dossier_id, String flag, String json) {
        ContentValues values = new ContentValues();
        values.put("dossier_id", dossier_id);
        values.put("flag", flag);
        values.put("json", json);
        long insert = db.insert("t_log", null, values);
        // Synchronization starts after the insert whatever its result. On the main thread it runs
        // on a new thread; elsewhere it runs inline, so the caller waits for it before getting the
        // result.
        if (Looper.myLooper() == Looper.getMainLooper()) { //在主线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SynchronizeUtil2.synchronize();
                }
            }).start();
        } else {
            SynchronizeUtil2.synchronize();
        }
        // SQLiteDatabase.insert returns -1 on failure, so true means the row was stored; the
        // synchronization outcome does not affect it.
        return insert != -1;
    }

    //不处理同步
    public boolean insertAlone(String dossier_id, String flag, String json) {
        ContentValues values = new ContentValues();
        values.put("dossier_id", dossier_id);
        values.put("flag", flag);
        values.put("json", json);
        long insert = db.insert("t_log", null, values);
        return insert != -1;
    }

    public boolean deleteByDossierId(String dossier_id) {
        int count = db.delete("t_log", "dossier_id = ?", new String[]{dossier_id});
        // The broadcast goes out only when at least one row was deleted; zero matches return false
        // without notifying anyone.
        if (count != 0) {
            Intent intent = new Intent("deleteDossier");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getInstance().getApplicationContext());
            localBroadcastManager.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public boolean deleteByFlag(String flag) {
        int count = db.delete("t_log", "flag = ?", new String[]{flag});
        return count != 0;
    }

    public List<Log> selectByDossierId(String dossier_id) {
        return DBManager.logToList(db.query("t_log", null, "dossier_id = ?", new String[]{dossier_id}, null, null, null));
    }

    public List<String> selectByDossierIdNotNull() {
        // The <> '' test also drops NULL ids, because a comparison with NULL is never true in
        // SQLite; distinct collapses repeated ids into one entry.
        return DBManager.logToStringList(db.rawQuery("select distinct dossier_id from t_log where dossier_id <> ''", null));
    }


    public List<Log> selectByFlag(String flag) {
        return DBManager.logToList(db.query("t_log", null, "flag = ?", new String[]{flag}, null, null, null));
    }
}
