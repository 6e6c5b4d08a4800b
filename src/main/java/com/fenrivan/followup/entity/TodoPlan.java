package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 随访计划(0:随访计划，1:出院指导，2:康复训练，3:量表，5:营养方案，6:问诊) ,9:档案修改, 0：修改居民健康档案, 1：修改居民健康支持, 2：修改问诊档案
 */
public class TodoPlan implements Serializable {
    public String link;// 加载URL标识link
    public String plan_id;
    /**
     * The code is a string, and the listed codes skip 4.
     */
    public String type_flag;//随访计划(0:随访计划，1:出院指导，2:康复训练，3:量表，5:营养方案，6:问诊)
}
