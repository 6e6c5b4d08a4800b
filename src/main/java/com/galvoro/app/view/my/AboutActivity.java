/*
 * Shows the about page: sets its layout and title, then fills tv_version with the version name
 * from PhoneUtil prefixed by "V", so a version name of 2.3.1 reads 当前版本：V2.3.1.
 */
package com.galvoro.app.view.my;

import android.os.Bundle;
import android.widget.TextView;

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

/**
 * 关于我们：应用名称与当前版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：V" + PhoneUtil.getVersionName(this));
    }
}
