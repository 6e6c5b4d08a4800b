package com.ixveren.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrivan.slide.mainview.fragement.PersonCenterPageFragement4;
import com.galvoro.app.R;
import com.galvoro.app.entity.UnreadMessageInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.SysMessageService;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.fragment.NewHisHospitalFragment;
import com.galvoro.app.widget.Constant;
import com.ixveren.base.BaseActivity;
import com.ixveren.bean.CouponRecommendBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.bean.VersionBean;
import com.ixveren.dialog.CouponListDialog;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.LocationUtils;
import com.ixveren.view.health.HealthFragment;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.msg.MsgFragment;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;
import com.solsanix.app.util.PhoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面: 首页、健康、医院、消息、我的 五个标签页.
 * 没有登录用户时转到登录页; 外部用 isTransfer/showHome 回首页, isShowHealth 到健康页,
 * exit 退出 (同时带 gotoLogin 时转到登录页).
 */
@RequiresPresenter(MainPresenter.class)
public class HomeActivity extends BaseActivity<MainPresenter> {
    public static final int TAB_HOME = 0;
    public static final int TAB_HEALTH = 1;
    public static final int TAB_HOSPITAL = 2;
    public static final int TAB_MSG = 3;
    public static final int TAB_MINE = 4;

    private static final int REQUEST_VERSION = 1;
    private static final int REQUEST_UPDATE_COUPON = 3;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    @BindView(R.id.rl_guide_view)
    RelativeLayout rlGuideView;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_skip)
    ImageView tvSkip;

    /**
     * 当前登录用户 (各标签页读取)
     */
    public UserInfo mUser;
    /**
     * 定位所在省份, 吉林省显示电子健康卡
     */
    public String province = "";
    /**
     * 电子健康卡入口是否可点
     */
    public boolean clickAble = true;

    private FragmentManager fragmentManager;
    private HomeFragment mHomeFragment;
    private HealthFragment mHealthFragment;
    private NewHisHospitalFragment mHospitalFragment;
    private MsgFragment mMsgFragment;
    private PersonCenterPageFragement4 mMineFragment;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver msgReceiver;

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initBeforeSetContentData() {
        mUser = getCurrUserICare();
    }

    @Override
    protected void initView() {
        if (handleExtras(getIntent())) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> setDefaultFragment(currentPosition));
        if (getIntent().getBooleanExtra("isShowHealth", false)) {
            showDefaultTab(TAB_HEALTH);
        } else if (getIntent().hasExtra("jPushUserId")) {
            showDefaultTab(TAB_MSG);
        } else {
            showDefaultTab(TAB_HOME);
        }

        broadcastManager = LocalBroadcastManager.getInstance(this);
        msgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUnreadMsg();
            }
        };
        broadcastManager.registerReceiver(msgReceiver, new IntentFilter(Constant.REFRESH_MSG_STATUS));

        getPresenter().request(new RequestContext(REQUEST_VERSION));
        initLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (handleExtras(intent)) {
            return;
        }
        mUser = getCurrUserICare();
        if (intent.getBooleanExtra("isTransfer", false) || intent.getBooleanExtra("showHome", false)) {
            showDefaultTab(TAB_HOME);
        } else if (intent.getBooleanExtra("isShowHealth", false)) {
            showDefaultTab(TAB_HEALTH);
        } else if (intent.hasExtra("jPushUserId")) {
            showDefaultTab(TAB_MSG);
        }
    }

    /**
     * 处理退出和未登录: 返回 true 表示本页已关闭
     */
    private boolean handleExtras(Intent intent) {
        boolean exit = intent.getBooleanExtra("exit", false);
        if (exit && !intent.getBooleanExtra("gotoLogin", false)) {
            finish();
            return true;
        }
        if (exit || getCurrUserICare() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUser != null) {
            refreshUnreadMsg();
        }
    }

    @Override
    protected void onDestroy() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(msgReceiver);
        }
        super.onDestroy();
    }

    /**
     * 0 首页, 1 健康, 2 医院, 3 消息, 4 我的
     */
    public void showDefaultTab(int index) {
        setDefaultFragment(index);
        bbl.setCurrentItem(index);
    }

    public Fragment getCurrentFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 每个标签页第一次选中时创建并以其标题为 tag 加入, 之后只切换显示
     */
    private void setDefaultFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case TAB_HOME:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, mHomeFragment, "首页");
                } else {
                    transaction.show(mHomeFragment);
                }
                break;
            case TAB_HEALTH:
                if (mHealthFragment == null) {
                    mHealthFragment = new HealthFragment();
                    transaction.add(R.id.fl_content, mHealthFragment, "健康");
                } else {
                    transaction.show(mHealthFragment);
                }
                break;
            case TAB_HOSPITAL:
                if (mHospitalFragment == null) {
                    mHospitalFragment = new NewHisHospitalFragment();
                    transaction.add(R.id.fl_content, mHospitalFragment, "医院");
                } else {
                    transaction.show(mHospitalFragment);
                }
                break;
            case TAB_MSG:
                if (mMsgFragment == null) {
                    mMsgFragment = new MsgFragment();
                    transaction.add(R.id.fl_content, mMsgFragment, "消息");
                } else {
                    transaction.show(mMsgFragment);
                }
                break;
            case TAB_MINE:
                if (mMineFragment == null) {
                    mMineFragment = new PersonCenterPageFragement4();
                    transaction.add(R.id.fl_content, mMineFragment, "我的");
                } else {
                    transaction.show(mMineFragment);
                }
                break;
        }
        transaction.commitNow();
    }

    //隐藏所有Fragment
    private void hideFragments(FragmentTransaction transaction) {
        for (Fragment fragment : new Fragment[]{mHomeFragment, mHealthFragment, mHospitalFragment, mMsgFragment, mMineFragment}) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * 消息标签的未读数
     */
    private void refreshUnreadMsg() {
        final String userId = mUser.getId();
        new Thread() {
            @Override
            public void run() {
                UnreadMessageInfo4json info = SysMessageService.getIntance().getUnMessageNum(userId);
                if (info.success && info.data != null) {
                    runOnUiThread(() -> {
                        if (bbl != null) {
                            bbl.setUnread(TAB_MSG, (int) info.data.getUnreadMsgNum());
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 定位后记下城市和省份, 并通知"我的"页面
     */
    private void initLocation() {
        LocationUtils.getInstance(this).setAddressCallback(new LocationUtils.AddressCallback() {
            @Override
            public void onGetAddress(Address address) {
                province = address.getAdminArea() == null ? "" : address.getAdminArea();
                getMyApplication().provinceName = province;
                getMyApplication().cityName = address.getLocality();
                getSharedPreferences("location", MODE_PRIVATE).edit()
                        .putString("cityName", address.getLocality())
                        .putString("provinceName", province)
                        .apply();
                broadcastManager.sendBroadcast(new Intent(Constant.GET_LOCATION));
            }

            @Override
            public void onGetLocation(double lat, double lon) {
            }
        });
    }

    /**
     * 点引导图或"跳过"关闭引导层
     */
    @OnClick({R.id.iv_guide, R.id.tv_skip})
    void onClick(View view) {
        rlGuideView.setVisibility(View.GONE);
    }

    /**
     * 服务器版本比本机新时提示更新, 从下载地址下载
     */
    public void checkVersion(VersionBean versionBean) {
        if (versionBean.getVersionCode() > PhoneUtil.getVersionCode(this)) {
            new AlertDialog.Builder(this)
                    .setTitle("发现新版本 " + versionBean.getVersionName())
                    .setMessage(versionBean.getDescription())
                    .setPositiveButton("立即更新", (dialog, which) ->
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.getDownloadUrl()))))
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }

    public void showCouponDialog(List<CouponRecommendBean> list) {
        if (!ToolsUtils.isEmptyList(list)) {
            new CouponListDialog().showCouponDialog(this, list, this::updateCouponStatus);
        }
    }

    /**
     * 更新优惠券弹窗状态
     */
    private void updateCouponStatus() {
        RequestContext requestContext = new RequestContext(REQUEST_UPDATE_COUPON);
        Map<String, Object> map = new HashMap<>();
        map.put("unifiedUserId", mUser.getUnifiedUserId());
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    public void updateStatusResult(TaskSuccessBean bean) {
        Log.i("updatecoupon-status", bean.getMsg());
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        Log.i("HomeActivity", throwable.message);
    }
}
