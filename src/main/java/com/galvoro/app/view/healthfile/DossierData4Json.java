/*
 * Holds a server response listing several people, each with name, gender, age and a list of
 * medical records. DossierExpandAdapter shows each person as a group and each record as a child
 * row.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class DossierData4Json extends BaseBeanMy {

    public String status;
    public List<DataEntity> data;

    public DossierData4Json(boolean success, String msg) {
        super(success, msg);
    }

    public static class DataEntity {

        public String name;
        public String gender;
        public String age;
        /**
         * The adapter takes the userId of the first entry here when opening a person's full list,
         * so this list must not be empty for that click.
         */
        public List<DossierInfoEntity> dossierInfo;

        public static class DossierInfoEntity {

            public String hospital;
            public String department;
            public String diagnosis;
            /**
             * The adapter shows the value "最近更新" as highlighted text instead of as a date.
             */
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
}
