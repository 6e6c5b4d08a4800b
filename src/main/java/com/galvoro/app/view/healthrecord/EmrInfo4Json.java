/*
 * Result of a medical-record request: success and msg come from BaseBeanMy, and data holds the
 * record's text fields. The constructor builds a result without data; EmrInfoActivity uses it with
 * false when the service returns nothing.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

public class EmrInfo4Json extends BaseBeanMy {
    public EmrInfo data;

    public EmrInfo4Json(boolean isSuccess, String msg) {
        this.msg = msg;
        this.success = isSuccess;
    }

    public class EmrInfo {
        public String id;
        public String emrAdmId; //就诊号
        public String emrAdmDate; //入院日期
        public String emrDiagRegDate; //确诊日期
        public String emrPatRegType; //登记类型
        public String emrTreatType; //治疗类型
        public String emrLinkMan; //联系人
        public String emrLinkManTel; //联系人电话
        public String emrTuberRegNo; //结核菌登记号
        public String emrRegNo; //登记号
        public String emrDiagResult; //诊疗结果
        public String emrTreatPlan; //诊疗方案
        public String emrExTreatPlan; //更换后的诊疗方案
    }
}
