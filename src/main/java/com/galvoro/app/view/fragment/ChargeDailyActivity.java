/*
 * Shows one expense record: a header with visitor and visit details, and a list of expense entries
 * below it. onCreate reads the itemId and userId extras, sets up the list around mlist, and starts
 * a LoadData task that fetches the record off the main thread. When the task finishes,
 * onPostExecute fills the header and refills mlist. Tapping an entry opens ChargeDayDetailActivity
 * with that entry's fields as extras, and onDestroy cancels the task.
 */
package com.galvoro.app.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.decoration.DividerItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.service.EvalutedoctService;
import com.galvoro.app.view.ChargeDailyAdapter;
import com.galvoro.app.view.healthrecord.ChargeDaily4Json;

import java.util.ArrayList;
import java.util.List;

public class ChargeDailyActivity extends LoginIcareFilterActivity {
    @BindView(R.id.cv_header)
    CircleImageView cvHeader;
    @BindView(R.id.tv_visitor_name)
    TextView tvVisitorName;
    @BindView(R.id.tv_visitor_age)
    TextView tvVisitorAge;
    @BindView(R.id.tv_visitor_gender)
    TextView tvVisitorGender;
    @BindView(R.id.tv_visit_date)
    TextView tvVisitDate;
    @BindView(R.id.tv_healing_type)
    TextView tvHealingType;
    @BindView(R.id.tv_visit_hospital)
    TextView tvVisitHospital;
    @BindView(R.id.tv_visit_department)
    TextView tvVisitDepartment;
    @BindView(R.id.tv_healing_doc)
    TextView tvHealingDoc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LoadData loadData;
    String itemId;
    /**
     * Backing list handed to the adapter in onCreate and read by the click listener; it is
     * refilled in place rather than replaced, so both keep working on the same object.
     */
    List<ChargeDaily4Json.DataBean.ExpensesListBean> mlist=new ArrayList<>();
    ChargeDailyAdapter adapter;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_daily);
        ButterKnife.bind(this);
        setTitle("费用清单");
        // Both extras are passed unchanged to the service call in the background task.
        itemId = getIntent().getStringExtra("itemId");
        userId = getIntent().getStringExtra("userId");
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter=new ChargeDailyAdapter(R.layout.item_charge_daily,mlist);
        recyclerView.setAdapter(adapter);
        loadData=new LoadData();

        // The extra keys set here are read by name in ChargeDayDetailActivity.onCreate, which
        // hands billType, admId, reportDate and hosId to its own detail request, so the keys must
        // match on both sides.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ChargeDaily4Json.DataBean.ExpensesListBean bean = mlist.get(position);
            Intent intent=new Intent(ChargeDailyActivity.this,ChargeDayDetailActivity.class);
            intent.putExtra("titleName",bean.getName());
            intent.putExtra("billType",bean.getBillType());
            intent.putExtra("admId",bean.getAdmId());
            intent.putExtra("reportDate",bean.getReportDate());
            intent.putExtra("hosId",bean.getHosId());
            startActivity(intent);
        });
        // The task starts last, after the adapter and listener exist, so its result always has a
        // list and adapter to fill.
        loadData.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with true asks for the running request to be interrupted; a cancelled task
        // gets onCancelled instead of onPostExecute, so the result is not applied to the destroyed
        // screen.
        loadData.cancel(true);
    }

    private class LoadData extends AsyncTask<Void, Void, Void> {
        ChargeDaily4Json chargeDaily4Json;
        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread; the result is kept in a field for onPostExecute, which runs
            // on the main thread.
            chargeDaily4Json=EvalutedoctService.getInstance().getChargeDaily(userId,itemId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Nothing is shown unless the response, its data and its expense list are all
            // non-null; a response missing any of them leaves the screen as it was.
            if(chargeDaily4Json!=null&&chargeDaily4Json.getData()!=null&&chargeDaily4Json.getData().getExpensesList()!=null){
                //填充头部信息
                if(chargeDaily4Json.getData().getUserInfo()!=null){
                    // The default avatar shows while the image loads and, as the fallback, when
                    // the URL is null.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.user_default)
                            .fallback(R.drawable.user_default);
                    Glide.with(ChargeDailyActivity.this)
                            .load(chargeDaily4Json.getData().getUserInfo().getUserAvatarUrl())
                            .apply(options)
                            .into(cvHeader);
                    tvVisitorName.setText(chargeDaily4Json.getData().getUserInfo().getName());
                    // A fixed suffix is appended after the age number before display.
                    tvVisitorAge.setText(chargeDaily4Json.getData().getUserInfo().getAge()+"岁");
                    tvVisitorGender.setText(chargeDaily4Json.getData().getUserInfo().getGenderCodeDesc());
                }
                if(chargeDaily4Json.getData().getDossierInfo()!=null){
                    tvVisitDate.setText(chargeDaily4Json.getData().getDossierInfo().getHealingDate());
                    tvHealingType.setText(chargeDaily4Json.getData().getDossierInfo().getHealingTypeDesc());
                    tvVisitHospital.setText(chargeDaily4Json.getData().getDossierInfo().getHospital());
                    tvVisitDepartment.setText(chargeDaily4Json.getData().getDossierInfo().getDepartment());
                }
                tvHealingDoc.setText(chargeDaily4Json.getData().getHealingDoctor());
                // Clearing before addAll keeps rows from doubling if the list already held
                // entries.
                mlist.clear();
                mlist.addAll(chargeDaily4Json.getData().getExpensesList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the outer reference once the task has been cancelled.
            loadData=null;
        }
    }
}
