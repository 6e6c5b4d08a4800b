/*
 * Shows the coupons that apply to one order in two tabs, available and unavailable, lets the user
 * tick available coupons, and sends the choice back to the caller. initView reads the order
 * extras, builds the adapter over the shared listBeans list and asks the presenter for the coupon
 * list. getCouponList fills both source lists and re-ticks the ids passed in, and the tab clicks
 * swap which source list listBeans holds. The confirm click collects the ticked ids and posts a
 * save; getResult then returns the response and finishes. Because the adapter holds listBeans by
 * reference, the list is changed in place and never reassigned.
 */
package com.ixveren.view.mall.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.component.LoadMoreListView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ChooseCouponListBean;
import com.ixveren.bean.SaveCouponResultBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(ChooseCouponPresenter.class)
public class ChooseCouponActivity extends BaseToolbarActivity<ChooseCouponPresenter> {
    /**
     * Request ids that ChooseCouponPresenter registers with restartableFirst; request() picks the
     * call by this id.
     */
    public static final int REQUEST_COUPON_LIST = 1;
    public static final int REQUEST_SAVE_COUPON = 2;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.btn_coupon_sure)
    Button btnCouponSure;
    @BindView(R.id.coupon_note)
    TextView couponNote;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_no_coupon_data)
    LinearLayout llNoCouponData;
    @BindView(R.id.ll_yhq_no)
    LinearLayout llYhqNo;
    @BindView(R.id.ll_yhq_yes)
    LinearLayout llYhqYes;
    @BindView(R.id.lv_data)
    LoadMoreListView lvData;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_yhq_line_no)
    TextView tvYhqLineNo;
    @BindView(R.id.tv_yhq_line_yes)
    TextView tvYhqLineYes;
    @BindView(R.id.tv_yhq_no)
    TextView tvYhqNo;
    @BindView(R.id.tv_yhq_yes)
    TextView tvYhqYes;
    /**
     * Sent as isUseCoin, "1" when true and "0" when false; it defaults to true when the extra is
     * absent.
     */
    private boolean isSelectLeB;

    /**
     * validListBeanList and unValidListBeanList keep the server lists; listBeans is the copy the
     * adapter draws and is refilled from one of them.
     */
    private List<ChooseCouponListBean.ValidListBean> validListBeanList = new ArrayList<>();
    private List<ChooseCouponListBean.ValidListBean> unValidListBeanList = new ArrayList<>();
    private List<ChooseCouponListBean.ValidListBean> listBeans = new ArrayList<>();
    /**
     * Holds the ids the caller had already chosen, used to pre-tick rows, and is then refilled
     * with the new selection on confirm.
     */
    private List<String> couponIdList = new ArrayList<>();
    private String orderId, orderNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_coupon;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    private ChooseCouponAdapter chooseCouponAdapter;

    @Override
    protected void initView() {
        getTvTitle().setText("使用优惠券");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        isSelectLeB = getIntent().getBooleanExtra("isSelectLeB", true);
        couponIdList = getIntent().getStringArrayListExtra("couponId");
        // Colors come first, then the line visibilities; this marks the available tab.
        setHeader(R.color.order_top_text_blue, R.color.order_top_text_gray, View.VISIBLE, View.INVISIBLE);
        couponNote.setVisibility(View.GONE);
        // The adapter must exist before the list request, because getCouponList calls
        // chooseCouponAdapter when the response arrives.
        setRecyclerView();
        requestCouponList();
    }

    private void setRecyclerView() {
        // The adapter gets the confirm button so that it can show or hide it as rows are drawn.
        chooseCouponAdapter = new ChooseCouponAdapter(ChooseCouponActivity.this, listBeans, btnCouponSure);
        lvData.setAdapter(chooseCouponAdapter);
        lvData.setDivider(null);
        chooseCouponAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_yhq_yes, R.id.ll_yhq_no, R.id.btn_coupon_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yhq_yes:
                couponNote.setVisibility(View.GONE);
                // Cleared and refilled in place so the adapter, which shares this list, sees the
                // new rows.
                listBeans.clear();
                listBeans.addAll(validListBeanList);
                // 0 and 4 are View.VISIBLE and View.INVISIBLE, which underlines the available tab.
                setHeader(R.color.order_top_text_blue, R.color.order_top_text_gray, 0, 4);
                // Runs after listBeans is refilled because it decides the empty view and confirm
                // button from listBeans.size().
                setVisibile(true);
                chooseCouponAdapter.setAvailable(true);
                chooseCouponAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_yhq_no:
                listBeans.clear();
                listBeans.addAll(unValidListBeanList);
                setVisibile(false);
                chooseCouponAdapter.setAvailable(false);
                chooseCouponAdapter.notifyDataSetChanged();
                setHeader(R.color.order_top_text_gray, R.color.order_top_text_blue, 4, 0);
                break;
            case R.id.btn_coupon_sure:
                // Only the valid list is scanned. The beans are the same objects the adapter
                // flips, so ticks survive tab switches.
                couponIdList.clear();
                for (int i = 0; i < validListBeanList.size(); i++) {
                    if (validListBeanList.get(i).isSelect) {
                        couponIdList.add(validListBeanList.get(i).getId());
                    }
                }
                requestSaveCouponList();
                break;
        }
    }

    /**
     * Colours are resource ids, resolved here; the two visibility arguments are View constants.
     */
    private void setHeader(int yes_color, int no_color, int yes_visibile, int no_visibile) {
        tvYhqYes.setTextColor(getResources().getColor(yes_color));
        tvYhqNo.setTextColor(getResources().getColor(no_color));
        tvYhqLineYes.setVisibility(yes_visibile);
        tvYhqLineNo.setVisibility(no_visibile);
    }


    /**
     * An empty list shows the empty view and hides confirm. A non-empty list shows the list and
     * confirm, though the adapter's getView may hide confirm again on the unavailable tab.
     */
    private void setVisibile(boolean isAvailable) {
        if (listBeans.size() == 0) {
            showNodata(true, isAvailable);
            btnCouponSure.setVisibility(View.GONE);
        } else {
            showNodata(false, isAvailable);
            btnCouponSure.setVisibility(View.VISIBLE);
        }
    }

    //获取优惠券列表数据
    private void requestCouponList() {
        // The list call only needs the user id and order id, which the presenter reads back from
        // this context.
        RequestContext requestContext = new RequestContext(REQUEST_COUPON_LIST);
        requestContext.setUserId(getCurrUserICare().getId());
        requestContext.setOrderId(orderId);
        getPresenter().request(requestContext);
    }

    //提交优惠券数据
    private void requestSaveCouponList() {
        RequestContext requestContext = new RequestContext(REQUEST_SAVE_COUPON);
        Map<String, Object> valueMap = new HashMap<>();
        // couponIdList holds only the ids that were ticked on the valid tab when confirm was
        // pressed.
        valueMap.put("couponIdList", couponIdList);
        valueMap.put("orderNo", orderNo);
        valueMap.put("orderId", orderId);
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("isUseCoin", isSelectLeB ? "1" : "0");
        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * Success callback for REQUEST_SAVE_COUPON. It hands back the server result and the chosen
     * ids, then closes the screen.
     */
    protected void getResult(SaveCouponResultBean saveCouponResultBean) {
        Intent intent = new Intent();
        intent.putExtra("couponResult", saveCouponResultBean);
        intent.putExtra("couponList", (Serializable) couponIdList);
        // The caller must match result code 4 to read these extras.
        setResult(4, intent);
        finish();
    }

    /**
     * Success callback for REQUEST_COUPON_LIST. It replaces both lists and shows the available
     * tab's rows.
     */
    protected void getCouponList(ChooseCouponListBean chooseCouponListBean) {
        validListBeanList.clear();
        unValidListBeanList.clear();
        listBeans.clear();
        validListBeanList.addAll(chooseCouponListBean.getValidList());
        unValidListBeanList.addAll(chooseCouponListBean.getUnValidList());
        listBeans.addAll(validListBeanList);
        setVisibile(true);
        // Pre-ticks returning rows. For example, if the caller passed ["a","c"] and the valid rows
        // have ids a, b, c, rows a and c get isSelect true. Ids not in the list are left as the
        // server sent them.
        if (!ToolsUtils.isEmptyList(couponIdList)) {
            for (ChooseCouponListBean.ValidListBean validListBean : listBeans) {
                for (String couponId : couponIdList) {
                    if (validListBean.getId().equals(couponId)) {
                        validListBean.setSelect(true);
                    }
                }
            }
        }

        // The adapter is put back into available mode so that rows show the tick icon and confirm.
        chooseCouponAdapter.setAvailable(true);
        chooseCouponAdapter.notifyDataSetChanged();
    }


    /**
     * The message names the tab that is empty, and isShow swaps the list and the empty view so
     * that only one is visible.
     */
    protected void showNodata(boolean isShow, boolean isAvailable) {
        View nodata = this.findViewById(R.id.ll_no_coupon_data);
        TextView noData_msg = findViewById(R.id.tv_msg);
        if (isAvailable) {
            noData_msg.setText("您的账户中没有可用优惠券");
        } else {
            noData_msg.setText("您的账户中没有不可用优惠券");
        }
        if (isShow) {
            lvData.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            lvData.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Error callback for both requests; it only shows the exception's message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }
}
