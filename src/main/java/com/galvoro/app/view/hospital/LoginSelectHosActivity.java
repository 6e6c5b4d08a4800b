/*
 * Shows a searchable list of hospitals with a letter index, and returns the chosen hospital to the
 * caller. onCreate sets up a RecyclerView whose adapter is wrapped to add one search header, then
 * adds a sticky-title decoration and a side index bar, and finally calls loadData. loadData
 * fetches hospitals for the current keyword on a worker thread. On success it passes them to
 * initDatas on the UI thread, which rebuilds and sorts the rows and gives the same list to the
 * adapter, the index bar and the decoration. Tapping a row finishes the activity with result code
 * 3 and the hospital's name and id.
 */
package com.galvoro.app.view.hospital;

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

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.LoginRegHos4Json;
import com.galvoro.app.service.DrugService;
import com.galvoro.app.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginSelectHosActivity extends BaseActivity {
    private Context mContext;
    private RecyclerView mRv;
    private LinearLayoutManager mManager;

    private static final String TAG = "zxt";
    /**
     * The list shared by the decoration and the index bar. initDatas clears it and refills it in
     * place on each load.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private SuspensionDecoration mDecoration;
    /**
     * Stays null until the first successful load; initDatas replaces it with a new list each time.
     */
    private List<LoginRegHos4Json.DataBean> mBodyDatas;
    /**
     * Nothing is added to this list in this class, so each `getHeaderViewCount() -
     * mHeaderDatas.size()` below gives the wrapper's header count unchanged.
     */
    private List<HisHosSelHeaderBean> mHeaderDatas;
    private LoginHosAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    EditText et_login_hos;
    ImageView iv_hos_search;
    /**
     * Starts empty. The search button copies the edit text into it just before reloading, and the
     * loadData thread reads it.
     */
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_hos);
        setTitle("选择就诊医院");
        mContext = this;
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas is still null at this point; the rows reach the adapter later, through
        // setDatas in initDatas.
        mAdapter = new LoginHosAdapter(this, R.layout.hishos_item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }

            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The clicked object is cast to DataBean because every row comes from mBodyDatas.
                LoginRegHos4Json.DataBean dataBody = (LoginRegHos4Json.DataBean) o;
                Intent intent = new Intent(LoginSelectHosActivity.this, LoginActivity.class);
                intent.putExtra("hospitalName", dataBody.getHospitalName());
                intent.putExtra("hospitalId", dataBody.getHospitalId());
                // The caller reads hospitalName and hospitalId from this intent when it receives
                // result code 3.
                LoginSelectHosActivity.this.setResult(3, intent);
                LoginSelectHosActivity.this.finish();
            }
        });

        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.header_login_select:
                        //指定Item的数据
                        et_login_hos = (EditText) holder.getView(R.id.et_login_hos);
                        iv_hos_search = (ImageView) holder.getView(R.id.iv_hos_search);
                        iv_hos_search.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The keyword is read when the button is clicked, so the reload
                                // uses what is typed at that moment.
                                keyword = et_login_hos.getText().toString();
                                // Applies the same index bar settings as onCreate again before the
                                // reload.
                                mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                                        .setNeedRealIndex(true)//设置需要真实的索引
                                        .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
                                loadData();
                            }
                        });
                        break;
                }
            }
        };
        //添加不需要被转化拼音的头部
        mHeaderAdapter.setHeaderView(0, R.layout.header_login_select, null);
        mRv.setAdapter(mHeaderAdapter);

        // Sizes are given in dp and sp and converted to pixels for this screen. The int cast drops
        // any fractional pixel.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 35, getResources()
                                .getDisplayMetrics()))//设置Title的高度
                .setColorTitleBg(0xffefefef)//设置Title背景颜色
                .setTitleFontSize((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                                .getDisplayMetrics()))//Title字体大小
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black))//Title字体颜色
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));//注意，这里需要减去HeaderView的数量
        mRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        // Assigned after the header adapter is created. The search click listener uses it, but
        // that listener can only fire after onCreate has finished, so the field is set by then.
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        loadData();
    }

    /**
     * postDelayed with a delay of 0 queues the rebuild as a later message on the UI thread instead
     * of running it inside the caller.
     */
    private void initDatas(final LoginRegHos4Json hclData) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSourceDatas.clear();
                // Only the name and the id are copied from each entry of the reply into a new
                // list.
                mBodyDatas = new ArrayList<>();
                for (int i = 0; i < hclData.getData().size(); i++) {
                    LoginRegHos4Json.DataBean dataBody = new LoginRegHos4Json.DataBean();
                    dataBody.setHospitalName(hclData.getData().get(i).getHospitalName());
                    dataBody.setHospitalId(hclData.getData().get(i).getHospitalId());
                    mBodyDatas.add(dataBody);
                }
                // The rows are sorted before they reach the adapter, so the rows on screen and the
                // index bar are in the same order.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);
                mHeaderAdapter.notifyDataSetChanged();
                // For addAll to compile, DataBean must be a BaseIndexPinyinBean; these are the
                // same sorted objects the adapter shows.
                mSourceDatas.addAll(mBodyDatas);
                //数据加载成功之后，更新SideBar数据
                mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                        .invalidate();
                mDecoration.setmDatas(mSourceDatas);
            }
        }, 0);
    }


    /**
     * 请求数据
     */
    public void loadData() {
        // The network call runs on a plain worker thread. hcl is a field of the anonymous thread,
        // so the Runnable it posts can read it. If isSuccess is false nothing is posted, and the
        // list keeps its earlier rows.
        new Thread() {
            LoginRegHos4Json hcl = null;

            @Override
            public void run() {
                hcl = DrugService.getInstance().hospitalList(keyword);
                if (hcl.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initDatas(hcl);
                        }
                    });
                }
            }
        }.start();

    }

}
