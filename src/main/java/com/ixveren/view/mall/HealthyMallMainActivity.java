/*
 * Runs the mall's main screen, where a four-tab bottom bar switches among the home, category, cart
 * and order fragments in one content frame. Each fragment is created the first time its tab opens;
 * after that it is only hidden and shown. The cart tab's badge is refreshed through the presenter
 * on every resume and on each local "refresh_cart_size" broadcast, and answers come back through
 * getCartSize or onNetworkError. The intent flag "isShoppingCart" opens the cart tab both at first
 * start and on a new intent.
 */
package com.ixveren.view.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseActivity;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.classify.HealthyMallClassifyFragment;
import com.ixveren.view.mall.home.HealthyMallHomeFragment;
import com.ixveren.view.mall.order.HealthyMallOrderViewPagerFragment;
import com.ixveren.view.mall.shoppingcart.HealthyMallShoppingCartFragment;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康商城
 */
@RequiresPresenter(HealthyMallMainPresenter.class)
public class HealthyMallMainActivity extends BaseActivity<HealthyMallMainPresenter> {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    /**
     * Set in firstDo. All tab switching and getCurrentFragment rely on it being assigned before
     * the first showDefaultTab call.
     */
    private FragmentManager fragmentManager;
    /**
     * Each tab fragment stays null until its tab is first opened. setDefaultFragment and
     * hideFragments use that null to tell whether it has been added yet.
     */
    private HealthyMallHomeFragment mHealthyMallHomeFragment;
    private HealthyMallClassifyFragment mHealthyMallClassifyFragment;
    private HealthyMallShoppingCartFragment mHealthyMallShoppingCartFragment;
    private HealthyMallOrderViewPagerFragment mHealthyMallOrderFragment;

    private IntentFilter dynamic_filter;

    private BroadcastReceiver broadcastReceiver;

    private LocalBroadcastManager broadcastManager;
    /**
     * Request id shared with the presenter, which registers the cart-size query under the same
     * number.
     */
    public static final int REQUEST_CART_SIZE = 1;
    public int index = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_healthy_mall;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    /**
     * Only the cart flag is handled here; a new intent without it leaves the current tab
     * unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("isShoppingCart", false)){
            showDefaultTab(2);
        }
    }

    @Override
    protected void initView() {
        firstDo();
    }

    private void firstDo() {
        Utils.setStatusBar(HealthyMallMainActivity.this,false,false);
        MobclickAgent.onEvent(HealthyMallMainActivity.this,"shangchengshouye_dakaijiankangshangcheng");
        fragmentManager = getSupportFragmentManager();
        // Tab 2 is the cart; an intent without the flag starts on home tab 0.
        if (getIntent().getBooleanExtra("isShoppingCart", false)){
            showDefaultTab(2);
        }else {

            showDefaultTab(0);
        }
        initListener();

        // The receiver object must exist before registeBoardCast registers it, so
        // broadcastReceiver() runs first. onDestroy unregisters that same instance.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver();
        registeBoardCast();
    }

    /**
     * Switches both the content and the bar's highlighted item, for callers that change tabs from
     * code.
     */
    public void showDefaultTab(int index) {
        setDefaultFragment(index);
        setSelectedTab(index);
    }

