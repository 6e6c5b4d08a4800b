/*
 * Reply to the page-URL requests: BaseBeanMy's success flag and message, plus data holding one
 * url.
 */
package com.galvoro.app.view.healthcard;

import com.galvoro.app.entity.BaseBeanMy;

public class HealthCardUrlInfo4Json extends BaseBeanMy {
    public Url data;

    public HealthCardUrlInfo4Json(boolean success,String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class Url{
        public String url;
    }

}
