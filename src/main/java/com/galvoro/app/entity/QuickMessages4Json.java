/*
 * Wraps one quick-consultation thread. Data holds the list of QuickMessage replies plus the order,
 * doctor, user, remaining-times, status and evaluation fields; apart from the list, every field is
 * a string.
 */
package com.galvoro.app.entity;

import java.util.List;

public class QuickMessages4Json extends BaseBeanMy {

    public QuickMessageData data;

    public class QuickMessageData {


        public List<QuickMessage> replyList;
        public String order_no;
        public String doctorId;
        public String doctor_head_url; //图片地址
        public String doctor_name;  //姓名
        public String hos_name; //医院
        public String title_name; //职称医院
        public String userId;
        public String left_times;
        public String status;
        public String is_evaluate;   //是否评价
        public String order_id;
        public String desc_sub;


    }

}
