/*
 * Holds the hospitals that allow registration-number login; each DataBean carries a hospital name
 * and id and extends BaseIndexPinyinBean, which works from the text that getTarget returns.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.entity.BaseIndexPinyinBean;

import java.util.List;

/**
 * 登记号登录可选的医院列表（listHospitalRegNoLogin 的返回）
 */
public class LoginRegHos4Json {
    private boolean success;
    private String msg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一家医院，按医院名称的拼音分组排序
     */
    public static class DataBean extends BaseIndexPinyinBean {
        private String hospitalName;
        private String hospitalId;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        /**
         * Returns hospitalName as the target text, so the pinyin grouping follows whatever
         * setHospitalName last stored; a null name gives a null target.
         */
        @Override
        public String getTarget() {
            return hospitalName;
        }
    }
}
