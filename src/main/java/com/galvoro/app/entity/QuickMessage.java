/*
 * Holds one reply in a quick consultation, and getDate turns reply_date into display text.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 快速问医表格
 *
 */
public class QuickMessage implements Serializable {

    public String reply_date;
    public int status;
    public int id;
    public String reply_content;
    public String attachment_url;
    public String userProfilePhotoUrl;
    public String name;
    public String reply_from;
    public String quick_order_no;


    /**
     * Returns the fallback text when reply_date is blank, and returns the value unchanged when it
     * contains a dash. Otherwise it reads the value as epoch milliseconds and formats it with the
     * yyyy-MM-dd HH:mm:ss pattern.
     */
    public CharSequence getDate() {
        if (Validator.isBlank(reply_date)) {
            return "未知时间";
        } else {

            if (reply_date.contains("-")) {
                return reply_date;
            } else {
                // A value such as 12:30 has no dash, so Long.parseLong throws. The stack trace is
                // then printed and the same fallback text as for a blank value is returned.
                try {
                    String time = DateUtil.getDateTimeStr(new Date(Long.parseLong(reply_date)), "yyyy-MM-dd HH:mm:ss");
                    return time;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "未知时间";
                }
            }
        }
    }
}
