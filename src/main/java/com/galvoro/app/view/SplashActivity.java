/*
 * Opens HomeActivity and finishes at once, so pressing back on home never lands on this empty
 * screen.
 */
package com.galvoro.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixveren.view.HomeActivity;

/**
 * 登录后没有回调页面时的去处: 本版本没有启动页, 直接进入首页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
