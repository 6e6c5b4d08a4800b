/*
 * Hosts a three-page editor for one person's health record: it loads that record and a dictionary
 * through the presenter, then sends the edited record back when the save button is tapped.
 * initView starts the loads. The pager and its three fragments are built only once the record
 * exists: right away as a blank record when the intent carries no user id, or later in
 * getPersonalInfoData. Saving asks each fragment to save, then sends healthPersonalInfoBean only
 * if the basic-info fragment's canAdd allows it. The presenter answers through updateResult,
 * getDictData, getPersonalInfoData or onNetworkError, and the activity also starts an OCR access
 * token and a background load of province data.
 */
package com.ixveren.view.health.personinfo;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AreaData;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AllDictBean;
import com.ixveren.bean.HealthPersonalInfoBean;
import com.ixveren.bean.RegionJson;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.widgets.FragmentViewPagerAdapter;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * description:编辑个人信息
 */
@RequiresPresenter(EditHealthPersonalInfoPresenter.class)
public class EditHealthPersonInfoActivity extends BaseToolbarActivity<EditHealthPersonalInfoPresenter> {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Request ids shared with the presenter, which registers one network call under each, so they
     * must stay distinct.
     */
    public final static int REQUEST_QUERY_PERSONAL_INFO = 1;
    public final static int REQUEST_QUERY_DICT_DATA = 2;
    public final static int REQUEST_UPDATE_PERSONAL_INFO = 3;

    /**
     * The record being edited: null until requestPersonalInfoData or getPersonalInfoData sets it;
     * the fragments are created with it and updatePersonalInfo sends it.
     */
    public HealthPersonalInfoBean healthPersonalInfoBean;
    /**
     * Set by getDictData and null until that response arrives; nothing here waits for it before
     * building the pager.
     */
    public AllDictBean allDictBean;
    /**
     * Id of the person being edited, from the intent; when empty, a blank record is created
     * instead of fetched.
     */
    public String personInfoUserId;
    private UserInfo mUser;
    private EditHealthBasicInfoFragment editHealthBasicInfoFragment;
    private EditHealthBasicConditionFragment editHealthBasicConditionFragment;
    private EditHealthSocialSecurityFragment editHealthSocialSecurityFragment;
    /**
     * Null until initViewPager runs; the save button checks it and ignores taps made before the
     * record has loaded.
     */
    private FragmentViewPagerAdapter pagerAdapter;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    /**
     * Page to open first, from the intent extra current, 0 when absent.
     */
    int current;//下标

    @Override
    protected void initView() {
        getTvTitle().setText("个人信息");
        tvRight.setText("保存");
        tvRight.setTextColor(Color.parseColor("#47B04B"));
        personInfoUserId = getIntent().getStringExtra("personInfoUserId");
        current = getIntent().getIntExtra("current", 0);
        // Kept so updateResult can change the name on this same user object before storing it.
        mUser = getCurrUserICare();
        initTabLayout();
        initAccessTokenWithAkSk();
        // The record and dictionary requests run independently, so their responses may arrive in
        // either order.
        requestPersonalInfoData();
        requestDictData();


        tvRight.setOnClickListener(v -> {
            if (pagerAdapter == null) {
                return;
            }
            // Positions 0, 1 and 2 must match the addFragment order in initViewPager; reordering
            // the pages there would make these casts throw ClassCastException.
            editHealthBasicInfoFragment = (EditHealthBasicInfoFragment) pagerAdapter.getItem(0);
            editHealthBasicConditionFragment = (EditHealthBasicConditionFragment) pagerAdapter.getItem(1);
            editHealthSocialSecurityFragment = (EditHealthSocialSecurityFragment) pagerAdapter.getItem(2);
            editHealthBasicInfoFragment.saveBasic();
            editHealthBasicConditionFragment.saveBasicCondition();
            editHealthSocialSecurityFragment.saveHealthSocial();

            // canAdd is read only after all three save methods have run, and only the basic-info
            // fragment's flag can stop the update.
            if (!editHealthBasicInfoFragment.canAdd) {
                return;
            }
            updatePersonalInfo();
        });
        getProvinceData();
    }

    /**
     * Filled on a background thread by getProvinceData; empty until that finishes, and it stays
     * empty if the call fails.
     */
    public List<RegionJson> provinceData = new ArrayList<>();//省区域数据

