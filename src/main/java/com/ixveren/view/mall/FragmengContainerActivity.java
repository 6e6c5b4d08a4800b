/*
 * Hosts one fragment under the toolbar. The boolean intent extra "isOrder" chooses between the
 * order pager and the shopping-cart fragment, and the same value sets the toolbar title, so the
 * heading and the content always match.
 */
package com.ixveren.view.mall;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.mall.order.HealthyMallOrderViewPagerFragment;
import com.ixveren.view.mall.shoppingcart.HealthyMallShoppingCartFragment;

public class FragmengContainerActivity extends BaseToolbarActivity {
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
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        // A missing extra reads as false, so a caller that passes nothing gets the shopping cart.
        boolean isOrder = getIntent().getBooleanExtra("isOrder", false);
        getTvTitle().setText(isOrder?"订单":"购物车");

        // The fragment is added to the empty container in a single transaction. Both choices are
        // built through newInstance with the same true argument.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, isOrder? HealthyMallOrderViewPagerFragment.newInstance(true) : HealthyMallShoppingCartFragment.newInstance(true)).commit();
    }

    @Override
    protected void initBeforeSetContentData() {

    }
}
