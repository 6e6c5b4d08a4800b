/*
 * Response listing a user's treatment records, each given as a flat Healings entry.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 用户就诊信息（csm/dhccApi/healing/userGetHealing/{userId}）
 */
public class UserHealingList4Json extends BaseBeanMy {

    /**
     * Stays null when the response is built only from a status.
     */
    public List<Healings> data;

    public UserHealingList4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * One treatment record; dates and diagnosis are kept as raw strings from the server.
     */
    public static class Healings implements Serializable {
        public String id;
        public String healing_name;// 诊治记录名
        public String hos_name;
        public String topic_name;
        public String healing_date;
        public String diagnose;
    }
}
