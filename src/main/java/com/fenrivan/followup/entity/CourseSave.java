/*
 * Plain string record for one course entry. It links the entry to a healing id, a plan id and a
 * form id, next to its content and creation fields.
 */
package com.fenrivan.followup.entity;

public class CourseSave {
    public String id;

    public String name;
    public String healingId;

    public String planId;

    public String formId;

    public String happeningDate;
    public String uuid;
    public String content;
    public String createDate;
    public String createId;
    public String disabled;

}
