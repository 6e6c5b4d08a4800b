/*
 * Response model for lab result rows: success and msg come from BaseBeanMy, and data holds one
 * Info per row.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class LookLisInfo4Json extends BaseBeanMy {
    public List<Info> data;

    public class Info {
        public String lisItemId;
        public String itemCode;
        public String itemDesc;
        public String result;
        public String unit;
        public String flagUpDown;
        public String naturalRange;
        public int position;
        public boolean flag;
    }

    /**
     * Builds a result that carries only success and msg, with data left null.
     */
    public LookLisInfo4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }
}
