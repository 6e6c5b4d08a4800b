/*
 * Plain record of a plan form linked to a healing. It holds form id, title, type, status, and both
 * exec_date and plan_exec_date as strings.
 */
package com.fenrivan.followup.entity;

public class PlanForm {
    public String id;

    public String form_id;

    public String title;

    public String plan_type;

    public String create_id;

    public String create_date;

    public String disabled;

    public String healing_id;

    public String status;

    public String exec_date;
    public String plan_exec_date;
}
