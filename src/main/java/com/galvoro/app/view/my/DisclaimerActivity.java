/*
 * Opens the AgreementActivity page on the bundled disclaimer asset by writing url and title extras
 * into the launching intent.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;

/**
 * 免责声明：与用户协议同一页面，内容为本地 disclaimer.html
 */
public class DisclaimerActivity extends AgreementActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are written before super.onCreate runs and replace any url or title the caller
        // supplied.
        getIntent().putExtra("url", "file:///android_asset/disclaimer.html");
        getIntent().putExtra("title", "免责声明");
        super.onCreate(savedInstanceState);
    }
}
