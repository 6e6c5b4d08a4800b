/*
 * Shows the user's points: a balance passed in through the intent extra "Banlace", and a list of
 * point transactions loaded one page at a time. onCreate sets up the views and starts LoadDataTast
 * only when mUser is set. Its doInBackground fetches one page of type "J" account detail with 15
 * rows. Its onPostExecute, on the main thread, appends that page to listBalance and draws the rows
 * into ll_jifen_content.
 */
package com.galvoro.app.view.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BalaceInfo4Json;
import com.galvoro.app.service.MyWalletService;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends LoginIcareFilterActivity {
    private TextView tv_balance;
    private LinearLayout ll_jifen_content;
    /**
     * Page to request next; it advances only after a successful reply.
     */
    private int pageNo = 1;
    /**
     * Holds every transaction loaded so far, across pages.
     */
    private List<BalaceInfo4Json.BalancePageData> listBalance = new ArrayList<>();
    private String banlace;
    public LayoutInflater layoutIn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_my_integral);
        setTitle("积分");
        banlace = getIntent().getStringExtra("Banlace");
        // The right-hand header control gets text and an empty click handler but stays invisible.
        tv_rightImage.setVisibility(View.INVISIBLE);
        tv_rightImage.setText("使用规则");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        // The balance is shown exactly as passed in; this screen does not fetch it.
        tv_balance.setText(banlace);
        ll_jifen_content = (LinearLayout) findViewById(R.id.ll_jifen_content);
        if (mUser != null) {
            showProgress();
            new LoadDataTast().execute();
        }
    }

    private class LoadDataTast extends AsyncTask<Void, Void, Void> {
        BalaceInfo4Json balanceResponse;
        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            // Fetches only when this task has no reply yet, or when it holds fewer rows than the
            // last reply's total. Each new LoadDataTast starts with balanceResponse null, so a
            // fresh task fetches unless it was cancelled.
            if ((balanceResponse == null || listBalance.size() < balanceResponse.data.totals)) {
                try {
                    balanceResponse = MyWalletService.getInstance().getAccountDetail(mUser.unifiedUserId, pageNo, 15,"J");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception becomes a failed reply carrying a message, so onPostExecute
                    // shows a toast instead of rows.
                    balanceResponse = new BalaceInfo4Json(false, "系统异常");
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground returns, so the list and the views are
            // changed here.
            DialogUtil.dismissProgress();
            if (balanceResponse.success) {
                pageNo++;
                listBalance.addAll(balanceResponse.data.pageData);
                refrushUI();
            } else {
                showToast(balanceResponse.msg);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 刷新UI界面
     */
    private void refrushUI() {
        // Inflates one list_item_balance_content row for each entry in listBalance, with no
        // parent, and appends each row to ll_jifen_content.
        layoutIn = getLayoutInflater();
        for(int i = 0; i < listBalance.size(); i++){
            View view = layoutIn.inflate(R.layout.list_item_balance_content, null);
            TextView tv_trans_note = (TextView) view.findViewById(R.id.tv_trans_note);
            tv_trans_note.setText(listBalance.get(i).trans_note);
            TextView tv_trans_date = (TextView) view.findViewById(R.id.tv_trans_date);
            tv_trans_date.setText(listBalance.get(i).trans_date);
            TextView tv_trans_amount = (TextView) view.findViewById(R.id.tv_trans_amount);
            tv_trans_amount.setText(listBalance.get(i).trans_amount);
            ll_jifen_content.addView(view);
        }
    }
}
