/*
 * Token response model that Gson fills by matching these field names to the response keys. When a
 * token request fails, the service returns an instance with a null token and zero remaining time.
 */
package com.galvoro.app.view.hospital.newhos;

/**
 * his和云his结算平台公用
 */
public class HisHosToken4Json {

    private String access_token;
    private int remain_time;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }
}
