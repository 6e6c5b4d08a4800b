/*
 * Response wrapper for a patient's dossier and its visits, where data pairs one Dossier with a
 * list of Healings. The constructor only forwards success and msg to BaseBeanMy.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;
import java.util.List;

public class HealingList4Json extends BaseBeanMy {


    public HealingList data;

    public HealingList4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * HealingList is the only nested type in this class that is not marked Serializable.
     */
    public class HealingList {
        public Dossier dossier;
        public List<Healings> healings;
    }

    /**
     * Dossier repeats the personal fields of HealingInfo4Json.HealingInfoData and adds visit-level
     * ones such as diagnose, hospital, department, healing_date and topic_date.
     */
    public class Dossier implements Serializable{

        public String address;

        public String birth_date;

        public String card_no;

        public String contact_tel;

        public String create_date;

        public String create_id;

        public String department;

        public String diagnose;

        public String disabled;

        public String doctor_id;

        public String dossier_type;

        public String email;

        public String gender;

        public String healing_date;

        public String hospital;

        public String id;

        public String marryed;

        public String name;

        public String qq;

        public String reg_no;

        public String team_id;

        public String telephone;

        public String topic_date;

        public String topic_id;

        public String user_id;

        public String weixin;
        public String work;

    }

    /**
     * Healings matches HealingInfo4Json.Healing without its department field.
     */
    public class Healings implements Serializable{
        public String id;

        public String dossier_id;

        public String dossier_type;

        public String topic_id;

        public String topic_name;

        public String healing_date;

        public String healing_doctor;

        public String hospital;

        public String diagnose;

        public String create_id;

        public String create_date;

        public String disabled;

        public String team_id;
        public String healing_name;
        public String hos_name;
    }
}
