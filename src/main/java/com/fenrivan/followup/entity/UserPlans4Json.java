/*
 * Response listing a user's follow-up plans, with the plan fields given flat in the nested
 * UserPlans class.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的随访计划（csm/dhccApi/plan/userPlans/{userId}）
 */
public class UserPlans4Json extends BaseBeanMy {

    /**
     * Null until filled from a response, since this class does not create the list.
     */
    public List<UserPlans> data;

    public static class UserPlans implements Serializable {
        public String plan_id;
        public String title;
        public String link;// 加载URL标识link
        public String writer;
        /**
         * Kept as a string, so a comparison against the listed codes must use strings such as "0",
         * not numbers.
         */
        public String type_flag;//随访计划(0:随访计划，1:出院指导，2:康复训练，3:量表，5:营养方案，6:问诊)
        public String plan_exec_date;// 计划执行时间
        public String exec_date;// 实施执行时间
    }
}
