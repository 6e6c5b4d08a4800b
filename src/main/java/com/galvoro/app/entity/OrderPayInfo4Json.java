/*
 * Describes a pay-info reply. The constructor hands the success flag and message to BaseBeanMy,
 * and data holds one OrderPayDataInfo. That object carries the order, service, point and coupon
 * fields, the coupon choices and the attachments. All three nested types are non-static inner
 * classes, so each one needs an enclosing OrderPayInfo4Json instance before it can be created.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class OrderPayInfo4Json extends BaseBeanMy {

    public OrderPayInfo4Json(boolean success, String msg) {
        super(success, msg);

    }

    public class OrderPayDataInfo implements Serializable {

        public String id;
        public String order_no;
        public String user_id;
        public String doctor_id;
        public String ill_desc;
        public String telephone;
        public String question;
        public int type_code;
        public String type_desc;
        public String left_times;
        public String ledMax;
        public String points;
        public String name;
        public String status;
        public String status_desc;
        public String order_type;
        public String active_flag;
        public String add_date;
        public String service_id;
        public String service_cost;
        /**
         * Each coupon entry here is a raw String array whose positions are not named in this
         * class; typed Coupon records sit in newCouponList.
         */
        public List<String[]> couponList;
        public String maxPoints;
        public String evalute_status;
        public String telephone_time;
        public String coin;
        public String uname;
        public List<Coupon> newCouponList;
        public List<AttachMent> attachmentList;
    }

    public class Coupon implements Serializable {
        public String id;
        public String canSuperposition;
        public String couponUseScope;
        public double balance;
        public String addDate;
        public String canRepeatUse;
        public String conditionsOfUse;
        public String endDate;
        /**
         * A primitive boolean, so it reads false on every Coupon until something sets it.
         */
        public boolean isCouponSelect;

    }

    public class AttachMent implements Serializable {

        public String attachmentURL;
        public String attachmentName;


    }

    public OrderPayDataInfo data;

}
