/*
 * Shows a searchable, alphabetically indexed list of hospitals and returns the one the user taps
 * to the calling screen. onCreate wires the list, its header wrapper, the sticky section-title
 * decoration and the side IndexBar, then calls loadData. loadData fetches hospitals for the
 * current keyword on a background thread and, only on success, hands the result to initDatas on
 * the UI thread. initDatas rebuilds and sorts the body list and pushes that one sorted list into
 * the adapter, the IndexBar and the decoration, which all share mSourceDatas. Tapping a row sets
 * result code 3 with the hospital's name and id and closes the screen.
 */
package com.ixveren.view.health.consult.hos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.decoration.DividerItemDecoration;
import cn.com.miverel.app.entity.BaseIndexPinyinBean;
import cn.com.miverel.app.entity.HisHosSelHeaderBean;
import cn.com.miverel.app.entity.IndexBar;
import cn.com.miverel.app.entity.SuspensionDecoration;
import cn.com.miverel.app.util.HeaderRecyclerAndFooterWrapperAdapter;
import cn.com.miverel.app.util.OnItemClickListener;
import cn.com.miverel.app.util.ViewHolder;

import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ChooseHos4Json;
import com.galvoro.app.service.DrugService;
import com.galvoro.app.view.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseHosActivity extends BaseActivity {
    private static final String TAG = "zxt";
    private RecyclerView mRv;
    /**
     * Shared by reference with the IndexBar and the SuspensionDecoration, so it is refilled in
     * place rather than replaced.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private List<HisHosSelHeaderBean> mHeaderDatas;
    private List<ChooseHos4Json.DataBean.AppHosListBean> mBodyDatas;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private ChooseHosAdapter mAdapter;
    private SuspensionDecoration mDecoration;
    private Context mContext;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private EditText et_login_hos;
    private ImageView iv_hos_search;
    /**
     * Starts empty, so the first loadData from onCreate sends an empty "keyWord".
     */
    private String keyword="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hos);


        mContext = this;
        mRv = (RecyclerView) findViewById(R.id.rv);

        et_login_hos=findViewById(R.id.et_login_hos);

        iv_hos_search=findViewById(R.id.iv_hos_search);

        findViewById(R.id.tv_leftImage).setOnClickListener(v -> finish());

        // The listener is attached before mIndexBar, mManager and mHeaderAdapter are assigned, but
        // it can only fire after onCreate has set them. It re-reads the keyword, reapplies the
        // IndexBar settings and reloads.
        iv_hos_search.setOnClickListener(v -> {
            keyword=et_login_hos.getText().toString();
            mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                    .setNeedRealIndex(true)//设置需要真实的索引
                    .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                    .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
            loadData();
        });
        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas has not been assigned yet here; the real list reaches the adapter later
        // through setDatas in initDatas.
        mAdapter = new ChooseHosAdapter(this, R.layout.hishos_item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener<ChooseHos4Json.DataBean.AppHosListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChooseHos4Json.DataBean.AppHosListBean bean, int position) {
                Intent intent=new Intent(ChooseHosActivity.this, LoginActivity.class);
                intent.putExtra("hospitalName",bean.getHosName());
                intent.putExtra("hospitalId",bean.getHosId());
                // The caller reads the extras "hospitalName" and "hospitalId" together with result
                // code 3.
                setResult(3, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChooseHos4Json.DataBean.AppHosListBean bean, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //创建头部包装适配器
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {

            }
        };
        // The RecyclerView is given the wrapper, not mAdapter, so data changes are announced
        // through mHeaderAdapter.
        mRv.setAdapter(mHeaderAdapter);
        //处理悬停
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xffefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        //设置分割线
        mRv.addItemDecoration(new DividerItemDecoration(mContext, 1));

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        loadData();
    }

    private void initDatas(final ChooseHos4Json chooseHos4Json) {
        // A zero delay still defers the rebuild to a later pass of the UI message loop, after the
        // work already queued there.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this clear, each new search would append to the lists that the index bar
                // and the sticky titles read.
                mSourceDatas.clear();

                mBodyDatas = new ArrayList<>();
                for (int i = 0; i < chooseHos4Json.getData().getAppHosList().size(); i++) {
                    // Only the name and id are copied into fresh beans; other fields of the
                    // response are dropped.
                    ChooseHos4Json.DataBean.AppHosListBean appHosList=new ChooseHos4Json.DataBean.AppHosListBean();
                    appHosList.setHosName(chooseHos4Json.getData().getAppHosList().get(i).getHosName());
                    appHosList.setHosId(chooseHos4Json.getData().getAppHosList().get(i).getHosId());
                    mBodyDatas.add(appHosList);
                }

                // The sort runs before the list reaches the adapter and mSourceDatas, so rows,
                // index letters and sticky titles all follow one order.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);
                mHeaderAdapter.notifyDataSetChanged();

                mSourceDatas.addAll(mBodyDatas);
                mIndexBar.setmSourceDatas(mSourceDatas)
                        .invalidate();

                // Passes the same refilled list to the decoration again after the data change.
                mDecoration.setmDatas(mSourceDatas);
            }
        }, 0);
    }



    public void loadData() {
        // With keyword "abc", Gson serialises this map to {"keyWord":"abc"}.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("keyWord", keyword);

        new Thread() {
            // Kept as a field of the anonymous Thread so that the UI-thread lambda below can read
            // a value assigned inside run().
            ChooseHos4Json chooseResult = null;

            @Override
            public void run() {
                // The request runs on this new thread, off the UI thread.
                chooseResult = DrugService.getInstance().chooseHosList(new Gson().toJson(dataMap));


                // On a failed response nothing is posted, so the previous list stays on screen.
                if (chooseResult.isSuccess()) {
                    runOnUiThread(() -> {
                        initDatas(chooseResult);
                    });
                }
            }
        }.start();
    }
}
