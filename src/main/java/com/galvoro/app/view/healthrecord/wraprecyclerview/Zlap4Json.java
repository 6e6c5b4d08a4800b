/*
 * Response for the currently executing treatment path: whether the patient has one and, if so, its
 * list of steps with id and item name.
 */
package com.galvoro.app.view.healthrecord.wraprecyclerview;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 正在执行的诊疗安排（listPatientExecutingHealingPath）：是否有路径及其各步
 */
public class Zlap4Json extends BaseBeanMy {

    private DataBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Exposes the success flag inherited from BaseBeanMy.
     */
    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read through isHasPath; step may be null or empty when there is no path.
         */
        private boolean hasPath;
        private List<StepBean> step;

        public boolean isHasPath() {
            return hasPath;
        }

        public List<StepBean> getStep() {
            return step;
        }

        public static class StepBean {
            private String id;
            private String item_name;

            public String getId() {
                return id;
            }

            public String getItem_name() {
                return item_name;
            }
        }
    }
}
