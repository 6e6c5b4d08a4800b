/*
 * Holds a candidate disease with id, name and pinyin plus a confidence and description; no
 * constructor sets confidence or desc, so confidence starts at 0.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 可能患的疾病实体
 */
public class DiseasePosible implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public DiseasePosible() {
        
    }
    
    public DiseasePosible(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public DiseasePosible(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }
    
    public String id;
    public String name;
    public String pinyin;
    public float confidence;
    public String desc;
}
