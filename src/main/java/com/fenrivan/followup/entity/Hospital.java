/*
 * Serializable hospital id and name pair. The no-argument constructor leaves both fields null, and
 * the two-argument constructor sets both.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Hospital implements Serializable {

     private static final long serialVersionUID = 1L;
     public String id;
    public String hosName;

    public Hospital(){}
    public Hospital(String id,String hosName){
        this.id = id;
        this.hosName = hosName;
    }
}
