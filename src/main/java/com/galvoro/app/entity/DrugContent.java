/*
 * Holds a drug's descriptive text, such as effects, precautions, storage and side effects, with
 * price kept as a String.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class DrugContent implements Serializable {
    public String chinese_name;
    public String image;
    public String chemicals;
    public String effects;
    public String price;
    public String ad_url;
    public String pharmacology;
    public String precautions;
    public String contrindiction;
    public String storage;
    public String interaction;
    public String side_effect;
}
