/*
 * Serializable wrapper around one public int count, which the constructor sets.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class Count implements Serializable{
    public int count;

    public Count(int count){
        this.count=count;
    }
}
