package com.ixveren.view.mine.record;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;

/**
 * 咨询记录：图文咨询、电话咨询两个tab
 */
public class RecordActivity extends BaseToolbarActivity {

    TextView tvTitle;
    TextView tvRight;
    ImageView ivSearch;
    LinearLayout llEncryption;
    LinearLayout llHeadGroupRight;
    ImageView ivBack;
    ImageView ivSearchFind;
    EditText etSearch;
    RelativeLayout rlSearch;
    LinearLayout llFindDoctorTitle;
    Toolbar toolbar;
    AppBarLayout appbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("咨询记录");
        viewPager.setAdapter(new RecordFragmentAdpter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }
}
