/*
 * Holds the diagnosis list for a visit archive, where each DataBean links a visit record id to its
 * diagnosis text.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 就诊档案的就诊诊断列表（listHealingTypes 的返回）
 */
public class ListHealingType4Json {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only msg has a setter, so a caller can replace the server message while success and data
     * stay as parsed.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 就诊记录 ID */
        private String csmHealingId;
        /** 就诊诊断 */
        private String healingTypeDesc;

        public String getCsmHealingId() {
            return csmHealingId;
        }

        public String getHealingTypeDesc() {
            return healingTypeDesc;
        }
    }
}
