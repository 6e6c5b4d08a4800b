/*
 * Shows one user's blood sugar readings between two chosen dates, both as a table and as a chart
 * drawn by a page inside a WebView. Results come from the presenter through updateUI, which
 * refills the list the adapter draws from and regroups the rows into eight per-slot series in
 * mChartListData. The slot picked through the popup or the arrow buttons is held in
 * mCurrentPosition. Each reload of index.html makes onPageFinished push that slot's series to the
 * page through JavaScript. onCreate must build the views, then the presenter and the query object,
 * before onResume issues the first fetch.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BSChartData;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.healthfile.CheckInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BloodSugarAllActivity extends LoginIcareFilterActivity implements BloodSugarAllContract.View,View.OnClickListener {

    /**
     * Intent extras read in onCreate; userId goes into every query, and with name and isSuiFang it
     * is forwarded to the add screen.
     */
    private String userId,name;
    BloodSugarAllContract.Presenter mPresenter;
    private ListView lv_list;
    private TextView tv_chart,tv_list,tv_pre_date,tv_last_date,tv_time_node;
    private LinearLayout ll_list;
    private WebView mWebView;
    private LinearLayout ll_chart;
    private BloodSugarAllAdapter mAdapter;
    /**
     * Same list instance the adapter holds, so updateUI changes it in place and notifies rather
     * than replacing it.
     */
    private List<BSAll4Json.DataEntity> mListData;
    private CheckInfo cwInfo;
    private LinearLayout ll_empty;
    private ImageView iv_last_one,iv_next_one;
    private CustomDatePicker customDatePicker,customDatePicker1;
    private TextView tv_add;
    /**
     * Read from the intent and handed to the presenter's constructor.
     */
    String measurDate;
    private BloodSugarTimesAdapter mTimesAdapter;
    private PopupWindow popupWindow;
    private List<KeyValue> mTimesListData;
    /**
     * Index 0 to 7 into both mChartListData and mTimesListData; the arrow handlers keep it within
     * those bounds.
     */
    private int mCurrentPosition = 0;
    /**
     * Eight series in fixed order BN, BB, AB, BL, AL, BD, AD, BS, rebuilt by convertData on each
     * successful fetch; null until the first one.
     */
    private List<List<BSChartData>> mChartListData;
    private boolean isSuiFang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_all);
        setTitle("查看全部记录");
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra leaves the string null.
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        measurDate = getIntent().getStringExtra("measurDate");
        isSuiFang = getIntent().getBooleanExtra("isSuiFang",false);
        // initView runs first because initData attaches the adapter to lv_list and fills the date
        // views that initView finds.
        initView();
        initData();
    }

    private void initData() {
        // the presenter registers itself through setPresenter
        new BloodSugarAllPresenter(this,measurDate);
        // The two date views start as the ends of the range; onResume and the pickers read their
        // text back through DateUtil.fTime1 to build the query.
        DateUtil.getLastMonthToday(tv_pre_date);
        DateUtil.getToday(tv_last_date);
        // cwInfo must exist before the pickers are built and before onResume, since both fill it
        // and pass it to the presenter.
        cwInfo = new CheckInfo();
        mListData = new ArrayList<>();
        mAdapter = new BloodSugarAllAdapter(this,mListData);
        lv_list.setAdapter(mAdapter);
        initDatePicker();
        initDatePicker1();
    }

    @Override
    public void updateUI(BSAll4Json data) {
        // On failure only a toast shows; the table and chart keep what the last successful fetch
        // gave.
        if(data.success){
            // Clearing and refilling in place keeps the adapter's reference to the list valid.
            mListData.clear();
            mListData.addAll(data.data);
            mAdapter.notifyDataSetChanged();
            // Regrouping must come before the test below, which indexes the new series; only the
            // current slot decides between chart and empty view, other slots are checked when
            // selected.
            convertData(data.data);
            if(mChartListData.get(mCurrentPosition).size() == 0){
                mWebView.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                mWebView.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                // Reloading the page triggers onPageFinished, which sends the current slot's
                // series; without it the chart would keep the previous data.
                mWebView.loadUrl("file:///android_asset/index.html");
            }
        }else{
            showToast(data.msg);
        }

    }

    /**
     * Splits each row into up to eight points, one per non-empty slot value, each keyed by the
     * row's measurDate and that slot's createTime. For example, rows {BB "5.1"} and {BB "5.4", BS
     * "6.0"} give a BB series of two points, a BS series of one and six empty series. The add
     * order below fixes each slot's index and must match mTimesListData.
     */
    private void convertData(List<BSAll4Json.DataEntity> data) {
        // A fresh outer list replaces the old one, so series from an earlier date range do not
        // carry over.
        mChartListData = new ArrayList<>();
        List<BSChartData> bnData = new ArrayList<>();
        List<BSChartData> bbData = new ArrayList<>();
        List<BSChartData> abData = new ArrayList<>();
        List<BSChartData> blData = new ArrayList<>();
        List<BSChartData> alData = new ArrayList<>();
        List<BSChartData> bdData = new ArrayList<>();
        List<BSChartData> adData = new ArrayList<>();
        List<BSChartData> bsData = new ArrayList<>();

        for(BSAll4Json.DataEntity d : data){
            if(!TextUtils.isEmpty(d.BN)){
                bnData.add(new BSChartData(d.measurDate,d.BNcreateTime,d.BN));
            }
            if(!TextUtils.isEmpty(d.BB)){
                bbData.add(new BSChartData(d.measurDate,d.BBcreateTime,d.BB));
            }
            if(!TextUtils.isEmpty(d.AB)){
                abData.add(new BSChartData(d.measurDate,d.ABcreateTime,d.AB));
            }
            if(!TextUtils.isEmpty(d.BL)){
                blData.add(new BSChartData(d.measurDate,d.BLcreateTime,d.BL));
            }
            if(!TextUtils.isEmpty(d.AL)){
                alData.add(new BSChartData(d.measurDate,d.ALcreateTime,d.AL));
            }
            if(!TextUtils.isEmpty(d.BD)){
                bdData.add(new BSChartData(d.measurDate,d.BDcreateTime,d.BD));
            }
            if(!TextUtils.isEmpty(d.AD)){
                adData.add(new BSChartData(d.measurDate,d.ADcreateTime,d.AD));
            }
            if(!TextUtils.isEmpty(d.BS)){
                bsData.add(new BSChartData(d.measurDate,d.BScreateTime,d.BS));
            }

        }
        // Index order: 0 BN, 1 BB, 2 AB, 3 BL, 4 AL, 5 BD, 6 AD, 7 BS; the band choice in
        // onPageFinished and the arrow bounds rely on it.
        mChartListData.add(bnData);
        mChartListData.add(bbData);
        mChartListData.add(abData);
        mChartListData.add(blData);
        mChartListData.add(alData);
        mChartListData.add(bdData);
        mChartListData.add(adData);
        mChartListData.add(bsData);

    }

    @Override
    protected void onResume() {
        // Refetches each time the screen returns to the foreground, using the dates currently
        // displayed as the range.
        super.onResume();
        cwInfo.userId = userId;
        cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
        cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());
        mPresenter.getData(cwInfo);
    }

    @Override
    public void setPresenter(BloodSugarAllContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Opens the add screen for the same user and closes this one.
                Intent intent = new Intent(this,AddBloodSugarActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("isSuiFang", isSuiFang);
                intent.putExtra("name",name);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_chart:
                // The shown tab's button is disabled and the other enabled, so only the hidden
                // view can be switched to.
                tv_list.setEnabled(true);
                tv_chart.setEnabled(false);
                ll_chart.setVisibility(View.VISIBLE);
                ll_list.setVisibility(View.GONE);
                // Reloading pushes the current slot's series to the page again whenever the chart
                // tab is shown.
                mWebView.loadUrl("file:///android_asset/index.html");
                break;
            case R.id.tv_last_date:
                // The picker opens at the date stored in the tag, which initDatePicker1 set to the
                // current day.
                customDatePicker1.show(tv_last_date.getTag().toString());
                break;
            case R.id.tv_list:
                tv_list.setEnabled(false);
                tv_chart.setEnabled(true);
                ll_list.setVisibility(View.VISIBLE);
                ll_chart.setVisibility(View.GONE);
                break;
            case R.id.tv_pre_date:
                // Opens at the tag date set in initDatePicker.
                customDatePicker.show(tv_pre_date.getTag().toString());
                break;
            case R.id.tv_time_node:
                // The popup is shown from the bottom and the window behind is dimmed to 0.3; its
                // dismiss listener restores full opacity.
                popupWindow.showAtLocation(tv_chart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                WindowUtil.setBackgroundAlpha(this, 0.3f);
                break;
        }
    }

    /**
     * Builds the start-date picker, limited to 1900-01-01 00:00 through the current minute,
     * showing dates only with looping wheels. Picking a date rewrites tv_pre_date and fetches
     * again with both ends re-read from the views.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // The part of the "yyyy-MM-dd HH:mm" string before the space is the date alone, which the
        // picker opens on.
        tv_pre_date.setTag(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(this, time -> {
            // The picker returns date and time; only the date part is formatted into the view.
            tv_pre_date.setText(DateUtil.fTime2(time.split(" ")[0]));
            cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
            cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());
            // Each pick triggers a fresh fetch with the new range.
            mPresenter.getData(cwInfo);
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

    }

    /**
     * Same as initDatePicker, but for the end date shown in tv_last_date.
     */
    private void initDatePicker1() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_last_date.setTag(now.split(" ")[0]);
        customDatePicker1 = new CustomDatePicker(this, time -> {
            tv_last_date.setText(DateUtil.fTime2(time.split(" ")[0]));
            cwInfo.startTime = DateUtil.fTime1(tv_pre_date.getText().toString());
            cwInfo.endTime = DateUtil.fTime1(tv_last_date.getText().toString());
            mPresenter.getData(cwInfo);
        }, "1900-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(true);

    }

    /**
     * Labels in the same order as convertData's series, so a list position is directly a series
     * index; the keys are the slot codes.
     */
    private void initTimesData() {
        mTimesListData = new ArrayList<>();
        mTimesListData.add(new KeyValue("BN","凌晨"));
        mTimesListData.add(new KeyValue("BB","空腹"));
        mTimesListData.add(new KeyValue("AB","早餐后"));
        mTimesListData.add(new KeyValue("BL","午餐前"));
        mTimesListData.add(new KeyValue("AL","午餐后"));
        mTimesListData.add(new KeyValue("BD","晚餐前"));
        mTimesListData.add(new KeyValue("AD","晚餐后"));
        mTimesListData.add(new KeyValue("BS","睡前"));
    }

    /**
     * Builds the slot chooser as a full-screen focusable popup listing the eight labels. Choosing
     * one moves mCurrentPosition, updates the caption and shows either the chart or the empty
     * view. The cancel button and touches reaching the popup root close it.
     */
    protected void initPopuptWindow() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_family, null,false);
        ListView lv_family =(ListView)popupWindow_view.findViewById(R.id.lv_family);
        initTimesData();
        mTimesAdapter = new BloodSugarTimesAdapter(this,mTimesListData);
        lv_family.setAdapter(mTimesAdapter);
        lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Popup position equals series index because both lists share one order.
                mCurrentPosition = position;
                tv_time_node.setText(mTimesListData.get(mCurrentPosition).name);
                if(mChartListData.get(mCurrentPosition).size() == 0){
                    mWebView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }else{
                    mWebView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mWebView.loadUrl("file:///android_asset/index.html");
                }
                popupWindow.dismiss();
            }
        });
        TextView tv_finish =(TextView)popupWindow_view.findViewById(R.id.tv_add_family);
        // The layout's add button is reused as a cancel button here.
        tv_finish.setText("取消");
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(popupWindow_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch reaching the popup's root view dismisses it; returning false does not
                // consume the event.
                if(popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every way of dismissing, undoing the 0.3 dim set when the popup is
                // shown.
                WindowUtil.setBackgroundAlpha(BloodSugarAllActivity.this, 1f);
            }
        });
    }

    /**
     * Finds the views and wires their listeners; initWebView and initPopuptWindow run here so both
     * exist before any click. ll_empty is found last but is only used from callbacks that run
     * after onCreate.
     */
    private void initView() {
        tv_chart = (TextView) findViewById(R.id.tv_chart);
        tv_chart.setOnClickListener(this);
        tv_list = (TextView) findViewById(R.id.tv_list);
        tv_list.setOnClickListener(this);
        lv_list = (ListView) findViewById(R.id.lv_list);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ll_list.setOnClickListener(this);
        tv_pre_date = (TextView) findViewById(R.id.tv_pre_date);
        tv_pre_date.setOnClickListener(this);
        tv_last_date = (TextView) findViewById(R.id.tv_last_date);
        tv_last_date.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webView);
        ll_chart = (LinearLayout) findViewById(R.id.ll_chart);
        tv_time_node = (TextView) findViewById(R.id.tv_time_node);
        tv_time_node.setOnClickListener(this);
        initWebView();
        //初始化popuptWindow
        initPopuptWindow();
        iv_last_one = (ImageView) findViewById(R.id.iv_last_one);
        // Steps to the previous slot; at slot 0, or before the first data arrives, it does
        // nothing.
        iv_last_one.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mCurrentPosition == 0 || mChartListData == null){
                    return;
                }
                mCurrentPosition -- ;
                tv_time_node.setText(mTimesListData.get(mCurrentPosition).name);
                // Shows the empty view instead of loading the page when the new slot has no
                // readings.
                if(mChartListData.get(mCurrentPosition).size() == 0){
                    mWebView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }else{
                    mWebView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mWebView.loadUrl("file:///android_asset/index.html");
                }
            }
        });
        iv_next_one = (ImageView) findViewById(R.id.iv_next_one);
        // Steps to the next slot; 7 is the last index of the eight series.
        iv_next_one.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(mCurrentPosition == 7 || mChartListData == null){
                    return;
                }
                mCurrentPosition ++ ;
                tv_time_node.setText(mTimesListData.get(mCurrentPosition).name);
                if(mChartListData.get(mCurrentPosition).size() == 0){
                    mWebView.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }else{
                    mWebView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    mWebView.loadUrl("file:///android_asset/index.html");
                }
            }
        });
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

    }

    /**
     * Configures the chart WebView: JavaScript on so setChartData can be called, zoom off, caching
     * off so index.html is read afresh on each load, and a client that feeds data once the page
     * finishes loading.
     */
    private void initWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Before the first successful fetch there is no series to send.
                if (mChartListData == null || mChartListData.size() == 0) {
                    return;
                }
                //拼接图表日期数据
                String xdataJsonStr = "[";
                // Each x label is the row's measurDate, a space, and the second space-separated
                // part of createTime; measurDate "D" with createTime "X 08:30" gives "D 08:30".
                // createTime must contain a space or split(" ")[1] throws.
                for (int i = 0; i < mChartListData.get(mCurrentPosition).size(); i++) {
                    xdataJsonStr += ("\""+mChartListData.get(mCurrentPosition).get(i).measurDate + " " + mChartListData.get(mCurrentPosition).get(i).createTime.split(" ")[1] + "\",");
                }
                // Drops the trailing comma before closing the array, so ["a","b", becomes
                // ["a","b"].
                xdataJsonStr = xdataJsonStr.substring(0, xdataJsonStr.length() - 1) + "]";

                //拼接图表数据
                String dataJsonStr = "[";
                String ydataStr = "[";
                for (int i = 0; i < mChartListData.get(mCurrentPosition).size(); i++) {
                    // Values stay quoted strings; readings 5.2 and 6.0 give ["5.2","6.0"].
                    ydataStr += ("\"" + mChartListData.get(mCurrentPosition).get(i).bloodSugar + "\",");
                }
                ydataStr = ydataStr.substring(0, ydataStr.length() - 1) + "]";
                // Wrapped once more to [["5.2","6.0"]], an array of one series matching the single
                // legend entry.
                dataJsonStr += (ydataStr + "]");

                String ydata = "[\"血糖\"]";
                String unit = "mmol/L";

                String bandStr = "[[3.9,7.8]]";
                // Slots 0 (BN), 1 (BB) and 7 (BS) get the band [[3.9,6.1]], all others
                // [[3.9,7.8]].
                if (mCurrentPosition == 0 || mCurrentPosition == 1 || mCurrentPosition == 7) {
                    bandStr = "[[3.9,6.1]]";
                } else {
                    bandStr = "[[3.9,7.8]]";
                }
                String cd = "0";
                // 参数：标题 单位 图例 x轴数据 图表数据 参考范围 标志位
                String loadUrl = "javascript:setChartData('血糖','" + unit + "','" + ydata + "','" + xdataJsonStr + "','" + dataJsonStr + "','" + bandStr + "'," + cd + ")";
                // Loading the javascript: URL calls setChartData inside the loaded page.
                mWebView.loadUrl(loadUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following navigations the page starts, so
                // it stays on the chart.
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so a fetch finishing after destroy does not call updateUI on this
        // closed screen.
        mPresenter.destroyView();
    }
}
