/*
 * Base for pages that need the logged-in user. mUser is a snapshot taken in onCreate, while
 * getUser_2 calls getCurrUserICare again on every call.
 */
package com.galvoro.app.base;

import android.os.Bundle;

import com.galvoro.app.entity.UserInfo;
import com.solsanix.app.util.RequestUtil;

/**
 * 需要登录用户的页面基类: onCreate 时把当前用户放进 mUser (未登录时为 null, 由页面自己转去登录)
 */
public abstract class LoginIcareFilterActivity extends BaseActivity {
    protected UserInfo mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = getCurrUserICare();
    }

    public UserInfo getUser_2() {
        return getCurrUserICare();
    }

    /**
     * 把与该订单(或预约)相关的消息置为已读
     */
    protected void updateMessageByOrder(final String orderNo, final String userId) {
        // The request runs on a new thread so the network call stays off the main thread. Any
        // failure is only printed, and the caller gets no result.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Example: orderNo "A1" and userId "u9" fill the two slots in that order, so
                    // the path ends with updateStatusByOrder/A1/u9.
                    RequestUtil.getRequest(String.format("https://api.health.example/mhealthApi/rest/"
                            + "message/updateStatusByOrder/%s/%s", orderNo, userId), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
