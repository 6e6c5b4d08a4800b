/*
 * Response wrapper whose data holds one QR code URL string. The constructor forwards success and
 * msg to BaseBeanMy.
 */
package com.fenrivan.followup.entity;

public class OrCodeUrlInfo4Json extends BaseBeanMy {
    public OrCodeUrl data;

    public OrCodeUrlInfo4Json(boolean success, String msg) {
        super(success, msg);

    }
    public class  OrCodeUrl{
        public String QrCodeUrl;
    }
}
