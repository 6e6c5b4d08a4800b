/*
 * Models the medicine instruction reply: success and msg come from BaseBeanMy, and data holds one
 * instruction record whose fields are all strings. The constructor builds a result with only a
 * status and message, and data left null.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

public class MedicineInstruction4Json extends BaseBeanMy {

    private static final long serialVersionUID = 1L;
    public MedicineInstruction data;

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * MedicineInstruction4Json.
     */
    public class MedicineInstruction {
        public String commonName;
        public String manufacturer;
        public String goodsName;
        public String indication;
        public String bsyrq;
        public String tsrqyy;
        public String shnl;

        public String syrq;
        public String id;
        public String taboo;
        public String interactions;
        public String prescriptionType;
        public String specifications;
        public String storage;
        public String notes;
        public String adverseDrugReactions;
        public String tcac;
        public String valid;
        public String purpose;
        public String treatment;
        public String usageAndDosage;
        public String productionAddress; // 生产地址
        public String scopeOfApplication; // 应用范围
        public String ingredients; //成份
        public String brief; //简介
        public String englishOrPinyin;
        public String goodsDetailHtml;

    }

    /**
     * Used for a reply with no data, where a caller's null check on data skips it.
     */
    public MedicineInstruction4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }
}
