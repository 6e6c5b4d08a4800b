/*
 * One self-assessable disease with id, name and score, all kept as strings; Serializable, so it
 * can travel inside an Intent.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 可自评的疾病
 */
public class HealthDisease implements Serializable {
    public String id;
    public String name;// 疾病名称
    public String score;// 评判分数

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
