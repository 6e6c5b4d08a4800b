/*
 * Response wrapper whose data is a list of form entries, each with kind and parent ids, title,
 * description, writer, status flags and owner. The constructor forwards success and msg to
 * BaseBeanMy and leaves data null.
 */
package com.fenrivan.followup.entity;

import java.util.List;

public class FindCourseForm4Json extends BaseBeanMy {
    public List<FindCourseForm> data;

    public FindCourseForm4Json(boolean success, String msg) {
        super(success, msg);
    }

    public class FindCourseForm{
        public String id;
        public String kind_id;
        public String parent_id;
        public String title;
        public String form_desc;
        public String writer;
        public String update_time;
        public String disable;
        public String priority;
        public String is_now;
        public String flag;
        public String check_item_id;
        public String owner;
    }
}
