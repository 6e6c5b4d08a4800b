/*
 * Hosts the consultation record screen, whose title bar has a back image that closes the activity.
 * Below it, a ViewPager holds the three order lists and is tied to a TabLayout. setupWithViewPager
 * builds one tab per page title from the adapter already set, and the tab references are then read
 * back by index.
 */
package com.galvoro.app.view.my.orderlistfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class NewListorderActivity extends BaseActivity {

    TextView tv_centerTitle;
    ImageView tv_leftImage;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    ListOrderFragmentAdpter adpter;
    private TabLayout.Tab pic;
    private TabLayout.Tab phone;
    private TabLayout.Tab app;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_list_order_activity);

        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_centerTitle.setText("咨询记录");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pages come from getSupportFragmentManager, so the fragments in the pager belong to
        // this activity.
        adpter = new ListOrderFragmentAdpter(getSupportFragmentManager());
        mViewPager.setAdapter(adpter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);
        // Indexes 0, 1 and 2 match the text-and-image, phone and appointment pages built by
        // ListOrderFragmentAdpter.
        pic = mTabLayout.getTabAt(0);
        phone = mTabLayout.getTabAt(1);
        app = mTabLayout.getTabAt(2);
    }
}
