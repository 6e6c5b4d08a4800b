/*
 * Response bean for a sync change list. data holds the server's maxVersion and the records, each
 * with op code f, table suffix t, and untyped c and j objects that toSql reads as maps.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

public class JsonToSqlEntity extends BaseBeanMy {
    public JsonToSqlEntity(boolean success, String msg) {
        super(success, msg);
    }

    public JsonToSqlEntity() {
    }

    public DataInfo data;

    public class DataInfo  implements Serializable {
        public int maxVersion;
        public List<JsonRecords> jsonRecords;
    }
    public class JsonRecords{
        public String f;
        public String t;
        public Object c;
        public Object j;
    }
}
