/*
 * Shows one hospital on two swipeable pages, hospital details and the doctor list, switched by two
 * buttons or by swiping. The hospital id and name come from the launching Intent. The id reaches
 * both fragments through one shared Bundle, and the name becomes the title. A bar two pixels high
 * and half the screen wide marks the active page. The pager adapter's finishUpdate notices when
 * the current page differs from currenttab, then slides the bar and recolours the buttons, so
 * button taps and swipes end in the same state.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvoro.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院具体信息
 */
public class HospitalInfoActivity extends FragmentActivity implements
        View.OnClickListener {
    //滑动指示条
    ImageView imageviewOvertab;
    //左侧返回按钮
    public ImageView tv_leftImage;
    //中心文字
    public TextView tv_centerTitle;
    //上面切换按钮
    Button btn_info, btn_doctor;
    //左右滑动组件
    ViewPager mViewPager;
    List<Fragment> fragmentList;

    HospitalInfoFragment oneFragment;
    DoctorListFragment twoFragment;
    int screenWidth; //屏幕宽度
    /**
     * -1 means no page has been shown yet, so the first finishUpdate always counts as a change. It
     * slides the bar in from the left, for example from -540 to 0 on a 1080 px screen.
     */
    int currenttab = -1;
    //医院ID
    public String hospitalId;
    public String hospitalName;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.page_hostpital_main);

        Intent intent = getIntent();
        this.hospitalId = intent.getStringExtra("hospitalId");
        this.hospitalName = intent.getStringExtra("hospitalName");

        // 标题
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);

        //设置左边按钮
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //名字
        if (null != hospitalName) {
            tv_centerTitle.setText(hospitalName);
        } else {
            tv_centerTitle.setText("医院信息");
        }

        //切换按钮
        btn_info = (Button) findViewById(R.id.btn_info);
        btn_doctor = (Button) findViewById(R.id.btn_doctor);
        btn_info.setOnClickListener(this);
        btn_doctor.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        oneFragment = new HospitalInfoFragment();
        twoFragment = new DoctorListFragment();

        // Both fragments get the same Bundle, so each reads the same hospitalId argument.
        Bundle bundle = new Bundle();
        bundle.putString("hospitalId", hospitalId);
        oneFragment.setArguments(bundle);
        twoFragment.setArguments(bundle);

        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        btn_doctor.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        imageviewOvertab = (ImageView) findViewById(R.id.imgv_overtab);
        // The width is half the screen, one slot per page; the height is 2 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                screenWidth / 2, 2);
        imageviewOvertab.setLayoutParams(lp);
        // 添加PagerAdapter
        mViewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Viewpager滑动时动画处理
     */
    private void imageMove(int a) {
        // The bar moves from the slot of currenttab to slot a, each slot half the screen wide. On
        // a 1080 px screen, going from 0 to 1 slides it from 0 to 540. setFillAfter keeps the bar
        // at the end position, because the view's layout position itself never changes.
        TranslateAnimation animation = new TranslateAnimation(currenttab * (screenWidth / 2),
                a * (screenWidth / 2), 0, 0);
        // 动画时间,基本单位是毫秒
        animation.setFillAfter(true);
        animation.setDuration(200);
        imageviewOvertab.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info:
                changeView(0);
                break;
            case R.id.btn_doctor:
                changeView(1);
                break;
            default:
                break;
        }
    }

    /**
     * Only the tab buttons call this. The indicator is moved in finishUpdate, which also sets the
     * colours when the pager is swiped.
     */
    private void changeView(int viewId) {
        if (viewId == 0) {
            btn_info.setTextColor(Color.parseColor("#009eff"));
            btn_doctor.setTextColor(Color.parseColor("#333333"));
        } else {
            btn_info.setTextColor(Color.parseColor("#333333"));
            btn_doctor.setTextColor(Color.parseColor("#009eff"));
        }
        mViewPager.setCurrentItem(viewId, true);
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns the prebuilt fragments in list order: 0 is the details page and 1 is the
            // doctor list.
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        // 判断页面是否发生了切换，如果是则移动指示条
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            if (mViewPager.getCurrentItem() != currenttab) {
                imageMove(mViewPager.getCurrentItem());
                // currenttab is updated after imageMove so that the animation starts from the
                // previous slot.
                currenttab = mViewPager.getCurrentItem();
                btn_info.setTextColor(Color.parseColor(currenttab == 0 ? "#009eff" : "#333333"));
                btn_doctor.setTextColor(Color.parseColor(currenttab == 0 ? "#333333" : "#009eff"));
            }
        }
    }
}
