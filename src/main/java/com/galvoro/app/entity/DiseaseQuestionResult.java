/*
 * Questionnaire response holding a success value, a message and a list of questions.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 疾病自评问卷（evalute/riskitem 的返回）；success 为字符串 "true"/"false"
 */
public class DiseaseQuestionResult {
    /**
     * success is a String, so checks compare text, e.g. "true".equals(getSuccess()), and a null
     * value fails that check.
     */
    public String success;
    public String msg;
    public List<DiseaseQuestion> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DiseaseQuestion> getData() {
        return data;
    }
}
