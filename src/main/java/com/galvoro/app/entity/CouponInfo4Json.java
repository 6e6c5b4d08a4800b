/*
 * Models a paged coupon list reply: data holds the page number, page size, total count and the
 * current page of coupon records.
 */
package com.galvoro.app.entity;

import java.util.List;

public class CouponInfo4Json extends BaseBeanMy {
    
    public class CouponPageData{
        public String id;
        public String unifield_user_id;
        public String type;
        public String balance;
        public String end_date;
        public String add_date;
        public String coupon_use_scope;
        public String coupon_use_scope_desc ;
        public String medicine_type ;
        public String coupon_balance;
        public String min_use_amount;
        public String min_use_amount_desc ;
    }
    
    /**
     * Page wrapper; pageNo, pageSize and totals are ints, so they default to 0 when never set.
     */
    public class BanlanceDataInfo{
        public int pageNo;
        public int pageSize;
        public int totals;
        public List<CouponPageData> pageData;
    }
    
    public CouponInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    public BanlanceDataInfo data;
}
