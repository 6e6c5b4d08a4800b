/*
 * Serializable holder for a start date and an end date, both kept as plain strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class ActiveTimeData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String startDate;
    public String endDate;
}
