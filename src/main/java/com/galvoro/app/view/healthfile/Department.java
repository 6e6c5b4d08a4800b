/*
 * Response for top-level departments: a success flag, a message and a list of entries, each an id
 * and a display name.
 */
package com.galvoro.app.view.healthfile;

import java.util.List;

/**
 * 一级科室列表
 */
public class Department {
    public boolean success;
    public String msg;
    public List<DataEntity> data;

    /**
     * Only success has a getter; msg and data are read as fields.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataEntity {
        public String id;
        public String desc;//科室名称

        public void setId(String id) {
            this.id = id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
