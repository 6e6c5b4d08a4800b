/*
 * Holds unfinished follow-up plans: data carries the unfinished form count as a string plus two
 * lists, disease feedback and health lectures. Both lists share one item shape, because the
 * lecture type only extends the feedback type, so a field added to the feedback bean appears in
 * both. Every field is read-only here; only msg can be changed after parsing.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 随访未完成计划（getUnfinishedPlansForJKL 的返回）：未完成表单数、病情反馈和健康讲堂
 */
public class UndoPlanCount4Json {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 未完成的表单数 */
        private String unfinishedPlansNum;
        /** 病情反馈 */
        private List<UnfinishedBingQingFanKuiBean> unfinishedBingQingFanKui;
        /** 健康讲堂 */
        private List<UnfinishedJianKangJiangTangBean> unfinishedJianKangJiangTang;

        /**
         * The count is kept as text, so callers have to parse it and cope with null or non-numeric
         * values themselves.
         */
        public String getUnfinishedPlansNum() {
            return unfinishedPlansNum;
        }

        public List<UnfinishedBingQingFanKuiBean> getUnfinishedBingQingFanKui() {
            return unfinishedBingQingFanKui;
        }

        public List<UnfinishedJianKangJiangTangBean> getUnfinishedJianKangJiangTang() {
            return unfinishedJianKangJiangTang;
        }

        /**
         * One pending item; every field, including plan_exec_date and status, is a string passed
         * through unchanged, so any date or status logic lives in the caller.
         */
        public static class UnfinishedBingQingFanKuiBean {
            private String plan_id;
            private String title;
            private String link;
            private String writer;
            private String type_flag;
            private String doctor_id;
            private String plan_exec_date;
            private String status;
            private String status_desc;

            public String getPlan_id() {
                return plan_id;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getWriter() {
                return writer;
            }

            public String getType_flag() {
                return type_flag;
            }

            public String getDoctor_id() {
                return doctor_id;
            }

            public String getPlan_exec_date() {
                return plan_exec_date;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_desc() {
                return status_desc;
            }
        }

        /** 健康讲堂的一项, 字段同病情反馈 */
        public static class UnfinishedJianKangJiangTangBean extends UnfinishedBingQingFanKuiBean {
        }
    }
}
