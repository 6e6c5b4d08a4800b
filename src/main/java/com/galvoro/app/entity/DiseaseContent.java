package com.galvoro.app.entity;

import com.solsanix.app.annotion.Desc;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病内容实体
 */
public class DiseaseContent implements Serializable {

    /**
     * The class has no explicit serialVersionUID, so the JVM derives one that changes whenever
     * fields change.
     */
    public String id; //疾病ID

    public String name; //疾病名称

    public String description; //疾病简介

    @Desc(label = "", type = "")
    public String symptoms; //疾病症状

    /**
     * Lists are null when absent, not empty.
     */
    public List<String> alias; //疾病别名

    public List<String> department;  //疾病科室

    public String prevention; //疾病预防

    public String attention;   //疾病注意

    public String price;   //疾病价格

    public String checkups;   //疾病检查

    public String cure;   //疾病治疗

}
