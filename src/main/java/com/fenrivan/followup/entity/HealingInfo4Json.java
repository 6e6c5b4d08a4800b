/*
 * Response wrapper for one patient's follow-up record. HealingInfoData holds personal and contact
 * details plus one Healing visit, its course entries, a flat list of plan forms, and plans grouped
 * by kind. FartherPlans nests ChildPlans under a kind name, while DisPlans repeats the kind name
 * on each flat entry. Each nested type is a non-static inner class marked Serializable, so every
 * instance keeps a reference to its enclosing HealingInfo4Json.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class HealingInfo4Json extends BaseBeanMy {
    public HealingInfoData data;

    public HealingInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Dates such as birth_date and create_date are kept as raw strings, and nothing here parses
     * them.
     */
    public class HealingInfoData implements Serializable {
        public String id;

        public String reg_no;

        public String user_id;

        public String name;

        public String gender;

        public String birth_date;

        public String address;

        public String work;

        public String marryed;

        public String telephone;

        public String contact_tel;

        public String qq;

        public String weixin;

        public String email;

        public String team_id;

        public String doctor_id;

        public String create_id;

        public String create_date;

        public String disabled;

        public String card_no;
        public Healing healing;
        public List<DisCourse> disCourse;
        public List<DisPlans> disPlans;
        /**
         * plans holds kind groups, each with its own ChildPlans list, while disPlans holds the
         * same kind of entries flat.
         */
        public List<FartherPlans> plans;
    }

    public class FartherPlans implements Serializable {
        public String id;

        public String kind_name;


        public List<ChildPlans> plan;
    }

    /**
     * ChildPlans carries both id and plan_id, two execution dates (exec_date and plan_exec_date),
     * an isTask marker, and string priorities for the entry and its kind.
     */
    public class ChildPlans implements Serializable {
        public String id;

        public String kind_name;

        public String plan_id;

        public String form_desc;

        public String kind_id;

        public String parent_id;

        public String title;

        public String writer;

        public String update_time;

        public String disable;

        public String priority;

        public String is_now;

        public String isTask;

        public String exec_date;

        public String owner;

        public String plan_exec_date;

        public String kindPriority;
    }

    /**
     * Healing has every field of HealingList4Json.Healings plus a department field.
     */
    public class Healing implements Serializable {

        public String id;

        public String dossier_id;

        public String dossier_type;

        public String topic_id;

        public String topic_name;

        public String healing_date;

        public String healing_doctor;

        public String hospital;

        public String department;

        public String diagnose;

        public String create_id;

        public String create_date;

        public String disabled;

        public String team_id;
        public String healing_name;
        public String hos_name;
    }


    /**
     * DisCourse has the same fields as CourseSave, in snake_case, plus the linked plan_form and
     * attachmentList.
     */
    public class DisCourse implements Serializable {


        public String id;

        public String name;

        public String healing_id;

        public String plan_id;

        public String form_id;

        public String content;

        public String create_id;

        public String create_date;

        public String happening_date;

        public String uuid;

        public String disabled;
        public PlanForm plan_form;
        public List<AttachmentList> attachmentList;
    }

    /**
     * DisPlans matches ChildPlans except that it has flag in place of isTask and has no execution
     * dates.
     */
    public class DisPlans implements Serializable {

        public String id;

        public String plan_id;

        public String form_desc;

        public String kind_id;

        public String parent_id;

        public String title;

        public String writer;

        public String update_time;

        public String disable;

        public String kind_name;

        public String priority;

        public String is_now;

        public String flag;

        public String owner;

        public String kindPriority;
    }
}
