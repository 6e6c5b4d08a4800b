/*
 * Response for a card charge: the base flag and message, a status string, and one DataEntity
 * record. DataEntity holds the card number and password, card type, validity dates, coupon, score,
 * status, usage and creation times and the user's phone, all as strings. Being a static nested
 * class, it can be created without an outer instance, unlike the inner classes elsewhere here.
 */
package com.galvoro.app.entity;

public class CardCharge4Json extends BaseBeanMy {

    public static class DataEntity {
        /**
         * id : 6
         * card_no : ...
         * card_password :
         * card_type : 2
         * card_validity_date : 2017-03-15
         * user_id : ...
         * coupon : 1234
         * coupon_validity_date : 2017-01-13
         * score : 300
         * status : 0
         * led : 300
         * inuse_time : 2017-01-13 08:00:00
         * create_date : 2017-01-11 17:33:26
         * coupon_deadline :
         * user_phone : ...
         */
        public String id;
        public String card_no;
        public String card_password;
        public String card_type;
        public String card_validity_date;
        public String coupon;
        public String coupon_validity_date;
        public String score;
        public String status;
        public String led;
        public String inuse_time;
        public String create_date;
        public String coupon_deadline;
        public String user_phone;


    }

    /**
     * One card record, not a list.
     */
    public DataEntity data;
    /**
     * Separate from DataEntity.status and from the inherited success flag.
     */
    public String status;

    public CardCharge4Json(boolean success, String msg) {
        super(success, msg);
    }




}
