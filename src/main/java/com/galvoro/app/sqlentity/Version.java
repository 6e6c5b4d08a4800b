/*
 * One t_max_version row, as read by VersionDao through DBManager.versionToList.
 */
package com.galvoro.app.sqlentity;

public class Version {
    public String user_id;
    public int max_version;
}
