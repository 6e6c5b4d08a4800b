/*
 * Reply to the payment-code request: BaseBeanMy's success flag and message, plus data holding the
 * code text and a response code.
 */
package com.galvoro.app.view.healthcard;

import com.galvoro.app.entity.BaseBeanMy;

public class QRCode4Json extends BaseBeanMy {
    public HealthCard data;

    public QRCode4Json(boolean success,String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class HealthCard {
        public String qrcode;
        public String respCode;
    }
}
