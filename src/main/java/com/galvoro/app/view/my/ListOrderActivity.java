/*
 * Shows the user's consultation orders or appointments, page by page, under three tabs chosen by
 * mTypeCode: "1,5,6" and "2" list orders, and "4" lists appointments. onResume and tab clicks
 * reset the page to 1, clear the list and call startLoad, which cancels any running LoadDataTask
 * and starts a new one. That task fetches ten records for mPage, appends them to mListData or
 * mListDataA, advances mPage and reports the total to the load-more list. Tapping a row opens a
 * detail screen chosen by record type, and network failures show a reload panel whose button
 * restarts loading from page 1.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.AppointmentInfo4json;
import com.galvoro.app.entity.OrderInfo;
import com.galvoro.app.entity.OrderInfo4json;
import com.galvoro.app.entity.QuickMessage;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.DetailAppointInfoActivity;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ask.AllOrderDetailActivity;
import com.galvoro.app.view.ask.QuickQuestionTalkListActivity;
import com.galvoro.app.view.fragment.MyOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListOrderActivity extends LoginIcareFilterActivity implements View.OnClickListener {
    public TextView rb_tuwen, rb_dianhua, rb_appointment;
    public TextView rb_tuwen_line, rb_dianhua_line, rb_appointment_line;
    /**
     * Both lists are handed to MyOrderListAdapter once in onCreate and are afterwards only cleared
     * and appended to, never replaced, so the adapter keeps seeing the current data.
     */
    private List<OrderInfo> mListData;
    private List<AppointmentInfo> mListDataA;
    private MyOrderListAdapter mAdapter;
    /**
     * Holds either a comma-separated set of order types passed to listOrders or "4" for
     * appointments. It also decides which list row clicks and load results use.
     */
    private String mTypeCode;
    /**
     * The 1-based page to request next. It is reset to 1 before a fresh load and incremented only
     * after a successful page.
     */
    private int mPage;
    private LoadMoreListView lv_data;

    /**
     * Set only once onResume has started a load; until then, tab clicks switch the tab but do not
     * fetch.
     */
    public boolean isResume = false;
    /**
     * The most recent task. startLoad cancels it before starting another, so an older result
     * cannot be appended.
     */
    private LoadDataTask mLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_askorder);
        setTitle("咨询记录");
        mTypeCode = this.getIntent().getStringExtra("typeCode");
        // Without a "typeCode" extra the screen opens on the combined order tab.
        if (mTypeCode == null) {
            mTypeCode = "1,5,6";
        }
        lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
        // 订单切换
        rb_tuwen = (TextView) findViewById(R.id.rb_tuwen);
        rb_tuwen_line = (TextView) findViewById(R.id.rb_tuwen_line);
        rb_dianhua = (TextView) findViewById(R.id.rb_dianhua);
        rb_dianhua_line = (TextView) findViewById(R.id.rb_dianhua_line);
        rb_tuwen.setOnClickListener(this);
        rb_dianhua.setOnClickListener(this);
        rb_appointment = (TextView) findViewById(R.id.rb_appointment);
        rb_appointment_line = (TextView) findViewById(R.id.rb_appointment_line);
        rb_appointment.setOnClickListener(this);
        mPage = 1;
        mListData = new ArrayList<OrderInfo>();
        mListDataA = new ArrayList<AppointmentInfo>();
        mAdapter = new MyOrderListAdapter(ListOrderActivity.this, mUser, mTypeCode, mListData, mListDataA);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is used directly as the index into the list for the current type, so the
                // "4" tab reads mListDataA and the others read mListData.
                if (mTypeCode.equals("4")) {
                    AppointmentInfo orderinfo = mListDataA.get(arg2);
                    Intent intent = new Intent(ListOrderActivity.this, DetailAppointInfoActivity.class);
                    intent.putExtra("questionId", orderinfo.id);
                    startActivity(intent);
                } else {
                    OrderInfo orderinfo = mListData.get(arg2);
                    toTargetActivitys(orderinfo);
                }
            }
        });
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading more uses the current mPage, which the last successful load has already
                // moved to the next page.
                DialogUtil.showProgress(ListOrderActivity.this);
                startLoad();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without a network the list is hidden and the reload panel shown; nothing is cleared or
        // loaded.
        if (!NetUtil.isNetWork(this)) {
            lv_data.setVisibility(View.GONE);
            showNetException();
            return;
        }
        mPage = 1;
        // With no mUser the page is reset but no load starts, and isResume keeps its previous
        // value.
        if (mUser == null) {
            return;
        }
        // The branches compare the whole string, so the default "1,5,6" matches none of them and
        // the tab styling is left unchanged; the list is still cleared and reloaded below.
        if ("4".equals(mTypeCode)) {
            rb_tuwen.setTextColor(getResources().getColor(R.color.black));
            rb_tuwen_line.setVisibility(View.INVISIBLE);
            rb_dianhua.setTextColor(getResources().getColor(R.color.black));
            rb_dianhua_line.setVisibility(View.INVISIBLE);
            rb_appointment.setTextColor(getResources().getColor(R.color.order_top_text_blue));
            rb_appointment_line.setVisibility(View.VISIBLE);
            mListDataA.clear();
            mAdapter.notifyDataSetChanged();
        } else if ("1".equals(mTypeCode)||"5".equals(mTypeCode)||"6".equals(mTypeCode)) {
            rb_tuwen.setTextColor(getResources().getColor(R.color.order_top_text_blue));
            rb_tuwen_line.setVisibility(View.VISIBLE);
            rb_dianhua.setTextColor(getResources().getColor(R.color.black));
            rb_dianhua_line.setVisibility(View.INVISIBLE);
            rb_appointment.setTextColor(getResources().getColor(R.color.black));
            rb_appointment_line.setVisibility(View.INVISIBLE);
            mListData.clear();
            mAdapter.notifyDataSetChanged();
        } else if ("2".equals(mTypeCode)) {
            rb_tuwen.setTextColor(getResources().getColor(R.color.black));
            rb_tuwen_line.setVisibility(View.INVISIBLE);
            rb_dianhua.setTextColor(getResources().getColor(R.color.order_top_text_blue));
            rb_dianhua_line.setVisibility(View.VISIBLE);
            rb_appointment.setTextColor(getResources().getColor(R.color.black));
            rb_appointment_line.setVisibility(View.INVISIBLE);
            mListData.clear();
            mAdapter.notifyDataSetChanged();
        }
        Log.d("msg", "resume加载");
        DialogUtil.showProgress(ListOrderActivity.this);
        // This clears mListData for every type; mListDataA is cleared only in the "4" branch
        // above.
        mListData.clear();
        mAdapter.notifyDataSetChanged();
        startLoad();
        isResume = true;
    }

    private void toTargetActivitys(OrderInfo orderinfo) {
        try {
            // Types "1" and "5" open the order page in a web view. Type "6" opens the
            // quick-question chat seeded with the original question. Any other type opens the
            // generic order detail screen with its id, number and type.
            if("1".equals(orderinfo.type_code)||"5".equals(orderinfo.type_code)){
                Intent newIntent = new Intent(ListOrderActivity.this, HomePageWebviewActivity.class);
                // The URL is built by formatting the constant with the user's id and the order
                // number.
                newIntent.putExtra("url", String.format(ConstICare.API_PIC_PHONE_DETAIL_URL, mUser.getId(), orderinfo.order_no));
                newIntent.putExtra("title", "订单详情");
                startActivity(newIntent);
            } else if ("6".equals(orderinfo.type_code)) {
                QuickMessage message = new QuickMessage();
                message.name = mUser.getName();
                message.reply_content = orderinfo.question;
                message.reply_from = "U";
                message.reply_date = orderinfo.add_date;
                message.attachment_url = orderinfo.upload_attachment_url;
                Intent intent = new Intent(ListOrderActivity.this, QuickQuestionTalkListActivity.class);
                intent.putExtra("Message", message);
                intent.putExtra("OrderNo", orderinfo.order_no);
                intent.putExtra("status", orderinfo.status);
                intent.putExtra("limitValue", orderinfo.limit_value);
                // left_times is turned into a string by concatenation, so this extra is a String
                // rather than a number.
                intent.putExtra("leftTimes", orderinfo.left_times + "");
                intent.putExtra("doctName", orderinfo.name);
                intent.putExtra("doctId", orderinfo.doctor_id);
                intent.putExtra("departSubId", orderinfo.department_sub_id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ListOrderActivity.this, AllOrderDetailActivity.class);
                intent.putExtra("OrderId", orderinfo.id);
                intent.putExtra("OrderNo", orderinfo.order_no);
                intent.putExtra("typeCode", orderinfo.type_code);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoad() {
        if (mLoadTask != null) {
            // cancel(false) does not interrupt a running request. A cancelled task gets
            // onCancelled instead of onPostExecute, so its result is dropped.
            mLoadTask.cancel(false);
        }
        mLoadTask = new LoadDataTask();
        mLoadTask.execute();
    }

    @Override
    public void onClick(View v) {
        // 开始切换
        mPage = 1;
        // The list of the tab being left is cleared here, judged by mTypeCode before the switch
        // below changes it.
        if (mTypeCode.equals("4")) {
            mListDataA.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            mListData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Each case sets the new type and highlights only the chosen tab and its underline.
        switch (v.getId()) {
            case R.id.rb_tuwen:
                mTypeCode = "1,5,6";
                rb_tuwen.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                rb_tuwen_line.setVisibility(View.VISIBLE);
                rb_dianhua.setTextColor(getResources().getColor(R.color.black));
                rb_dianhua_line.setVisibility(View.INVISIBLE);
                rb_appointment.setTextColor(getResources().getColor(R.color.black));
                rb_appointment_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_dianhua:
                mTypeCode = "2";
                rb_tuwen.setTextColor(getResources().getColor(R.color.black));
                rb_tuwen_line.setVisibility(View.INVISIBLE);
                rb_dianhua.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                rb_dianhua_line.setVisibility(View.VISIBLE);
                rb_appointment.setTextColor(getResources().getColor(R.color.black));
                rb_appointment_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_appointment:
                mTypeCode = "4";
                rb_tuwen.setTextColor(getResources().getColor(R.color.black));
                rb_tuwen_line.setVisibility(View.INVISIBLE);
                rb_dianhua.setTextColor(getResources().getColor(R.color.black));
                rb_dianhua_line.setVisibility(View.INVISIBLE);
                rb_appointment.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                rb_appointment_line.setVisibility(View.VISIBLE);
                break;
        }
        // Without a network the tab still switches, but the reload panel is shown instead of
        // loading.
        if (!NetUtil.isNetWork(this)) {
            showNetException();
            return;
        }
        if (isResume) {
            DialogUtil.showProgress(ListOrderActivity.this);
            // Only mListData is cleared here; mListDataA is emptied above only when the tab being
            // left was "4".
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            startLoad();
        }
    }

    /**
     * Fetches one page of ten records for the mTypeCode and mPage current when doInBackground
     * runs, and applies the result on the UI thread.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        OrderInfo4json orderResult;
        AppointmentInfo4json appointResult;

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it started skips the request.
            if (isCancelled()) {
                return null;
            }
            if (mTypeCode.equals("4")) {
                appointResult = OrderProcessService.getInstance().listAppoints(mUser.getId(), 10, mPage);
            } else {
                orderResult = OrderProcessService.getInstance().listOrders(mUser.getId(), 10, mPage, mTypeCode);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The reload panel is hidden first; the failure branches below show it again.
            showNoNetException();
            lv_data.setVisibility(View.VISIBLE);
            DialogUtil.dismissProgress();
            int resultLen = 0;
            if (mTypeCode.equals("4")) {
                // A null result is shown as a failure and ends the load-more state before returning.
                if (appointResult == null) {
                    showNetException();
                    lv_data.onLoadMoreComplete(resultLen, mListDataA.size());
                    return;
                }
                if (appointResult.success) {
                    // totals is the server's total record count and is passed to
                    // onLoadMoreComplete with the loaded size, for example 23 against 20 after two
                    // pages.
                    resultLen = appointResult.data.totals;
                    mListDataA.addAll(appointResult.data.pageData);
                    mPage++;
                    mAdapter.setmTypeCode(mTypeCode);
                    mAdapter.notifyDataSetChanged();
                    if (mListDataA.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                    }
                } else {
                    // On an unsuccessful reply resultLen stays 0 and mPage is not advanced, so a
                    // retry asks for the same page.
                    showNetException();
                }
                lv_data.onLoadMoreComplete(resultLen, mListDataA.size());

            } else {
                if (orderResult == null) {
                    showNetException();
                    lv_data.onLoadMoreComplete(resultLen, mListData.size());
                    return;
                }
                if (orderResult.success) {
                    resultLen = orderResult.data.totals;
                    mListData.addAll(orderResult.data.pageData);
                    mPage++;
                    mAdapter.setmTypeCode(mTypeCode);
                    mAdapter.notifyDataSetChanged();
                    if (mListData.size() == 0) {
                        showNodataInListView(true);
                    } else {
                        showNodataInListView(false);
                    }
                } else {
                    showNetException();
                }
                lv_data.onLoadMoreComplete(resultLen, mListData.size());
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            DialogUtil.dismissProgress();
            lv_data.onLoadMoreComplete();
        }
    }

    /**
     * 无网络连接时显示重新加载布局
     */
    public void showNetException() {
        // Assumes iv_reloadanimal's drawable is an AnimationDrawable. Every call replaces the
        // reload listener. The reload clears both lists and starts again from page 1.
        findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        ImageView iv = (ImageView) findViewById(R.id.iv_reloadanimal);
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.start();
        TextView tv_reloadbutton = (TextView) findViewById(R.id.tv_reloadbutton);
        tv_reloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(ListOrderActivity.this);
                mPage = 1;
                mListData.clear();
                mListDataA.clear();
                mAdapter.notifyDataSetChanged();
                startLoad();
            }
        });
    }

    /**
     * Hides the reload panel that showNetException shows.
     */
    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }
}
