/*
 * Serializable holder for a single title string.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class HomePageData implements Serializable{
    private static final long serialVersionUID = 1L;
    public String title;
}
