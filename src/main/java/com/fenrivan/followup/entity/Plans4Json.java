/*
 * Plans are nested two levels deep: data lists categories, and each category lists its plans.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 病例方案（csm/dhccApi/plan/findHealPlan/{healingId}?userType=）：按分类分组的计划
 */
public class Plans4Json extends BaseBeanMy {

    /**
     * One entry per category, each holding its name and plans.
     */
    public List<FartherPlans> data;

    public Plans4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * A category: kind_name labels it and plan holds the plans in it.
     */
    public static class FartherPlans implements Serializable {
        public String kind_name;

        public List<ChildPlans> plan;
    }

    /**
     * A single plan; all fields are kept as strings exactly as the response gives them.
     */
    public static class ChildPlans implements Serializable {
        public String plan_id;
        public String title;
        public String link;
        public String writer;
        public String type_flag;
        public String plan_exec_date;
        public String exec_date;
    }
}
