/*
 * Plain row holder for a dictionary entry with code, name and parent_id.
 */
package com.galvoro.app.sqlentity;

public class Dictionary {
    public int id;
    public int parent_id;
    public String dict_type;
    public String dict_code;
    public String dict_name;
    public String disabled;
}
