/*
 * Response bean whose data holds a lastFeedback list of the same LastFeedbackBean type that
 * HelpAndfeedBack4json uses, so both responses share one item shape.
 */
package com.raltevel;

import com.fenrivan.followup.entity.BaseBeanMy;

import java.util.List;

/**
 * 反馈是否有新回复：最近一条反馈的状态（"1" 为有新回复）
 */
public class CheckIsnewReply4Json extends BaseBeanMy {

    /**
     * No constructor or setter here assigns it, so it stays null unless filled from outside.
     */
    private DataBean data;

    public CheckIsnewReply4Json(boolean success, String msg) {
        super(success, msg);
    }

    public boolean getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HelpAndfeedBack4json.DataBean.LastFeedbackBean> lastFeedback;

        public List<HelpAndfeedBack4json.DataBean.LastFeedbackBean> getLastFeedback() {
            return lastFeedback;
        }
    }
}
