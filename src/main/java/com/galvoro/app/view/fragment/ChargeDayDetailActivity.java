/*
 * Shows the bill entries for one expense entry chosen in ChargeDailyActivity. onCreate reads the
 * title and the four request values from the intent extras, sets up the list around mlist with a
 * header view, and starts a LoadData task. The task fetches the entries off the main thread and,
 * when they arrive, refills mlist and notifies the adapter; onDestroy cancels it.
 */
package com.galvoro.app.view.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.ChargeDayDetailAdapter;
import com.galvoro.app.view.healthrecord.ChargeDayDetail4Json;

import java.util.ArrayList;
import java.util.List;

public class ChargeDayDetailActivity extends LoginIcareFilterActivity{
   String titleName;
   RecyclerView recyclerView;
   ChargeDayDetailAdapter mAdapter;
   List<ChargeDayDetail4Json.DataBean.BillListBean> mlist=new ArrayList<>();
   String billType="0";
    String admId;
    String reportDate;
    private String hosId;
    LoadData loadData;
    UserInfo mUser;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargeday_detail);
        titleName = getIntent().getStringExtra("titleName");

        // The title is the clicked entry's name passed by the previous screen.
        setTitle(titleName);
        billType=getIntent().getStringExtra("billType");
        admId=getIntent().getStringExtra("admId");
        reportDate=getIntent().getStringExtra("reportDate");
        hosId=getIntent().getStringExtra("hosId");
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter=new ChargeDayDetailAdapter(R.layout.item_charge_day_detail,mlist);
        recyclerView.setAdapter(mAdapter);
        // The header is added before any data arrives, so it shows even when the list stays empty.
        mAdapter.addHeaderView(headerView());
        loadData=new LoadData();
        loadData.execute();
    }

    public View footView(){
        View v=LayoutInflater.from(this).inflate(R.layout.charge_day_detail_foot,null);
        return v;
    }

    public View headerView(){
        View v=LayoutInflater.from(this).inflate(R.layout.charge_detail_header,null);
        return v;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadData.cancel(true);
    }

    private class LoadData extends AsyncTask<Void, Void, Void> {
        ChargeDayDetail4Json chargeDayDetail4Json;
        @Override
        protected Void doInBackground(Void... params) {
            // All four values come unchanged from the intent extras; any missing extra reaches the
            // service as null.
            chargeDayDetail4Json=EvalutedoctService.getInstance().getDayDetail(billType,admId,reportDate, hosId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is touched only when the response, its data and its bill list are all
            // present; otherwise the header alone remains.
            if(chargeDayDetail4Json!=null&&chargeDayDetail4Json.getData()!=null&&chargeDayDetail4Json.getData().getBillList()!=null){
                mlist.clear();
                mlist.addAll(chargeDayDetail4Json.getData().getBillList());
                // mlist is the list object given to the adapter in onCreate, so refilling it and
                // notifying is enough to redraw the rows.
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadData=null;
        }
    }
}
