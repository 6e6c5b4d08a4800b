/*
 * Shows the result screen after a successful payment. initView reads the paid amount and the order
 * identifiers from the launching Intent and shows the amount after a ¥ sign. onClick then routes
 * the user: both the toolbar "完成" button and the back-home button open the mall main screen, and
 * the order button opens the order detail screen with orderId and orderNo. Only the order route
 * also finishes this screen.
 */
package com.ixveren.view.mall.payresult;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;

/**
 * 支付结果
 */

public class PayResultActivity extends BaseToolbarActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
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
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_back_home)
    TextView tvBackHome;
    /**
     * Filled from the Intent extras "cash", "orderId" and "orderNo" in initView; only orderId and
     * orderNo are passed on, to the order detail screen.
     */
    private String cash;
    private String orderId;
    private String orderNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("支付成功");
        tvRight.setText("完成");

        cash = getIntent().getStringExtra("cash");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        // The amount is concatenated as received, with no number formatting, so the caller must
        // pass it already formatted; for example "12.50" is shown as ¥12.50.
        tvPayMoney.setText("¥" + cash);

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @OnClick({R.id.tv_back_home, R.id.tv_order, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_back_home falls through to tv_right, so both ids take the same action.
            case R.id.tv_back_home:
            case R.id.tv_right:
                //回到商城主页
                toMallMain();
                break;
            case R.id.tv_order:
                //去到订单详情
                toOrderDetail();
                break;
        }
    }

    /**
     * Unlike toOrderDetail, this does not call finish(), so this screen stays on the back stack
     * below the mall main screen.
     */
    private void toMallMain() {
        Intent intent = new Intent(this, HealthyMallMainActivity.class);
        startActivity(intent);
    }

    private void toOrderDetail() {
        Intent intent = new Intent(this, HealthMallOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
        // Finishing after the start removes this screen, so pressing back from the order detail
        // does not return to the payment result.
        finish();
    }
}
