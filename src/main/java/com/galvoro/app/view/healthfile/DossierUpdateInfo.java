/*
 * Has the same shape as the DossierInfo record holder, plus an id field in the nested entity; all
 * fields are plain public strings.
 */
package com.galvoro.app.view.healthfile;

public class DossierUpdateInfo {
    public DossierEntity healthDossier;


    public static class DossierEntity{
        public String createUser;//创建人员
        public String department;//科室名
        public String departmentId;
        public String healingDate;
        public String healingType;//类型区分
        public String hospital;//医院名称
        public String userId;
        public String id;
    }
}
