/*
 * Models the reply for paying a consultation order: data pairs the order record with coupon,
 * points and coin values, and the constructor hands success and msg to the superclass.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class ConsOrderPay4Json extends BaseBeanMy {
    
    private static final long serialVersionUID = 1L;

    /**
     * Non-static inner class, so each instance needs an enclosing ConsOrderPay4Json; the same
     * holds for AdvOrder.
     */
    public class ConsOrderPay implements Serializable {

        private static final long serialVersionUID = 1L;

        public AdvOrder advOrder;
        /**
         * Each coupon is a bare String array, so its meaning depends on element position.
         */
        public List<String[]> couponList;
        public String maxPoints;
        public String coin;
        public Boolean isLedAval;
        public String points;
    }
    
    public class AdvOrder {
        public String id;
        public String telephone;
        public String name;
        public String uname;
        public String order_no;
        public String type_desc;
        public String status;
        public String order_type;
        public String doctor_id;
        public String service_cost;
        public String doctor_id_low;
        public String question;
        public String add_date;
        public String active_flag;
        public String disabled;
        public String user_id;
    }

    public ConsOrderPay data;

    public ConsOrderPay4Json(boolean success, String msg) {
        super(success, msg);
    }

}