    /**
     * 从服务端获取各省区域数据
     */
    private void getProvinceData() {
        // The service call returns its result directly, so it runs on its own thread; the result
        // is added straight into provinceData without posting back to the UI thread.
        new Thread() {
            @Override
            public void run() {
                AreaData areaData = MedicineService.getInstance().getPrivenceDataNew();

                // A null areaData throws inside the try, so that case is only printed and
                // provinceData stays as it was.
                try {
                    if (areaData.success) {
                        provinceData.addAll(areaData.data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void initTabLayout() {
        // These tabs show only until initViewPager runs; setupWithViewPager then rebuilds the tabs
        // from the adapter's page titles.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("基本信息"));
        tabLayout.addTab(tabLayout.newTab().setText("基本健康信息"));
        tabLayout.addTab(tabLayout.newTab().setText("社会保障信息"));
    }

    private void initViewPager() {
        // Runs once per screen: directly for a new record, or from getPersonalInfoData after the
        // fetch. Each fragment gets the same record and user id.
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), viewPager);
        pagerAdapter.addFragment(EditHealthBasicInfoFragment.newInstance(healthPersonalInfoBean, personInfoUserId), "基本信息");
        pagerAdapter.addFragment(EditHealthBasicConditionFragment.newInstance(healthPersonalInfoBean, personInfoUserId), "基本健康信息");
        pagerAdapter.addFragment(
                EditHealthSocialSecurityFragment.newInstance(healthPersonalInfoBean, personInfoUserId), "社会保障信息");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // A limit of 3 exceeds the largest distance between the three pages (2), so no page is
        // torn down while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(current);


    }

    /**
     * 获取个人信息
     */
    protected void requestPersonalInfoData() {
        // Empty id: no request is sent, and a blank record is made and the pager built at once.
        // Otherwise the pager waits for getPersonalInfoData.
        if (ToolsUtils.isEmpty(personInfoUserId)) {
            healthPersonalInfoBean = new HealthPersonalInfoBean();
            initViewPager();
        } else {
            RequestContext requestContext = new RequestContext(REQUEST_QUERY_PERSONAL_INFO);
            requestContext.setUserId(personInfoUserId);
            getPresenter().request(requestContext);
        }
    }

    /**
     * 获取字典数据
     */
    protected void requestDictData() {
        RequestContext requestContext = new RequestContext(REQUEST_QUERY_DICT_DATA);
        getPresenter().request(requestContext);
    }

    /**
     * 更新个人信息
     */
    protected void updatePersonalInfo() {
        RequestContext requestContext = new RequestContext(REQUEST_UPDATE_PERSONAL_INFO);
        // Sends the activity's record as it stands after the fragments' save methods ran.
        requestContext.setHealthPersonalInfoBean(healthPersonalInfoBean);
        getPresenter().request(requestContext);
    }

    /**
     * 更新成功
     *
     * @param personInfoString
     */
    public void updateResult(String personInfoString) {
        //设置刷新体检详情和住院详情 isRefresh 成功
        TiJianDetailActivity.isRefresh = true;
        BingLiDetailActivity.isRefresh = true;

        // The empty-id check comes first, so a blank record made for a new person never has its
        // user id compared. When the record belongs to the logged-in user, the cached user gets
        // the new name and is written back as JSON under the key user.
        if (!ToolsUtils.isEmpty(personInfoUserId) && healthPersonalInfoBean.getUserId().equals(getCurrUserICare().getId())) {
            //修改的是自己的个人信息时才需要更改用户信息中的姓名
            mUser.setName(healthPersonalInfoBean.getName());
            SPUtils.put(this, "user", new Gson().toJson(mUser));
        }
        finish();
    }

    /**
     * 获取字典数据
     *
     * @param allDictBean
     */
    public void getDictData(AllDictBean allDictBean) {
        // Only stores the dictionary; it neither rebuilds the pager nor notifies the fragments.
        this.allDictBean = allDictBean;
    }

    /**
     * 获取个人信息
     *
     * @param healthPersonalInfoBean
     */
    public void getPersonalInfoData(HealthPersonalInfoBean healthPersonalInfoBean) {
        // Replaces the record and builds the pager, so the fragments are created with this
        // response.
        this.healthPersonalInfoBean = healthPersonalInfoBean;
        initViewPager();
    }

    /**
     * 请求失败处理
     *
     * @param error
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        // Used by all three requests, so a failed save leaves the screen open and shows only a
        // toast.
        ToastUtil.showMessage(error.message);
    }

    @Override
    protected int getLayout() {
        return R.layout.edit_health_person_info_activity;
    }

    public String getDate() {
        // Gives the current local time as year-month-day followed by 24-hour hours, minutes and
        // seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date());
    }


    /**
     * Set by the OCR callback once a token arrives; stays false if initialization fails.
     */
    private boolean hasGotToken = false;

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // Asynchronous: the outcome comes through the listener, and errors are only printed.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, this, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    private void alertText(final String title, final String message) {
        // Posts to the UI thread so it can be called from background callbacks; title and message
        // are joined with no separator.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), title + message, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OCR instance whose token initView requested.
        OCR.getInstance().release();
    }

    /**
     * Lets other code check whether the OCR token has arrived before using OCR.
     */
    public boolean hasGotToken() {
        return hasGotToken;
    }

    public String getPersonInfoUserId() {
        return personInfoUserId;
    }
}
