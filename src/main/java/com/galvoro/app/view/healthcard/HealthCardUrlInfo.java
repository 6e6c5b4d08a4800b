package com.galvoro.app.view.healthcard;

public class HealthCardUrlInfo {

    //method：useCard:用卡记录 | coupon:我的卡券 | code:健康卡付款码
    //getCoupon：领券中心 | getInsurance：保险赠送 | inRoomGuide：会场导航
    public String ehcId;
    public String method;
}
