/*
 * JSON response model for one page of text-and-image or phone consultation orders. It carries the
 * success flag and message from BaseBeanMy plus a data block. The fragments read data.totals as
 * the server total and append data.pageData to their lists.
 */
package com.galvoro.app.view.my.orderlistfragment;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class ListOrderPic4Json extends BaseBeanMy {
    public ListOrderPic4Json (boolean success, String msg) {
        super(success, msg);
    }
    
    public ListOrderPicData data;
    
    /**
     * Paging block: pageData holds the rows of the requested page, and totals counts all rows on
     * the server.
     */
    public class ListOrderPicData{
        public int pageSize;
        public List<ListOrderPic> pageData;
        public int totals;
        public int pageNo;
    }
    
    /**
     * One order row, with every field held as a String, including counts and status codes. The
     * adapter shows name, daily_name, head, question and statusDesc, and the fragments use id and
     * order_no when a row is tapped.
     */
    public class ListOrderPic{
        public String daily_name;
        public String doctor_id;
        public String head;
        public String id;
        public String status;
        public String user_id;
        public String view_num;
        public String question_type;
        public String question;
        public String statusDesc;
        public String order_no;
        public String merchant_id;
        public String name;
        public String evalute_status;
        public String perfect_num;
        public String replyStatus;
        public String upload_attachment_url;
        public String titleName;
        
    }
    
    
    
    
}
