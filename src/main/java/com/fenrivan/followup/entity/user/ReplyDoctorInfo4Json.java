/*
 * Reply envelope extending BaseBeanMy. Its ReplyData holds a doctor's display details: title,
 * nickname, hospital, name and avatar.
 */
package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

public class ReplyDoctorInfo4Json extends BaseBeanMy {

    private static final long serialVersionUID = 1L;

    public ReplyData data;

    /**
     * Fills only the inherited success and msg; data stays null until a caller or JSON parsing
     * sets it.
     */
    public ReplyDoctorInfo4Json(Boolean isSuccess, String msg) {
        this.success = isSuccess;
        this.msg = msg;
    }

    public class ReplyData {

        public String titleName;

        /**
         * 昵称
         */
        public String dailyName;
        /**
         * 医院
         */
        public String hosName;
        /**
         * 姓名
         */
        public String name;
        /**
         * 头像
         */
        public String doctorAvatar;
    }
}
