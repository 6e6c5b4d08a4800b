/*
 * Reply to the register-or-query card request: BaseBeanMy's success flag and message, plus data
 * with the card's ehc id, user id, name, bank card and response code.
 */
package com.galvoro.app.view.healthcard;

import com.galvoro.app.entity.BaseBeanMy;

public class RegisterHealthCardInfo4Json extends BaseBeanMy {

    public QueryHealthCard data;

    public RegisterHealthCardInfo4Json(boolean success,String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class QueryHealthCard{
        public String respCode;
        public String userId;
        public String ehcId;
        public String name;
        public String bankCard;
    }
}
