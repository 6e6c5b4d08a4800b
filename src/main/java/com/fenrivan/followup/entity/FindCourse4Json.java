/*
 * Response wrapper that returns one course record in data, with its ids, content, dates, a linked
 * PlanForm and a list of attachments. The constructor only forwards success and msg to BaseBeanMy,
 * so data stays null until filled in.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class FindCourse4Json extends BaseBeanMy {
    public FindCourse data;

    public FindCourse4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class FindCourse{
        public String id;
        public String name;
        public String healing_id;
        public String plan_id;
        public String content;
        public String create_id;
        public String create_date;
        public String happening_date;
        public String uuid;
        public String disabled;
        public PlanForm plan_form;
        public List<AttachmentList> attachmentList;
        public String business_id;


    }
}
