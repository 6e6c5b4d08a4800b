/*
 * Hosts the consultation record screen: a ViewPager whose pages come from RecordFragmentAdpter,
 * tied to a TabLayout. It needs no intent extras; initView sets the title, attaches the adapter
 * and links the tabs.
 */
package com.ixveren.view.mine.record;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;

/**
 * 咨询记录：图文咨询、电话咨询两个tab
 */
public class RecordActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    /**
     * Left empty because the screen reads no extras.
     */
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
        // Uses the activity's fragment manager, so the pages' fragments live with this activity.
        viewPager.setAdapter(new RecordFragmentAdpter(getSupportFragmentManager()));
        // Must run after setAdapter. The TabLayout builds its tabs from the pager's current
        // adapter and follows later page changes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
