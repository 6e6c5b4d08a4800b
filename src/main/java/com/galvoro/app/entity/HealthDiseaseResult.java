/*
 * Adds a list of HealthDisease to the success and msg fields inherited from SimpleBean.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 疾病列表（evalute/disease 的返回），经 Intent 在疾病页之间传递
 */
public class HealthDiseaseResult extends SimpleBean {
    public List<HealthDisease> data;

    public List<HealthDisease> getData() {
        return data;
    }
}
