/*
 * Shows a toolbar screen with a back button and its own layout, titled "连接血压计" (connect blood
 * pressure monitor), and leaves the pre-content hook empty, so it adds no data loading or click
 * handling of its own.
 */
package com.ixveren.view.health.bloodpresure;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.sf.SFPresenter;

public class ConnectBloodPresureInstrumentActivity extends BaseToolbarActivity<SFPresenter>{
    @Override
    protected int getLayout() {
        return R.layout.activity_connect_blood_presure_instrument;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("连接血压计");
    }


    @Override
    protected void initBeforeSetContentData() {

    }
}
