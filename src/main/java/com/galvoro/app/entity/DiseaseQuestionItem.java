/*
 * Holds one self-assessment question row, with plain getters and setters over public fields, so
 * callers may use either path.
 */
package com.galvoro.app.entity;

/**
 * 自评问题实体
 */
public class DiseaseQuestionItem {
    public String id;
    public String riskItem; //问答内容主题
    public String detailName;//问题名称
    /**
     * seq and detailScore are Strings, so ordering or totals need parsing first; compared as text,
     * '10' sorts before '9'.
     */
    public String seq;//问题顺序
    public String detailScore;//问题分数
    public String remark;//问题分类

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * Returns the raw text; no numeric check is made here.
     */
    public String getDetailScore() {
        return detailScore;
    }

    public void setDetailScore(String detailScore) {
        this.detailScore = detailScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
