/*
 * Holds a follow-up doctor's profile, schedule and services, reusing
 * WeChatDocHomePage4Json.WeChatDocHomePageData as the list element, so a change to that nested
 * type changes this response too.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 随访医生的简介、排班及所提供的服务（queryingDoctorInfoAndSupplyService 的返回）
 */
public class SFDoctorInfoSupply4Json {
    private boolean success;
    private String msg;
    private List<WeChatDocHomePage4Json.WeChatDocHomePageData> data;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<WeChatDocHomePage4Json.WeChatDocHomePageData> getData() {
        return data;
    }
}
