/*
 * Shows the fee menu screen, where one entry opens the charge screen and the other opens the bill
 * item list.
 */
package com.galvoro.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.miverel.app.view.charge.ChargeActivity;
import cn.com.miverel.app.view.charge.HisBillOrdItemListActivity;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class HospitalFeeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null and
        // setting the listeners throws.
        this.setContentView(R.layout.page_fee_manage);
        this.setTitle("费用");

        ll_charge = (LinearLayout) findViewById(R.id.ll_charge);
        ll_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalFeeActivity.this, ChargeActivity.class);
                startActivity(intent);
            }
        });

        ll_money_query = (LinearLayout) findViewById(R.id.ll_money_query);
        ll_money_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HospitalFeeActivity.this, HisBillOrdItemListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Declared after onCreate but assigned there, once each time the activity is created.
     */
    private LinearLayout ll_charge;
    private LinearLayout ll_money_query;

}
