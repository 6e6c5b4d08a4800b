/*
 * Holds a department-info response: success and msg come from BaseBeanMy, plus one Depart record
 * with an id, logo URLs, a short description and a name. The two-argument constructor builds a
 * failure result with data left unset.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

public class DepartInfo4Json extends BaseBeanMy {

    public Depart data;
    public DepartInfo4Json(boolean success, String msg) {
        super();
        this.msg = msg;
        this.success = success;
    }

    public DepartInfo4Json(){
        super();
    }
    class Depart{
        public String entityId;
        public String smallLogoUrl;
        public String simpleDesc;
        public String dailyName;
        public String bigLogoUrl;
    }
}
