/*
 * Models a dictionary reply: data holds key-value lists for blood, work, marital, nation and
 * education choices.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Dic4Json extends BaseBeanMy {

    public class Data {
        public List<KeyValue> blood;
        public List<KeyValue> work;
        public List<KeyValue> marital;
        public List<KeyValue> nation;
        public List<KeyValue> education;
    }
    
    public Data data;
    
    /**
     * The no-argument form leaves data null.
     */
    public Dic4Json() {
        
    };
    public Dic4Json(boolean success, String msg) {
        super(success, msg);
    }
    
}
