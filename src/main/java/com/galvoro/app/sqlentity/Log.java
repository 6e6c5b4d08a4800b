/*
 * One t_log row, as built from LogDao queries by DBManager.logToList.
 */
package com.galvoro.app.sqlentity;

public class Log {
    public String dossier_id;
    public String flag;
    public String json;
}
