/*
 * Holds a consultation order detail reply: data carries the order, its files and its replies,
 * while the constructor sets the inherited success and msg. Only ConsOrderReply has logic, which
 * turns a stored reply date into display text.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ConsOrderDetail4Json extends BaseBeanMy{
    
    /**
     * Static, so a reply can exist without an enclosing instance, unlike ConsOrderDetail and
     * ConsOrderDtl.
     */
    public static class ConsOrderReply {
        public String id;
        public String order_no;
        public String doctor_id;
        public String reply_date;
        public String reply_from;
        public String reply_content;
        public String attachment_url;
        public String uploadAttachmentUrl;
        /**
         * Returns reply_date unchanged when it contains '-'; otherwise it parses the value as
         * epoch milliseconds and formats it. Blank input gives the fixed placeholder. A digit
         * string such as '-5' contains '-' and so is returned unformatted.
         */
        public CharSequence getDate() {
            if(!Validator.isBlank(reply_date)) {
                if(reply_date.contains("-")) {
                    return reply_date;
                } else {
                    try {
                        return DateUtil.getDateTimeStr(new Date(Long.parseLong(reply_date)),"yyyy-MM-dd HH:mm:ss");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return "未知时间";
        }
    }
    public class ConsOrderDetail{
        public ConsOrderDtl order;
        public List<File4Json.FileInfo> files;
        public List<ConsOrderReply> replys;
    }
    
    public class ConsOrderDtl implements Serializable {
        public String id;
        public String order_no;
        public String add_date;
        public String question;
        public String file_uuid;
        public String pay_money;
        public String status;
        public String reply_status;
        public String hos_name1;
        public String hos_name2;
        public String headImg1;
        public String headImg2;
        public String docname1;
        public String docname2;
        public String title_name1;
        public String title_name2;
        public String doctor_id1;
        public String domain1;
        public String domain2;
        public String daily_name1;
        public String daily_name2;
    }

    public ConsOrderDetail data;

    public ConsOrderDetail4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

}
