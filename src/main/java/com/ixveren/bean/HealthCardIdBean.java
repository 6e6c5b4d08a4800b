/*
 * Result wrapper: success and msg are set by the constructor, while data is neither a constructor
 * argument nor settable, so right after construction getData() returns null.
 */
package com.ixveren.bean;

import java.io.Serializable;

/**
 * 健康卡 id 查询/保存结果
 */
public class HealthCardIdBean implements Serializable {
    private boolean success;
    private String msg;
    private DataBean data;

    public static class DataBean implements Serializable {
        private ResultInfo result;

        /**
         * The id sits three levels deep, reached as getData().getResult().getEhc_id(), and each
         * step can be null.
         */
        public static class ResultInfo implements Serializable {
            private String ehc_id;

            public String getEhc_id() {
                return ehc_id;
            }
        }

        public ResultInfo getResult() {
            return result;
        }
    }

    public HealthCardIdBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }
}
