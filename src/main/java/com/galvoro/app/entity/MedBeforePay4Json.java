/*
 * Response holder for a payment summary: data carries an id, a total amount, a cash amount and a
 * list of payment options. Amounts are kept as text, and each option has int disable and type
 * flags, a name and a URL string.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MedBeforePay4Json extends BaseBeanMy {

    public MedBeforePay data;

    /**
     * The no-argument form leaves success and msg at whatever defaults the base class gives.
     */
    public MedBeforePay4Json() {
    }

    public MedBeforePay4Json(boolean success, String msg) {
        super();
        this.success = success;
        this.msg = msg;
    }

    public class MedBeforePay {

        public String activeId;
        public String totalPayAmount;
        public String cashAmount;
        public List<PayInfoListBean> payInfoList;

        public class PayInfoListBean {

            public int disable;
            public String name;
            public int type;
            public String urlInfo;
        }
    }
}
