/*
 * Order list screen with three status tabs. Tapping a tab, or onResume re-clicking the last chosen
 * one, does several things: it resets the page, sets status and currentChoose, shows that tab's
 * underline and clears the list. It then starts LoadDataTask, which fetches orders on a background
 * thread and filters them by currentChoose. The kept orders are appended to the list shared with
 * OrderListAdapter. Tapping a row that has orderDetail opens HealthMallOrderDetailActivity with
 * the order's id and number. The host activity must be a BaseActivity, because onAttach casts it.
 */
package com.ixveren.view.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class HealthyMallMyOrderFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.rb_dfk)
    TextView rbDfk;
    @BindView(R.id.rb_yfk)
    TextView rbYfk;
    @BindView(R.id.rb_ywc)
    TextView rbYwc;
    @BindView(R.id.ll_order_status)
    LinearLayout llOrderStatus;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_content_area)
    LinearLayout llContentArea;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.iv_reloadanimal)
    ImageView ivReloadanimal;
    @BindView(R.id.tv_reloadbutton)
    TextView tvReloadbutton;
    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.rb_dfk_line)
    TextView rbDfkLine;
    @BindView(R.id.rb_yfk_line)
    TextView rbYfkLine;
    @BindView(R.id.rb_ywc_line)
    TextView rbYwcLine;
    @BindView(R.id.lv_medic_data)
    ListView lvMedicData;
    private OrderListAdapter mMedicAdapter;
    private List<MedicInfo4json.MedicInfo> mListDataMedic = new ArrayList<>(); // 订单列表数据
    /**
     * Starts at 1, is reset by each tab click, and goes up by one after each successful load.
     */
    private int mPage = 1;
    private UserInfo mUser;
    /**
     * status is sent to the server, while currentChoose drives the local filter and the tab
     * restored in onResume. onClick always sets both to the same value.
     */
    private String status = "0";
    private String currentChoose = "0";
    /**
     * Set in onAttach. The cast there throws if the host is not a BaseActivity.
     */
    private BaseActivity healthyMallMainActivity;

    /**
     * Passing true for isOldPage hides the fragment's own title bar in initView.
     */
    public static HealthyMallMyOrderFragment newInstance(boolean isOldPage) {
        HealthyMallMyOrderFragment healthyMallMyOrderFragment = new HealthyMallMyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOldPage", isOldPage);
        healthyMallMyOrderFragment.setArguments(bundle);
        return healthyMallMyOrderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy_mall_my_order;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initView uses this activity for the current user and as the context, so onAttach must
        // run before it.
        healthyMallMainActivity = (BaseActivity) context;

    }

    @Override
    protected void initView(View view) {
        tvTitle.setText("订单");
        mUser = healthyMallMainActivity.getCurrUserICare();
        viewTitleLine.setVisibility(View.VISIBLE);
        // The top padding equals the status bar height, so the title sits below the status bar.
        rlTitle.setPadding(0, Utils.getStatusBarHeight(healthyMallMainActivity), 0, 0);
        initData();
        ivBack.setOnClickListener(view1 -> healthyMallMainActivity.finish());
        // performClick runs onClick, which selects tab "0" and starts the first load.
        rbDfk.performClick();
        // Without arguments, for example when the fragment is not created through newInstance, the
        // title bar keeps its layout visibility.
        if (getArguments() != null) {
            boolean isOldPage = getArguments().getBoolean("isOldPage");
            rlTitle.setVisibility(isOldPage ? View.GONE : View.VISIBLE);
        }

    }

    private void initData() {
        mMedicAdapter = new OrderListAdapter(healthyMallMainActivity, mListDataMedic);
        lvMedicData.setAdapter(mMedicAdapter);
        lvMedicData.setOnItemClickListener((parent, view, position, id) -> {

            // The position indexes mListDataMedic directly, which matches row order while
            // lvMedicData has no header views.
            MedicInfo4json.MedicInfo medicInfo = mListDataMedic.get(position);
            // A row without orderDetail shows a toast instead of opening the detail screen.
            if (medicInfo.orderDetail != null) {
                Intent intent = new Intent(healthyMallMainActivity, HealthMallOrderDetailActivity.class);
                intent.putExtra("orderId", medicInfo.id);
                intent.putExtra("orderNo", medicInfo.orderNo);
                startActivity(intent);
            } else {
                ToastUtil.showMessage("该订单无详细信息");
            }


        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-clicks the last chosen tab, so returning to the screen, for example from the detail
        // screen, reloads that tab from page 1.
        if (currentChoose.equals("0")) {
            rbDfk.performClick();
        } else if (currentChoose.equals("1")) {
            rbYfk.performClick();
        } else if (currentChoose.equals("2")) {
            rbYwc.performClick();
        }

    }

    @OnClick({R.id.rb_dfk, R.id.rb_ywc, R.id.rb_yfk})
    public void onClick(View view) {
        // Every tab click restarts from page 1.
        mPage = 1;
        switch (view.getId()) {

            case R.id.rb_dfk:

                currentChoose = "0";
                status = "0";
                rbYfkLine.setVisibility(View.INVISIBLE);
                rbYwcLine.setVisibility(View.INVISIBLE);
                rbDfkLine.setVisibility(View.VISIBLE);
                clearData();

                break;

            case R.id.rb_yfk:
                status = "1";
                currentChoose = "1";
                rbYfkLine.setVisibility(View.VISIBLE);
                rbDfkLine.setVisibility(View.INVISIBLE);
                rbYwcLine.setVisibility(View.INVISIBLE);
                clearData();

                break;

            case R.id.rb_ywc:
                status = "2";
                currentChoose = "2";
                rbYwcLine.setVisibility(View.VISIBLE);
                rbDfkLine.setVisibility(View.INVISIBLE);
                rbYfkLine.setVisibility(View.INVISIBLE);
                clearData();
                break;
            default:
                break;

        }

        // A load starts for any id. In the default case status and the list stay unchanged, but
        // the load still runs.
        new LoadDataTask().execute();
    }

    /**
     * 清空列表数据并重置页码
     */
    private void clearData() {
        // The list is cleared before the new task appends, so the results replace the old rows.
        mListDataMedic.clear();
        mMedicAdapter.notifyDataSetChanged();
        mPage = 1;
    }


    public void showNoNetException() {
        // Hides the no-network layout.
        llNonet.setVisibility(View.GONE);
    }


    /**
     * 无数据时隐藏列表，显示无数据界面
     *
     * @param isEmpty
     */

    protected void showNodataInListView(boolean isEmpty) {
        // When isEmpty is true, the list is hidden and llNodata is shown; when false, the reverse.
        if (isEmpty) {
            lvMedicData.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        } else {
            lvMedicData.setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches on a background thread and updates the UI in onPostExecute on the main thread. The
     * field mif carries the result between the two.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        MedicInfo4json mif;

        @Override
        protected Void doInBackground(Void... params) {
            // A task that was cancelled before it started returns without fetching.
            if (isCancelled())
                return null;

            String uuid = PhoneUtil.getMyStaticUUID(healthyMallMainActivity);
            // Requests page mPage with a page size of 2000 for the current status. mPage and
            // status are read when the task runs, not when it is created.
            mif = OrderProcessService.getInstance().listMedicalOrders(mUser.getId(),
                    mPage, 2000, status, uuid);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The progress dialog is dismissed whether or not a result arrived.
            DialogUtil.dismissProgress();
            // A null result leaves the list and its visibility unchanged.
            if (mif == null)
                return;
            if (mif.success) {
                // totals is the count the server reports, not the number of orders kept by the
                // filter below.
                int totals = mif.data.totals;
                List<MedicInfo4json.MedicInfo> orderInfoList = new ArrayList<>();
                int medicSize = mif.data.pageData.size();
                // Tab "0" keeps status "0", tab "1" keeps "1" or "2", and tab "2" keeps "3". For
                // example, page statuses 0, 2 and 3 under tab "1" keep only the order with status
                // 2.
                if ("0".equals(currentChoose)) {
                    for (int i = 0; i < medicSize; i++) {
                        if ("0".equals(mif.data.pageData.get(i).status)) {
                            orderInfoList.add(mif.data.pageData.get(i));
                        }
                    }
                }
                if ("1".equals(currentChoose)) {
                    for (int i = 0; i < medicSize; i++) {
                        if ("1".equals(mif.data.pageData.get(i).status)
                                || "2".equals(mif.data.pageData.get(i).status)
                        ) {
                            orderInfoList.add(mif.data.pageData.get(i));
                        }
                    }
                }
                if ("2".equals(currentChoose)) {
                    for (int i = 0; i < medicSize; i++) {
                        if ("3".equals(mif.data.pageData.get(i).status)) {
                            orderInfoList.add(mif.data.pageData.get(i));
                        }
                    }
                }


                // Appends rather than replaces; the clearing happens in onClick.
                mListDataMedic.addAll(orderInfoList);


                // The page goes up by one after every successful response, even when the filter
                // kept nothing.
                ++mPage;

                // The adapter gets the current user before it redraws.
                mMedicAdapter.setmUser(mUser);
                mMedicAdapter.notifyDataSetChanged();

                // The choice uses the server's totals, not the filtered count. For example, totals
                // of 5 with no order matching the tab still shows the list view, with no rows.
                if (totals == 0) {
                    showNodataInListView(true);
                } else {
                    showNodataInListView(false);
                }
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // The progress dialog is also dismissed when the task is cancelled.
            DialogUtil.dismissProgress();
        }
    }
}
