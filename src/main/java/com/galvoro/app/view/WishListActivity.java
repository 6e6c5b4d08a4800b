/*
 * Shows the wish list page: sets its layout and title, then asks MedicineService for the current
 * user's wish list on a plain background thread, so the network call stays off the UI thread.
 */
package com.galvoro.app.view;

import android.os.Bundle;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.view.buymedicine.MedicineService;

/**
 * 心愿单
 */
public class WishListActivity extends LoginIcareFilterActivity {
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MedicineService.getInstance().wishList(MyApplication.getInstance().getCurrUserICare().getId());
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        setTitle("心愿单");
        initView();
        initData();
    }

    private void initView() {
    }
}
