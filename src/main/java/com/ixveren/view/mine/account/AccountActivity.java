/*
 * A three-tab account screen for points ("J"), balance ("L") and coupons ("Y"). The type string
 * selects which tab is highlighted and which list is shown. The points and balance tabs share one
 * paged list: LoadDataTast adds each page of detail records, and LoadDataTaskPre reloads both
 * balances for the header. The coupon tab sends a presenter request, and its reply comes back
 * through getCouponData. Tab clicks and load-more reset or advance the page counters and start
 * these loads.
 */
package com.ixveren.view.mine.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.LoadMoreListView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.service.MyWalletService;
import com.galvoro.app.view.my.LbJfYhqActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ConsultCommitBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(AccountPresenter.class)
public class AccountActivity extends BaseToolbarActivity<AccountPresenter> {

    /**
     * Shared by the points and balance tabs. setBanlace switches the balance it shows, and
     * listBalance holds its rows.
     */
    private AccountAdapter adapter;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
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
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.tv_yhq)
    TextView tvYhq;
    @BindView(R.id.tv_lebi)
    TextView tvLebi;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.ll_data)
    LoadMoreListView llData;
    /**
     * Page number for the points and balance detail list. It starts at 1 and is set back to 1
     * whenever one of those tabs is chosen.
     */
    private int pageNo =1;
    private String ye_balance;
    private String jf_balance;
    private List<BalaceInfo4Json.BalancePageData> listBalance = new ArrayList<BalaceInfo4Json.BalancePageData>();
    /**
     * Holds "L", "J" or "Y". LoadDataTast reads it when it runs and uses it to drop results for a
     * tab that is no longer shown.
     */
    public String type;
    public LayoutInflater layoutIn;
    private List<ConsultCommitBean.CouponsBean> mListData = new ArrayList<ConsultCommitBean.CouponsBean>();
    private AccountCouponAdapter mAdapter;
    @BindView(R.id.lv_data)
    LoadMoreListView lvData;
    private int mPageNo = 1;


    /**
     * Request id sent to the presenter for the coupon query.
     */
    public static final int REQUEST_DATA = 1;

    @Override
    protected void initView() {
        String titleName = "积分优惠";
        getTvTitle().setText(titleName);
        layoutIn = getLayoutInflater();
        ye_balance = getIntent().getStringExtra("ye_balance");
        jf_balance = getIntent().getStringExtra("jf_balance");
        type = getIntent().getStringExtra("type");
        setAdapter();// 初始化数据
        setTitleBg();
    }

    @OnClick({R.id.tv_jifen, R.id.tv_lebi, R.id.tv_yhq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jifen:
                DialogUtil.showProgress(AccountActivity.this);
                setTitleColor(tvJifen, tvLebi, tvYhq);
                // type is set before the tasks are created, because LoadDataTast records type as
                // taskType when it is built.
                type = "J";
                pageNo = 1;
                listBalance.clear();
                llData.setVisibility(View.VISIBLE);
                lvData.setVisibility(View.GONE);

                // The cached points balance is shown at once, and LoadDataTaskPre replaces it when
                // the fresh value arrives.
                adapter.setBanlace(jf_balance, type);

                new LoadDataTast().execute();
                new LoadDataTaskPre().execute();
                break;
            case R.id.tv_lebi:
                DialogUtil.showProgress(AccountActivity.this);
                setTitleColor(tvLebi, tvJifen, tvYhq);
                type = "L";
                pageNo = 1;
                listBalance.clear();
                llData.setVisibility(View.VISIBLE);
                lvData.setVisibility(View.GONE);
                adapter.setBanlace(ye_balance, type);
                new LoadDataTast().execute();
                new LoadDataTaskPre().execute();

                break;
            case R.id.tv_yhq:
                DialogUtil.showProgress(AccountActivity.this);
                setTitleColor(tvYhq, tvJifen, tvLebi);
                type = "Y";
                mPageNo = 1;
                mListData.clear();

                llData.setVisibility(View.GONE);
                lvData.setVisibility(View.VISIBLE);
                requetData();
                break;
        }
    }

    /**
     * Highlights the first view and shows the other two as unselected. Every caller passes the
     * selected tab first.
     */
    private void setTitleColor(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setTextColor(getResources().getColor(R.color.white));
        tv1.setBackgroundResource(R.color.color_6BC472);
        tv2.setTextColor(getResources().getColor(R.color.color_6BC472));
        tv2.setBackgroundResource(R.color.white);
        tv3.setTextColor(getResources().getColor(R.color.color_6BC472));
        tv3.setBackgroundResource(R.color.white);
    }

    /**
     * Handles presenter errors by closing the progress dialog and showing the exception's message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * Reloads both balances on a background thread. An exception is turned into a failed
     * AccountInfo4Json, so onPostExecute always gets a result.
     */
    private class LoadDataTaskPre extends AsyncTask<Void, Void, Void> {
        AccountInfo4Json accountResult;

        @Override
        protected void onCancelled() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (isCancelled()) {
                return null;
            } else {
                try {
                    accountResult = MyWalletService.getInstance().getAccountInfo(
                            getCurrUserICare().getUnifiedUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                    accountResult = new AccountInfo4Json(false, "系统异常！");
                }
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // Both cached balances are updated. The adapter is then given only the one that
            // matches the current tab, and the coupon tab leaves it as it is.
            if (accountResult.success) {

                jf_balance = accountResult.data.jf.balance;
                ye_balance = accountResult.data.lb.balance;
                if (type.equals("L")) {
                    adapter.setBanlace(ye_balance, type);
                } else if (type.equals("J")) {
                    adapter.setBanlace(jf_balance, type);
                }

            } else {
                ToastUtil.showMessage(accountResult.msg);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads one page of ten detail records for the current page number and type.
     */
    private class LoadDataTast extends AsyncTask<Void, Void, Void> {
        BalaceInfo4Json detailResult;
        // The tab this task was started for; results for another tab are dropped.
        final String taskType = type;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                detailResult = MyWalletService.getInstance().getAccountDetail(
                        getCurrUserICare().getUnifiedUserId(), pageNo, 10, type);

            } catch (Exception e) {
                e.printStackTrace();
                detailResult = new BalaceInfo4Json(false, "系统异常");
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // If the user switched tabs while this page was loading, the result is dropped. For
            // example, a "J" page that arrives after "L" was chosen is not added to the balance
            // list.
            if (taskType == null || !taskType.equals(type)) {
                super.onPostExecute(result);
                return;
            }
            DialogUtil.dismissProgress();
            if (detailResult.success) {
                // Pages are added in the order they arrive. onLoadMoreComplete is given the server
                // total and the number of rows loaded, such as 25 and 20 after two pages.
                listBalance.addAll(detailResult.data.pageData);
                llData.onLoadMoreComplete(detailResult.data.totals, listBalance.size());
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage(detailResult.msg);
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Called from initView: it selects the tab named by the intent's type and starts that tab's
     * first load.
     */
    private void setTitleBg() {
        if (type.equals("L")) {
            setTitleColor(tvLebi, tvJifen, tvYhq);
            llData.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.GONE);
            new LoadDataTast().execute();
            new LoadDataTaskPre().execute();
            adapter.setBanlace(ye_balance, type);

        } else if (type.equals("J")) {
            setTitleColor(tvJifen, tvLebi, tvYhq);
            llData.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.GONE);

            new LoadDataTast().execute();
            new LoadDataTaskPre().execute();
            adapter.setBanlace(jf_balance, type);

        } else if (type.equals("Y")) {
            setTitleColor(tvYhq, tvJifen, tvLebi);
            llData.setVisibility(View.GONE);
            lvData.setVisibility(View.VISIBLE);
            requetData();
        }
    }

    private void setAdapter() {
        adapter = new AccountAdapter(this, listBalance, layoutIn);
        llData.setAdapter(adapter);
        mAdapter = new AccountCouponAdapter(this, mListData);
        lvData.setAdapter(mAdapter);
        lvData.addHeaderView(getHeaderView()); //添加头部
        // Load-more applies only to the points and balance list. It moves pageNo forward, for
        // example from 1 to 2, and then fetches that page.
        llData.setOnLoadMoreListener(() -> {
            pageNo = pageNo + 1;
            DialogUtil.showProgress(AccountActivity.this);
            new LoadDataTast().execute();
        });

        requetData();
        lvData.setDivider(null);
    }

    /**
     * A header row at the top of the coupon list whose tv_yhq_guize view opens LbJfYhqActivity.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.my_balance_second, null);
        headerView.findViewById(R.id.tv_yhq_guize).setOnClickListener(v ->
                startActivity(new Intent(AccountActivity.this, LbJfYhqActivity.class)));
        return headerView;
    }


    /**
     * Coupon query using the current user's id, searchType "0" and empty id and orderNo. The
     * presenter receives it under REQUEST_DATA.
     */
    protected void requetData() {
        RequestContext requestContext = new RequestContext(REQUEST_DATA);
        Map<String, Object> map = new HashMap<>();
        map.put("unifiedUserId", getCurrUserICare().getUnifiedUserId());
        map.put("searchType", "0");
        map.put("id", "");
        map.put("orderNo", "");
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * Adds the returned coupons to the list already shown. The coupon tab empties mListData before
     * it asks for data again.
     */
    public void getCouponData(ConsultCommitBean sportInfoBean) {
        DialogUtil.dismissProgress();
        mListData.addAll(sportInfoBean.getCoupons());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returning true marks this screen as one that has a back action.
     */
    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

}
