/*
 * Activity that lists the user's medicine orders under three status tabs: unpaid, paid and
 * completed. Each tab click resets paging, empties the list and runs a LoadDataTask. The task
 * fetches up to 2000 orders for the current user in the background, then on the UI thread appends
 * only those whose status fits the chosen tab. A new click cancels the previous task, so a late
 * result meant for another tab is not appended. Tapping an order that has details opens
 * MedicineOrderDetailActivity.
 */
package com.fenrivan.slide.mainview.fragement;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.buymedicine.MedicineOrderDetailActivity;
import com.galvoro.app.view.fragment.MedicListAdapter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PageFragementOrder extends LoginIcareFilterActivity implements View.OnClickListener {
    private UserInfo mUser;

    private List<MedicInfo4json.MedicInfo> mListDataMedic = new ArrayList<MedicInfo4json.MedicInfo>();

    private MedicListAdapter mMedicAdapter;

    private LoadMoreListView lv_medic_data;

    /**
     * Page sent with the next request; reset to 1 on each tab click and advanced after each
     * successful load.
     */
    private int mPage = 1;
    private boolean isPrepared;

    public TextView rb_dfk;
    public TextView rb_dfk_line;
    private String status = "0";
    public TextView rb_yfk;
    public TextView rb_yfk_line;
    public TextView rb_ywc;
    public TextView rb_ywc_line;

    private LinearLayout ll_order_status;
    /**
     * Selected tab: "0" unpaid, "1" paid, "2" completed. onPostExecute reads it to filter the
     * reply.
     */
    private String currentChoose = "0";
    private LoadDataTask mLoadTask;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_order);
        setTitle("订单");

        // Read here and again on every tab click, so each request uses the user current at that
        // time.
        mUser = getCurrUserICare();
        initData();
        // Must follow initData, which assigns rb_dfk; the simulated click selects the unpaid tab
        // and starts the first load.
        rb_dfk.performClick();
    }


    private void initData() {
        ll_order_status=(LinearLayout)findViewById(R.id.ll_order_status);
        lv_medic_data = (LoadMoreListView) findViewById(R.id.lv_medic_data);

        rb_dfk = (TextView) findViewById(R.id.rb_dfk);
        rb_dfk_line = (TextView) findViewById(R.id.rb_dfk_line);

        rb_dfk.setOnClickListener(this);

        rb_yfk = (TextView) findViewById(R.id.rb_yfk);
        rb_yfk_line = (TextView) findViewById(R.id.rb_yfk_line);

        rb_yfk.setOnClickListener(this);

        rb_ywc = (TextView) findViewById(R.id.rb_ywc);
        rb_ywc_line = (TextView) findViewById(R.id.rb_ywc_line);

        rb_ywc.setOnClickListener(this);

        mMedicAdapter = new MedicListAdapter(this, mListDataMedic);
        lv_medic_data.setAdapter(mMedicAdapter);
        lv_medic_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MedicInfo4json.MedicInfo mi = mListDataMedic.get(position);
                // An order without orderDetail gets a toast instead; otherwise the detail screen
                // receives the id, the order number and the disabled flag.
                if (mi.orderDetail != null) {
                    //打开订单详情
                    Intent intent = new Intent(PageFragementOrder.this, MedicineOrderDetailActivity.class);
                    intent.putExtra("orderId", mi.id);
                    intent.putExtra("orderNo", mi.orderNo);
                    intent.putExtra("disabled", mi.disabled);
                    startActivity(intent);
                } else {
                    showToast("该订单无详细信息");
                }
            }

        });
    }

    @Override
    protected void showToast(String arg0) {
        ToastUtil.showMessage(arg0, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        // Reset before the switch, so any click, even one with an unmatched id, requests page 1.
        mPage = 1;
        switch (v.getId()) {
            case R.id.rb_dfk:
                currentChoose = "0";
                status = "0";
                rb_yfk_line.setVisibility(View.INVISIBLE);
                rb_ywc_line.setVisibility(View.INVISIBLE);
                rb_dfk_line.setVisibility(View.VISIBLE);
                clearData();
                break;
            case R.id.rb_yfk:
                currentChoose = "1";
                rb_yfk_line.setVisibility(View.VISIBLE);
                rb_dfk_line.setVisibility(View.INVISIBLE);
                rb_ywc_line.setVisibility(View.INVISIBLE);
                clearData();
                break;
            case R.id.rb_ywc:
                status = "3";
                currentChoose = "2";
                rb_ywc_line.setVisibility(View.VISIBLE);
                rb_dfk_line.setVisibility(View.INVISIBLE);
                rb_yfk_line.setVisibility(View.INVISIBLE);
                clearData();
                break;
            default:
                break;
        }
        mUser = getCurrUserICare();
        // Each click cancels the task still running and starts a new one. Its result is appended
        // to mListDataMedic, which clearData emptied first.
        if (mLoadTask != null) {
            // cancel(false) lets a running request finish, but a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so its rows are never appended.
            mLoadTask.cancel(false);
        }
        mLoadTask = new LoadDataTask();
        mLoadTask.execute();
    }

    private void clearData() {
        mListDataMedic.clear();
        mMedicAdapter.notifyDataSetChanged();
        mPage = 1;
    }

    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }

    @Override
    protected void showNodataInListView(boolean show) {
        View llNodata = findViewById(R.id.ll_nodata);
        // true hides the list and shows the empty-state view; false does the reverse.
        if (show) {
            findViewById(R.id.lv_data).setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
            llNodata.setVisibility(View.GONE);
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        MedicInfo4json mif;

        @Override
        protected Void doInBackground(Void... arg0) {
            // Skips the network call when cancellation arrived before the background work began.
            if (isCancelled()) {
                return null;
            }
            String iPAddress = PhoneUtil.getMyStaticUUID(PageFragementOrder.this);
            // Requests page mPage with 2000 rows, the empty-string argument and the value from
            // PhoneUtil.getMyStaticUUID; the reply is kept in mif for onPostExecute.
            mif = OrderProcessService.getInstance().listMedicalOrders(mUser.getId(),
                    mPage, 2000, "", iPAddress);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            // A null reply only dismisses the progress and leaves the list unchanged.
            if (mif == null) {
                return;
            }

            if (mif.success) {
                int totals = mif.data.totals;
                List<MedicInfo4json.MedicInfo> listdata_chuli=new ArrayList<MedicInfo4json.MedicInfo>();

                int size=mif.data.pageData.size();
                int i=0;
                // Filtering happens here on the client. Example: with statuses "0", "2", "3", "1",
                // currentChoose "1" keeps the "2" and "1" orders, "0" keeps only the first order,
                // and "2" keeps only the "3" order.
                if("0".equals(currentChoose))
                {
                    //待付款
                    for (;i<size;i++) {
                        if("0".equals(mif.data.pageData.get(i).status))
                        {
                            listdata_chuli.add(mif.data.pageData.get(i));
                        }
                    }

                }else if("1".equals(currentChoose))
                {
                    //已付款,包含状态1和2
                    for (;i<size;i++) {
                        if("1".equals(mif.data.pageData.get(i).status)||"2".equals(mif.data.pageData.get(i).status))
                            listdata_chuli.add(mif.data.pageData.get(i));
                    }
                }else if("2".equals(currentChoose))
                {
                    //已完成
                    for (;i<size;i++) {
                        if("3".equals(mif.data.pageData.get(i).status))
                            listdata_chuli.add(mif.data.pageData.get(i));
                    }
                }

                mListDataMedic.addAll(listdata_chuli);
                // Advanced only after a successful reply.
                mPage++;

                // The adapter receives the user read at click time before it redraws.
                mMedicAdapter.setmUser(mUser);
                mMedicAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Needed because a cancelled task skips onPostExecute, which is where the progress is
            // otherwise dismissed.
            DialogUtil.dismissProgress();
        }
    }

}
