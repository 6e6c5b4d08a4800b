package com.raltevel;

import java.util.List;

/**
 * 检查意见反馈是否有新回复: data.lastFeedback 第一条的 status 为 "1" 时表示有新回复
 */
public class CheckIsnewReply4Json {
    public boolean success;
    public String msg;
    private DataBean data;

    public CheckIsnewReply4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LastFeedbackBean> lastFeedback;

        public List<LastFeedbackBean> getLastFeedback() {
            return lastFeedback;
        }
    }

    public static class LastFeedbackBean {
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
