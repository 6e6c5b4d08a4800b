/*
 * Serializable banner entry holding a target string, a URL and a doctor id.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class HomeBannerData implements Serializable{
    private static final long serialVersionUID = 1L;
    public String target;
    public String url;
    public String doctorId;

}
