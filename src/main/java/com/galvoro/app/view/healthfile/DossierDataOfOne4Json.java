/*
 * Holds a server response with the records of one person, which DossierAllActivity loads and shows
 * as a flat list. The id and csmHealingId of a tapped entry are passed on to the details screen.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class DossierDataOfOne4Json extends BaseBeanMy {

    public String status;
    public List<DataEntity> data;

    public DossierDataOfOne4Json(boolean success, String msg) {
        super(success, msg);
    }

    public static class DataEntity {

        public String hospital;
        public String department;
        public String diagnosis;
        public String healingDate;
        public String createUser;
        public String disable;
        public String createTime;
        public String id;
        public String userId;
        public String healingType;
        public String symptom;
        public String csmHealingId;
    }
}
