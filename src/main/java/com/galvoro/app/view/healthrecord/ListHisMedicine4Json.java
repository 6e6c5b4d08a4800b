/*
 * Response wrapper for a list of discharge medicines: the success flag and message from
 * BaseBeanMy, plus a data list of DataBean. Each DataBean gives one drug's name, amount, unit,
 * dose, frequency and usage as strings.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 出院带药列表
 */
public class ListHisMedicine4Json extends BaseBeanMy {
    /**
     * Passes the result flag and message straight to BaseBeanMy.
     */
    public ListHisMedicine4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * Public as well as returned by getData, so callers may read or assign the list directly; it
     * is null until set.
     */
    public List<DataBean> data;

    /**
     * Reads the success flag inherited from BaseBeanMy.
     */
    public boolean getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String medicineName;//药品名称
        private String medicineMount;//数量
        private String medicineUnit;//单位
        private String medicineDosage;//剂量
        private String medicineFreqCNDesc;//频次
        private String medicineInst;//用法

        public String getMedicineName() {
            return medicineName;
        }

        public String getMedicineMount() {
            return medicineMount;
        }

        public String getMedicineUnit() {
            return medicineUnit;
        }

        public String getMedicineDosage() {
            return medicineDosage;
        }

        public String getMedicineFreqCNDesc() {
            return medicineFreqCNDesc;
        }

        public String getMedicineInst() {
            return medicineInst;
        }
    }
}