    private void setSelectedTab(int position) {
        bbl.setCurrentItem(position);
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    private void initListener() {
        // A tap switches only the fragment through setDefaultFragment, not setSelectedTab. Tabs 1
        // to 3 also log an analytics event; tab 0 does not.
        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            Log.i("HealthyMallMainActivity","position: " + currentPosition);
            if (currentPosition == 1) {
                MobclickAgent.onEvent(this,"shangchengshouye_fenlei");
            } else if (currentPosition == 2) {
                MobclickAgent.onEvent(this,"shangchengshouye_gouwuche");
            }else if (currentPosition == 3) {
                MobclickAgent.onEvent(this,"shangchengshouye_dingdan");
            }

            setDefaultFragment(currentPosition);
        });
    }

    /**
     * Looks up the tag given when setDefaultFragment added the fragment, such as "分类" for tab 1. A
     * tab never opened yields null.
     */
    public Fragment getCurrentFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment;
    }

    /**
     * Each switch first hides every created fragment, then adds or shows only the chosen one, so
     * at most one is visible. For example, opening tab 0, then 2, then 0 adds home; then hides
     * home and adds the cart; then hides the cart and shows home again without rebuilding it. An
     * index outside 0 to 3 hides everything and shows nothing.
     */
    private void setDefaultFragment(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                //商城首页
                if (mHealthyMallHomeFragment == null) {
                    mHealthyMallHomeFragment = new HealthyMallHomeFragment();
                    fragmentTransaction.add(R.id.fl_content, mHealthyMallHomeFragment, "商城首页");
                } else {
                    fragmentTransaction.show(mHealthyMallHomeFragment);
                }
                Utils.setStatusTextColor(true, HealthyMallMainActivity.this);
                break;
            case 1:
                //分类
                if (mHealthyMallClassifyFragment == null) {
                    mHealthyMallClassifyFragment = new HealthyMallClassifyFragment();
                    fragmentTransaction.add(R.id.fl_content, mHealthyMallClassifyFragment, "分类");
                } else {
                    fragmentTransaction.show(mHealthyMallClassifyFragment);
                }
                Utils.setStatusTextColor(true, HealthyMallMainActivity.this);
                break;
            case 2:
                //购物车
                if (mHealthyMallShoppingCartFragment == null) {
                    mHealthyMallShoppingCartFragment = new HealthyMallShoppingCartFragment();
                    fragmentTransaction.add(R.id.fl_content, mHealthyMallShoppingCartFragment, "购物车");
                } else {
                    fragmentTransaction.show(mHealthyMallShoppingCartFragment);
                }
                Utils.setStatusTextColor(true, HealthyMallMainActivity.this);
                break;
            case 3:
                if (mHealthyMallOrderFragment == null) {
                    mHealthyMallOrderFragment = new HealthyMallOrderViewPagerFragment();
                    fragmentTransaction.add(R.id.fl_content, mHealthyMallOrderFragment, "我的订单");
                } else {
                    fragmentTransaction.show(mHealthyMallOrderFragment);
                }
                Utils.setStatusTextColor(true, HealthyMallMainActivity.this);
                break;
        }
        // All the hide, add and show steps take effect together at this one commit.
        fragmentTransaction.commit();
    }

    private void setUnreadNum(int index, int unread) {
        if (bbl != null) {
            bbl.setUnread(index, unread);
        }
    }


    //隐藏所有Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (mHealthyMallHomeFragment != null) {
            transaction.hide(mHealthyMallHomeFragment);
        }
        if (mHealthyMallClassifyFragment != null) {
            transaction.hide(mHealthyMallClassifyFragment);
        }
        if (mHealthyMallShoppingCartFragment != null) {
            transaction.hide(mHealthyMallShoppingCartFragment);
        }
        if (mHealthyMallOrderFragment != null) {
            transaction.hide(mHealthyMallOrderFragment);
        }

    }


    /**
     * Refreshes the cart badge whenever the screen returns to the foreground, so changes made on
     * other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCartSize();
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void registeBoardCast() {
        dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("refresh_cart_size");
        broadcastManager.registerReceiver(broadcastReceiver, dynamic_filter);
    }

    private void broadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // Only the action added in registeBoardCast is expected here. It triggers a
                    // fresh cart-size request rather than reading a count from the intent.
                    if (intent.getAction().equals("refresh_cart_size")) {
                        requestCartSize();
                    }
                }
            }
        };
    }

    /**
     * Called by the presenter with the cart size as text. An empty result leaves the badge
     * unchanged, and text such as "3" sets the cart tab's badge to 3. Integer.valueOf throws
     * NumberFormatException on non-numeric text.
     */
    public void getCartSize(String result) {
        if (!ToolsUtils.isEmpty(result)) {
            setUnreadNum(2, Integer.valueOf(result));
        }
    }

    /**
     * The id REQUEST_CART_SIZE selects the presenter's cart-size query. The map becomes its query
     * values, keyed by the current user's id and a fixed versionFlag.
     */
    protected void requestCartSize() {
        RequestContext requestContext = new RequestContext(REQUEST_CART_SIZE);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        map.put("versionFlag","2");
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

}
