package com.galvoro.app.entity;

/**
 * 标签-内容(疾病内容分组用)
 */
public class LabelValue {
}
