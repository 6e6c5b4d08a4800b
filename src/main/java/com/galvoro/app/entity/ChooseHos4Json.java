/*
 * Response for the internet hospital list: a success flag and message around a DataBean that holds
 * the hospitals. Each hospital extends the pinyin index bean and reports its name as the target
 * text.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.entity.BaseIndexPinyinBean;

import java.util.List;

/**
 * 互联网医院列表（getInterHosList 的返回）
 */
public class ChooseHos4Json {
    /**
     * success and data have getters only, while msg also has a setter.
     */
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AppHosListBean> appHosList;

        public List<AppHosListBean> getAppHosList() {
            return appHosList;
        }

        /**
         * 一家医院，按医院名称的拼音分组排序
         */
        public static class AppHosListBean extends BaseIndexPinyinBean {
            private String hosName;
            private String hosId;

            public String getHosName() {
                return hosName;
            }

            public void setHosName(String hosName) {
                this.hosName = hosName;
            }

            public String getHosId() {
                return hosId;
            }

            public void setHosId(String hosId) {
                this.hosId = hosId;
            }

            /**
             * The base class receives hosName as it is, so a null name is passed through
             * unchanged.
             */
            @Override
            public String getTarget() {
                return hosName;
            }
        }
    }
}
