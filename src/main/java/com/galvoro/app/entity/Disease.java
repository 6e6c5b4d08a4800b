/*
 * Holds a disease with id, name and pinyin; the three constructors set none, name and pinyin, or
 * all three, leaving the rest null.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 疾病实体
 */
public class Disease implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public Disease() {
        
    }
    
    public Disease(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }
    
    public Disease(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }
    
    public String id;
    public String name;
    public String pinyin;
}
