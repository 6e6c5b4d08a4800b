/*
 * Opens the AgreementActivity page on the bundled lb_jf_yhq asset by writing url and title extras
 * into the launching intent.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;

/**
 * 乐币、积分、优惠券说明：与用户协议同一页面，内容为本地 lb_jf_yhq.html
 */
public class LbJfYhqActivity extends AgreementActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are written before super.onCreate runs and replace any url or title the caller
        // supplied.
        getIntent().putExtra("url", "file:///android_asset/lb_jf_yhq.html");
        getIntent().putExtra("title", "乐币、积分、优惠券说明");
        super.onCreate(savedInstanceState);
    }
}
