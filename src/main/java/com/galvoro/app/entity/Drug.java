/*
 * Holds a drug with id, name and pinyin; the three constructors set none, name and pinyin, or all
 * three, leaving the rest null.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 药品实体
 */
public class Drug implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public Drug() {
        
    }
    
    public Drug(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }
    
    public Drug(String id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }
    
    public String id;
    public String name;
    public String pinyin;
    
}
