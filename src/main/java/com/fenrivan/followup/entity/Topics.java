/*
 * A doctor's group, keyed by id and shown by topic_name.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 医生的组（档危组）
 */
public class Topics implements Serializable {
    public String id;
    public String topic_name;
}
