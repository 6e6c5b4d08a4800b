/*
 * Holds one disease search row: ids for the disease and its category, plus the name and short
 * pinyin.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class DiseaseResultList implements Serializable {

    public String diseaseId;  // 疾病ID

    public String categoryId;  // 疾病所属科室ID

    public String name;  // 疾病名称

    public String pinyin;  // 简拼
}
