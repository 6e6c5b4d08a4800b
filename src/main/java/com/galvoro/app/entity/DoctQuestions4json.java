/*
 * Models a paged list of question orders with asker details, view count and status; the
 * constructor passes success and msg to the superclass.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DoctQuestions4json extends BaseBeanMy {

    public class DoctQueInfos {
        public String id;
        public String question;
        public String upload_attachment_url;
        public String wechat_profile_photo_url;
        public String name;
        public String order_no;
        public String is_anonymous;
        public int view_num;
        public String perfect_num;
        public String userId;
        public String status;
    }

    public class DoctQuestionInfo {
        /**
         * total is an int while count and pageNo are Strings, so the Strings need parsing before
         * any arithmetic.
         */
        public int total;
        public String count;
        public String pageNo;
        public List<DoctQueInfos> orderList;
    }

    public DoctQuestionInfo data;

    public DoctQuestions4json(boolean success, String msg) {
        super(success, msg);
    }
}
