/*
 * Response body for the health record's initial data. It carries the base bean's success and msg,
 * plus data, which holds one list per stored entity type and an int maxVersion.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.HealthInfo;
import com.galvoro.app.sqlentity.HealthInsurance;
import com.galvoro.app.sqlentity.HealthPassword;
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;

import java.util.List;

/**
 * 病历相关初始化数据
 */
public class HealthInfoInit4Json extends BaseBeanMy {

    public HealthInfoInit data;

    public HealthInfoInit4Json(boolean succ, String msg) {
        // Sets only the inherited status fields; data stays null.
        this.msg = msg;
        this.success = succ;
    }

    /**
     * Inner class, so each instance belongs to an enclosing HealthInfoInit4Json; its lists stay
     * null until they are filled.
     */
    public class HealthInfoInit {
        public List<HealthAttachment> healthAttachment;
        public List<HealthDossier> healthDossier;
        public List<HealthInfo> healthInfo;
        public List<HealthInsurance> healthInsurance;
        public List<HealthPassword> healthPassword;
        public List<HealthPhysical> healthPhysical;
        public List<HealthRecord> healthRecord;
        public List<User> users;
        public List<UserMember> members;
        public int maxVersion;
    }
}
