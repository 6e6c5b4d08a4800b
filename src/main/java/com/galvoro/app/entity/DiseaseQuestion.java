/*
 * One questionnaire item: its text and its options, both null until assigned.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 自评问卷中的一道题：题目及其选项
 */
public class DiseaseQuestion {
    public String itemName;// 题目
    public List<DiseaseQuestionItem> lstItemDetail;// 选项

    public String getItemName() {
        return itemName;
    }

    public List<DiseaseQuestionItem> getLstItemDetail() {
        return lstItemDetail;
    }
}
