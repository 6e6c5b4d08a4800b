/*
 * Gives one shared access point to attachment rows in the health database. A single lazily built
 * object takes its database handle when it is built, lists the attachments of a dossier and
 * rewrites one attachment's URL. closeDB closes that handle and clears the instance, so the next
 * getIns call builds a new object with a fresh handle.
 */
package com.galvoro.app.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvoro.app.sqlentity.HealthAttachment;

import java.util.List;

import static com.galvoro.app.sql.ConstantSQL.T_HEALTH_ATTACHMENT;
import static com.galvoro.app.sql.ConstantSQL.T_HEALTH_ATTACHMENT_ATTACHMENT_URL;
import static com.galvoro.app.sql.ConstantSQL.T_HEALTH_ATTACHMENT_DOSSIER_ID;
import static com.galvoro.app.sql.ConstantSQL.T_HEALTH_ATTACHMENT_ID;

public class AttachmentDao {

    /**
     * Volatile so the unlocked first check in getIns never sees a half-built object.
     */
    private static volatile AttachmentDao attachmentDao;

    /**
     * Double-checked locking: only the first callers take the lock, and the second check stops two
     * threads from each building an instance.
     */
    public static AttachmentDao getIns() {
        if (null == attachmentDao) {
            synchronized (AttachmentDao.class) {
                if (null == attachmentDao) {
                    attachmentDao = new AttachmentDao();
                }
            }
        }
        return attachmentDao;
    }

    private SQLiteDatabase db;

    private AttachmentDao() {
        db = DBManager.getDB();
    }

    /**
     * Callers must call getIns again after this, because a reference kept from before now holds a
     * null db.
     */
    public void closeDB() {
        if (db != null) {
            db.close();
            db = null;
            attachmentDao = null;
        }
    }

    /**
     * Matches rows on dossier_id using a bound argument, so the id text is never spliced into the
     * SQL, and leaves turning the cursor into objects to DBManager.
     */
    public List<HealthAttachment> selectByDossierId(String dossierId) {
        String sqlSelectHealthAttachmentByDossierId = "select * from " + T_HEALTH_ATTACHMENT + " where " + T_HEALTH_ATTACHMENT_DOSSIER_ID + " = ?";
        Cursor cursor = db.rawQuery(sqlSelectHealthAttachmentByDossierId, new String[]{String.valueOf(dossierId)});
        return DBManager.healthAttachmentToList(cursor);
    }

    public void updateAttachmentUrl(String id, String attachmentUrl) {
        String sql = "update " + T_HEALTH_ATTACHMENT + " set " + T_HEALTH_ATTACHMENT_ATTACHMENT_URL + " = ? where " + T_HEALTH_ATTACHMENT_ID + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(attachmentUrl), String.valueOf(id)});
    }
}
