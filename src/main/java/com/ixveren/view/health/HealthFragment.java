/*
 * Shows one selected person's health records in three tabs: a paged dossier list, a diary of blood
 * sugar, blood pressure and weight charts drawn in WebViews, and a paged physical list. initView
 * sets up the views and asks for the selected user. The result, in getSelectedUserData, stores
 * userId and calls refreshAllData, which uses the static currentIndex to request page 1 of a list
 * or, for the diary, the latest measurement dates; getLatestDate then fills the date ranges and
 * requests all three charts. Each chart callback stores its points and loads the local index.html,
 * and the WebViewClient's onPageFinished pushes the points in through a javascript: URL. The
 * fields userId, pageNum, isLoading, the list fields and mCurrentPosition are shared by these
 * steps and must be set before the request that reads them.
 */
package com.ixveren.view.health;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.BSChartData;
import com.galvoro.app.entity.FamilyMember;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.galvoro.app.view.healthfile.AddBPAndHRActivity;
import com.galvoro.app.view.healthfile.AddWeightActivity;
import com.galvoro.app.view.healthfile.BPHomeActivity;
import com.galvoro.app.view.healthfile.WeightHomeActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.galvoro.app.view.healthfile.bloodsugar.BloodSugarHomeActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.HealthBindLiBean;
import com.ixveren.bean.HealthBloodPresureBean;
import com.ixveren.bean.HealthBloodSugarBean;
import com.ixveren.bean.HealthTiJianBean;
import com.ixveren.bean.HealthWeightBean;
import com.ixveren.bean.LatestDiaryDateBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.ShowGuideBean;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.health.addbl.AddBingLiActivity;
import com.ixveren.view.health.addtj.AddTiJianActivity;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.bloodsugar.ConnectBloodSugarInstrumentActivity;
import com.ixveren.view.health.consult.card.CardListActivity;
import com.ixveren.view.health.search.HealthSearchActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.home.HomeFragment;
import com.ixveren.view.mine.healthchain.BingLiGuideActivity;
import com.ixveren.view.mine.healthfile.HealthFileActivity;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.IWebView;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.XRecyclerView;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Each request is a RequestContext carrying one of the QEQUEST_* codes and goes to getPresenter();
 * the public methods getSelectedUserData, getBingLiData, getTiJianData, getLatestDate,
 * getBloodSugarData, getBloodPresureData, getWeight, getFamlilyList, showGuide and onNetworkError
 * take the matching results.
 */
@RequiresPresenter(HealthPresenter.class)
public class HealthFragment extends BaseFragment<HealthPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener, HealthBingLiAdapter.OnItemClickLitener, HealthTiJianAdapter.OnItemClickLitener {
    /**
     * Title bar; initState pads its top by the status bar height, and onNetworkError makes it
     * visible again.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rl_health_container)
    RelativeLayout rlHealthContainer;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.tv_tab_bingli)
    TextView tvTabBingli;
    @BindView(R.id.tv_tab_riji)
    TextView tvTabRiji;
    @BindView(R.id.tv_tab_tijian)
    TextView tvTabTijian;
    @BindView(R.id.ll_bingli_thisyear)
    LinearLayout llBingliThisyear;
    @BindView(R.id.ll_search_bingli)
    LinearLayout llSearchBingli;
    @BindView(R.id.rl_bingli_container)
    RelativeLayout rlBingliContainer;
    @BindView(R.id.ll_bingli_header)
    LinearLayout llBingliHeader;
    @BindView(R.id.rv_bingli)
    XRecyclerView rvBingli;
    @BindView(R.id.tv_blood_sugar_detail)
    TextView tvBloodSugarDetail;
    @BindView(R.id.tv_blood_sugar_pre_date)
    TextView tvBloodSugarPreDate;
    @BindView(R.id.tv_blood_sugar_last_date)
    TextView tvBloodSugarLastDate;
    /**
     * Left and right arrows step mCurrentPosition through the eight blood sugar time slots; their
     * icons switch to the unchecked drawables at the ends, 0 and 7.
     */
    @BindView(R.id.iv_last_one)
    ImageView ivLastOne;
    /**
     * Shows the label of the time slot at mCurrentPosition, taken from mTimesListData.
     */
    @BindView(R.id.tv_time_node)
    TextView tvTimeNode;
    @BindView(R.id.iv_next_one)
    ImageView ivNextOne;
    /**
     * Blood sugar chart page; its WebViewClient is installed once in initWebView and reads
     * mChartListData each time index.html finishes loading.
     */
    @BindView(R.id.wv_blood_sugar)
    IWebView wvBloodSugar;
    @BindView(R.id.ll_blood_sugar_date)
    LinearLayout llBloodSugarDate;
    @BindView(R.id.tv_manually_into_blood_sugar)
    TextView tvManuallyIntoBloodSugar;
    @BindView(R.id.tv_instrument_into_blood_sugar)
    TextView tvInstrumentIntoBloodSugar;
    @BindView(R.id.rl_sugar_empty)
    RelativeLayout rlSugarEmpty;
    @BindView(R.id.ll_blood_sugar_container)
    LinearLayout llBloodSugarContainer;
    @BindView(R.id.tv_blood_presure_detail)
    TextView tvBloodPresureDetail;
    @BindView(R.id.tv_blood_presure_pre_date)
    TextView tvBloodPresurePreDate;
    @BindView(R.id.tv_blood_presure_last_date)
    TextView tvBloodPresureLastDate;
    @BindView(R.id.ll_blood_presure_date)
    LinearLayout llBloodPresureDate;
    @BindView(R.id.wv_blood_presure)
    IWebView wvBloodPresure;
    @BindView(R.id.tv_manually_into_blood_presure)
    TextView tvManuallyIntoBloodPresure;
    @BindView(R.id.tv_instrument_into_blood_presure)
    TextView tvInstrumentIntoBloodPresure;
    @BindView(R.id.rl_presure_empty)
    RelativeLayout rlPresureEmpty;
    @BindView(R.id.ll_blood_presure_container)
    LinearLayout llBloodPresureContainer;
    @BindView(R.id.tv_weight_detail)
    TextView tvWeightDetail;
    @BindView(R.id.tv_weight_pre_date)
    TextView tvWeightPreDate;
    @BindView(R.id.tv_weight_last_date)
    TextView tvWeightLastDate;
    @BindView(R.id.ll_weight_date)
    LinearLayout llWeightDate;
    @BindView(R.id.wv_weight)
    IWebView wvWeight;
    @BindView(R.id.tv_manually_into_weight)
    TextView tvManuallyIntoWeight;
    @BindView(R.id.rl_weight_empty)
    RelativeLayout rlWeightEmpty;
    @BindView(R.id.ll_weight_container)
    LinearLayout llWeightContainer;
    @BindView(R.id.rl_riji_container)
    RelativeLayout rlRijiContainer;
    @BindView(R.id.iv_picture_tijian)
    ImageView ivPictureTijian;
    @BindView(R.id.ll_tijian_thisyear)
    LinearLayout llTijianThisyear;
    @BindView(R.id.ll_tijian_header)
    LinearLayout llTijianHeader;
    @BindView(R.id.rv_tijian)
    XRecyclerView rvTijian;
    @BindView(R.id.rl_tijian_container)
    RelativeLayout rlTijianContainer;
    /**
     * Pull-to-refresh container; its listener callbacks are onRefreshing and onLoadMore, and the
     * data callbacks call onLoadComplete on it while it is refreshing.
     */
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;
    @BindView(R.id.iv_picture_bingli)
    ImageView ivPictureBingli;
    @BindView(R.id.ll_bingli_all)
    LinearLayout llBingliAll;
    @BindView(R.id.tv_total_visit_time_bingli)
    TextView tvTotalVisitTimeBingli;
    @BindView(R.id.tv_this_year_visit_time_bingli)
    TextView tvThisYearVisitTimeBingli;
    @BindView(R.id.ll_total_visit_time_bingli)
    LinearLayout llTotalVisitTimeBingli;
    @BindView(R.id.ll_this_year_visit_time_bingli)
    LinearLayout llThisYearVisitTimeBingli;
    @BindView(R.id.ll_tijian_all)
    LinearLayout llTijianAll;
    @BindView(R.id.tv_total_visit_time_tijian)
    TextView tvTotalVisitTimeTijian;
    @BindView(R.id.tv_this_year_visit_time_tijian)
    TextView tvThisYearVisitTimeTijian;
    @BindView(R.id.ll_total_visit_time_tijian)
    LinearLayout llTotalVisitTimeTijian;
    @BindView(R.id.ll_this_year_visit_time_tijian)
    LinearLayout llThisYearVisitTimeTijian;
    @BindView(R.id.rl_bingli_empty)
    RelativeLayout rlBingLiEmpty;
    @BindView(R.id.ll_add_medcial_records_bingli)
    LinearLayout llAddMedcialRecordsBingli;
    @BindView(R.id.ll_apply_bingli)
    LinearLayout llApplyBingLi;
    @BindView(R.id.rl_tijian_empty)
    RelativeLayout rlTiJianEmpty;
    @BindView(R.id.ll_add_medcial_records_tijian)
    LinearLayout llAddMedcialRecordsTijian;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.rl_sf_container)
    RelativeLayout rlSfContainer;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    /**
     * Outer scroll view that holds every tab; its scroll position enables or disables
     * pull-to-refresh and its bottom event drives paging.
     */
    @BindView(R.id.customNestedScrollView)
    CustomScrollView customNestedScrollView;
    /**
     * First-use overlay image; showGuide shows it while the stored "isFirstShowHealthGuide" flag
     * is still true, and tapping it stores false.
     */
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    /**
     * Holds one inflated dot per blood sugar time slot, added by setOvalLayout; child i matches
     * slot i, and the arrow handlers index it by mCurrentPosition.
     */
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.view_dot_blood_sugar)
    View viewDotBloodSugar;
    @BindView(R.id.view_dot_blood_presure)
    View viewDotBloodPresure;
    @BindView(R.id.iv_sugar_empty)
    ImageView ivSugarEmpty;
    @BindView(R.id.iv_presure_empty)
    ImageView ivPresureEmpty;
    @BindView(R.id.iv_weight_empty)
    ImageView ivWeightEmpty;
    @BindView(R.id.iv_health_bingli_empty)
    ImageView ivHealthBingliEmpty;
    @BindView(R.id.iv_health_tijian_empty)
    ImageView ivHealthTijianEmpty;
    private static final int END_ALPHA = 255;
    private static final int START_ALPHA = 0;
    private int fadingHeight = 600;
    private HomeActivity mHomeActivity;
    /**
     * Request codes that tag each RequestContext so the result can be matched to a request; every
     * value from 1 to 9 is distinct.
     */
    public static final int QEQUEST_BINGLI_DATA = 1;
    public static final int QEQUEST_FAMILYLIST_DATA = 2;
    public static final int QEQUEST_TIJIAN_DATA = 3;
    public static final int QEQUEST_SELECTED_USER = 4;
    public static final int QEQUEST_BLOOD_SUGAR = 5;
    public static final int QEQUEST_BLOOD_PRESURE = 6;
    public static final int QEQUEST_WEIGHT = 7;
    public static final int QEQUEST_LATEST_DATE = 8;
    public static final int QEQUEST_SHOW_GUIDE = 9;


    /**
     * Tab index: 0 dossier list, 1 diary, 2 physical list. It is static, so every instance of this
     * fragment shares it and a new instance opens on the last tab chosen; changeTab writes it, and
     * setTab, refreshAllData and onLoadMore read it.
     */
    public static int currentIndex;

    private int cPosition = 0;
    /**
     * One page counter shared by both lists. refreshBingliData and refreshTiJianData reset it to
     * 1, and onLoadMore increments it before checking it against the page total of the current
     * tab.
     */
    private int pageNum = 1;//当前页码
    private static final int PAGESIZE = 20;//每页条数
    /**
     * True from the moment a list page is requested until getBingLiData or getTiJianData handles
     * the result; the bottom-of-scroll listener skips paging while it is true, so a second page
     * request is not sent while one is in flight.
     */
    private boolean isLoading;
    /**
     * Page counts for the two lists, ceil(total records / 20), set on every list result; e.g. 45
     * dossiers give 3 pages, so onLoadMore stops once pageNum reaches 4.
     */
    private int bingliTotal;
    private int tijianTotal;
    /**
     * Eight point lists, one per blood sugar time slot, in the same order as mTimesListData;
     * convertData replaces the whole list on every blood sugar result.
     */
    private List<List<BSChartData>> mChartListData = new ArrayList<>();
    /**
     * Index 0 to 7 of the time slot shown in the blood sugar chart; it is kept across refreshes,
     * so new data opens on the slot the user last chose.
     */
    private int mCurrentPosition = 0;

    private HealthBingLiAdapter mHealthBingLiAdapter;
    private HealthTiJianAdapter mHealthTiJianAdapter;

    /**
     * Rows for the two list adapters; a refresh clears the list and later pages append to it, so
     * the list always holds every page loaded since the last refresh.
     */
    private List<HealthBindLiBean.DossiersBean> dossiersBeanList = new ArrayList<>();
    private List<HealthTiJianBean.PhysicalsBean> physicalsBeanList = new ArrayList<>();

    private CustomDatePicker customDatePicker, customDatePicker1, customDatePicker2, customDatePicker3, customDatePicker4, customDatePicker5;
    /**
     * Blood pressure points and weight points read by the chart clients when their index.html
     * finishes loading; each result clears and refills them.
     */
    private List<HealthBloodPresureBean> listDataA = new ArrayList<>();
    private List<HealthWeightBean> weightList = new ArrayList<>();

    private String userId;
    private String userAvatarUrl;
    private String userName;
    /**
     * Eight time slot keys with display labels. Each key names a field group on
     * HealthBloodSugarBean that convertData reads, and the list index is the slot index used by
     * mChartListData, llDot and mCurrentPosition.
     */
    private ArrayList<KeyValue> mTimesListData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    /**
     * Order matters: the swipe widget is configured and the recycler views are built before any
     * data can arrive, and initTimesData also adds the dots that the arrow handlers index into.
     * All of these use mHomeActivity, which onAttach sets before the view is created.
     */
    @Override
    protected void initView(View mainView) {
        setSwipeRefreshConfig();
        setTipView(swipeRefreshWidget);
        initState();
        setTitleAlpha();
        setSearchText();
        initRecycleView();
        initWebView();
        initTimesData();
        //set loading
        getTipsHelper().showLoading(true);
        requestSelectedUserData();
        // Restores the tab from the static currentIndex without loading data; the load happens
        // after the selected user result calls refreshAllData.
        setTab(currentIndex);
        // Each picker set-up also stores today's date in its TextView's tag, which onclick passes
        // to show() as the starting value.
        initDiaryAllDatePicker();
        requestShowGuide();
    }

    /**
     * Pairs each diary date TextView with its own picker. Pickers 0 and 1 serve the blood sugar
     * end and start dates, 2 and 3 blood pressure, and 4 and 5 weight. Each picker's callback
     * re-requests only the chart it belongs to.
     */
    private void initDiaryAllDatePicker() {
        initDatePicker(tvBloodSugarLastDate);
        initDatePicker1(tvBloodSugarPreDate);
        initDatePicker2(tvBloodPresureLastDate);
        initDatePicker3(tvBloodPresurePreDate);
        initDatePicker4(tvWeightLastDate);
        initDatePicker5(tvWeightPreDate);
    }

    private void setDiaryDefaultDate() {
        DateUtil.getLastMonthToday(tvBloodSugarPreDate);
        DateUtil.getToday(tvBloodSugarLastDate);
        DateUtil.getLastMonthToday(tvBloodPresurePreDate);
        DateUtil.getToday(tvBloodPresureLastDate);
        DateUtil.getLastMonthToday(tvWeightPreDate);
        DateUtil.getToday(tvWeightLastDate);
    }

    /**
     * Both adapters are built over the fragment's list fields; the list callbacks fill these
     * fields and then call notifyDataSetChanged. The direction value 1 passed to the layout
     * managers is the vertical orientation, as the existing note says.
     */
    private void initRecycleView() {
        mHealthBingLiAdapter = new HealthBingLiAdapter(mHomeActivity, dossiersBeanList);
        // 1: 纵向
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mHomeActivity, 1, false);
        rvBingli.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the outer CustomScrollView does all the scrolling and
        // the lists grow to their full height inside it.
        rvBingli.setNestedScrollingEnabled(false);
        rvBingli.setAdapter(mHealthBingLiAdapter);
        mHealthBingLiAdapter.setOnItemClickLitener(this);


        mHealthTiJianAdapter = new HealthTiJianAdapter(mHomeActivity, physicalsBeanList);
        WrapContentLinearLayoutManager linearLayoutManager2 = new WrapContentLinearLayoutManager(mHomeActivity, 1, false);
        rvTijian.setLayoutManager(linearLayoutManager2);
        rvTijian.setNestedScrollingEnabled(false);
        rvTijian.setAdapter(mHealthTiJianAdapter);
        mHealthTiJianAdapter.setOnItemClickLitener(this);

        // 子布局显示头部的时候，滑动刷新有效
        customNestedScrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                swipeRefreshWidget.setEnabled(customNestedScrollView.getScrollY() == 0));
    }

    /**
     * The keys must stay in this order: slot 0 is the first dot and the first list in
     * mChartListData, and slot 7 is the last index the right arrow accepts.
     */
    private void initTimesData() {
        mTimesListData = new ArrayList<>();
        mTimesListData.add(new KeyValue("BN", "凌晨"));//凌晨
        mTimesListData.add(new KeyValue("BB", "空腹"));
        mTimesListData.add(new KeyValue("AB", "早餐后"));
        mTimesListData.add(new KeyValue("BL", "午餐前"));
        mTimesListData.add(new KeyValue("AL", "午餐后"));
        mTimesListData.add(new KeyValue("BD", "晚餐前"));
        mTimesListData.add(new KeyValue("AD", "晚餐后"));
        mTimesListData.add(new KeyValue("BS", "睡前"));
        // Adds one dot per entry just created, so it must come after the list is filled.
        setOvalLayout();

    }

    /**
     * Only the blood sugar client is installed here, because it reads the mChartListData field at
     * page-finish time; the pressure and weight clients are installed again on each of their
     * results.
     */
    private void initWebView() {
        initWv(wvBloodSugar);
        initWv(wvBloodPresure);
        initWv(wvWeight);
        // A javascript: call runs inside the page that is already loaded, so the chart data is
        // pushed only after index.html finishes; each load of the asset ends up here.
        wvBloodSugar.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips the push when no blood sugar result has been converted yet.
                if (mChartListData == null || mChartListData.size() == 0) {
                    return;
                }
                // Builds the x-axis labels as a quoted array: each point gives its measurDate plus
                // the second space-separated part of its createTime, e.g. entries ("d1", "c1 t1")
                // and ("d2", "c2 t2") give ["d1 t1","d2 t2",.
                String timeCell = "[";
                for (int i = 0; i < mChartListData.get(mCurrentPosition).size(); i++) {
                    timeCell = timeCell + "\"" + mChartListData.get(mCurrentPosition).get(i).measurDate + " " + mChartListData.get(mCurrentPosition).get(i).createTime.split(" ")[1] + "\",";
                }
                // Drops the trailing comma and closes the array, e.g. ["d1 t1","d2 t2", becomes
                // ["d1 t1","d2 t2"]. The loop has run at least once, because the page is loaded
                // only when the current slot's list is non-empty.
                timeCell = timeCell.substring(0, timeCell.length() - 1) + "]";

                String bBS = "[";
                for (int i = 0; i < mChartListData.get(mCurrentPosition).size(); i++) {
                    bBS = bBS + "\"" + mChartListData.get(mCurrentPosition).get(i).bloodSugar + "\",";
                }
                bBS = bBS.substring(0, bBS.length() - 1) + "]";
                // Wraps the values as a single series, so readings 5.2 and 6.0 become
                // [["5.2","6.0"]].
                bBS = "[" + bBS + "]";
                String dangerVale = "[[3.9,7.8]]";
                // Slots 0, 1 and 7 (keys BN, BB and BS) get the narrower band passed to the chart;
                // every other slot keeps [[3.9,7.8]].
                if (mCurrentPosition == 0 || mCurrentPosition == 1 || mCurrentPosition == 7) {
                    dangerVale = "[[3.9,6.1]]";
                }
                // Every array is passed as a single-quoted string literal in the order
                // setChartData in index.html takes its arguments, followed by the title, unit and
                // legend strings before them.
                String computeString = "javascript:setChartData('血糖','mmol/L','[\"血糖\"]','" + timeCell + "','" + bBS + "','" + dangerVale + "',0)";
                wvBloodSugar.loadUrl(computeString);
            }

            // Returning true stops the WebView from opening any URL the chart page tries to
            // navigate to.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Shared settings for the three chart WebViews. JavaScript must be on for the setChartData and
     * setHomeECharts calls, and caching is off. The touch hook decides whether the outer scroll
     * view may take the gesture.
     */
    private void initWv(IWebView wv) {
        // Draws the WebView with a software layer instead of hardware acceleration.
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv.getSettings().setJavaScriptEnabled(true);
        // 设置是否支持Zoom
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setDomStorageEnabled(true);
        //适配屏幕大小
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        //允许使用调用 file:// 或 content://  scheme 的本地资源文件的路径内容
        wv.getSettings().setAllowFileAccess(true);
        //设置Render优先级-
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置加载模式：
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置是否支持zoom的按钮 为true 支持 默认也支持 即pinch手势
        wv.getSettings().setBuiltInZoomControls(false);

        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setInitialScale(100);//初始缩放 100%
        wv.setITouch(new IWebView.ITouch() {
            /**
             * 单点触碰屏幕
             */
            @Override
            public void onTouchPointerSingle() {
                // With one finger down, the scroll view may intercept the touch, so a drag over a
                // chart still scrolls the page.
                customNestedScrollView.requestDisallowInterceptTouchEvent(false);
            }

            /**
             * 多点触碰屏幕
             */
            @Override
            public void onTouchPointerMult() {
                // With two or more fingers down, the scroll view is told not to intercept, so the
                // multi-touch gesture reaches the chart.
                customNestedScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    /**
     * Registers this fragment for onRefreshing and onLoadMore, and attaches both list views to the
     * refresh widget.
     */
    private void setSwipeRefreshConfig() {
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(mHomeActivity, rvBingli);
        swipeRefreshWidget.setRecyclerView(mHomeActivity, rvTijian);
    }

    private void setSearchText() {
        etSearch.setText("搜索日期  医院  诊断");
    }

    /**
     * Registers the paging trigger: when the scroll view reports the bottom and its isTop() is
     * also true, the next page is requested unless one is already loading. Any refresh animation
     * is stopped first.
     */
    private void setTitleAlpha() {
        customNestedScrollView.setOnScrollToBottomLintener(isBottom -> {
            if (isBottom && customNestedScrollView.isTop()) {
                if (!isLoading) {
                    if (swipeRefreshWidget.isRefreshing()) {
                        swipeRefreshWidget.setRefreshing(false);
                    }
                    onLoadMore();
                }
            }
        });
    }

    /**
     * Pads the title bar by the status bar height so its content sits below the status bar, and
     * hides the scan icon.
     */
    private void initState() {
        rlTitle.setPadding(0, ImmersionBar.getStatusBarHeight(mHomeActivity), 0, 0);
        ivScan.setVisibility(View.GONE);
    }

    /**
     * Changes only the tab styling and which of the three containers is visible. It neither stores
     * the index nor loads data; changeTab does both. Any value other than 0, 1 or 2 leaves
     * everything as it was.
     */
    public void setTab(int type) {
        switch (type) {
            case 0:
                tvTabBingli.setBackgroundResource(R.drawable.tab_pressed);
                tvTabBingli.setTextColor(getResources().getColor(R.color.heath_person_info));
                tvTabRiji.setBackgroundResource(R.drawable.tab_normal);
                tvTabRiji.setTextColor(getResources().getColor(R.color.white));
                tvTabTijian.setBackgroundResource(R.drawable.tab_normal);
                tvTabTijian.setTextColor(getResources().getColor(R.color.white));
                rlBingliContainer.setVisibility(View.VISIBLE);
                rlRijiContainer.setVisibility(View.GONE);
                rlTijianContainer.setVisibility(View.GONE);
                break;
            case 1:
                tvTabRiji.setBackgroundResource(R.drawable.tab_pressed);
                tvTabRiji.setTextColor(getResources().getColor(R.color.heath_person_info));
                tvTabBingli.setBackgroundResource(R.drawable.tab_normal);
                tvTabBingli.setTextColor(getResources().getColor(R.color.white));
                tvTabTijian.setBackgroundResource(R.drawable.tab_normal);
                tvTabTijian.setTextColor(getResources().getColor(R.color.white));
                rlRijiContainer.setVisibility(View.VISIBLE);
                rlBingliContainer.setVisibility(View.GONE);
                rlTijianContainer.setVisibility(View.GONE);
                break;
            case 2:
                tvTabTijian.setBackgroundResource(R.drawable.tab_pressed);
                tvTabTijian.setTextColor(getResources().getColor(R.color.heath_person_info));
                tvTabBingli.setBackgroundResource(R.drawable.tab_normal);
                tvTabBingli.setTextColor(getResources().getColor(R.color.white));
                tvTabRiji.setBackgroundResource(R.drawable.tab_normal);
                tvTabRiji.setTextColor(getResources().getColor(R.color.white));
                rlTijianContainer.setVisibility(View.VISIBLE);
                rlBingliContainer.setVisibility(View.GONE);
                rlRijiContainer.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * One handler for every bound click id; most cases open another screen or step the blood sugar
     * slot.
     */
    @OnClick({R.id.ll_tijian_all, R.id.ll_tijian_thisyear, R.id.ll_bingli_thisyear, R.id.ll_search, R.id.tv_blood_sugar_detail, R.id.tv_blood_presure_detail,
            R.id.tv_weight_detail, R.id.ll_add_medcial_records_bingli, R.id.ll_add_medcial_records_tijian, R.id.tv_instrument_into_blood_sugar, R.id.tv_instrument_into_blood_presure,
            R.id.iv_last_one, R.id.iv_next_one, R.id.tv_manually_into_blood_sugar, R.id.tv_manually_into_blood_presure, R.id.tv_manually_into_weight,
            R.id.tv_tab_bingli, R.id.tv_tab_riji, R.id.tv_tab_tijian, R.id.ll_bingli_all, R.id.ll_search_bingli, R.id.ll_apply_bingli, R.id.iv_head, R.id.tv_user_name,
            R.id.tv_blood_sugar_last_date, R.id.tv_blood_sugar_pre_date, R.id.tv_blood_presure_pre_date, R.id.tv_blood_presure_last_date, R.id.tv_weight_pre_date, R.id.tv_weight_last_date, R.id.iv_guide})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide:
                // Hides the guide and stores false, so showGuide keeps it hidden from then on.
                ivGuide.setVisibility(View.GONE);
                SPUtils.put(mHomeActivity, "isFirstShowHealthGuide", false);//引导页只显示一次
                break;
            case R.id.tv_blood_sugar_pre_date:
                // Opens the picker at the date stored in the tag. The tag is set only in the
                // initDatePicker methods, so the picker opens at that date whatever the TextView
                // currently shows.
                customDatePicker1.show(tvBloodSugarPreDate.getTag().toString());
                break;
            case R.id.tv_blood_sugar_last_date:
                customDatePicker.show(tvBloodSugarLastDate.getTag().toString());
                break;
            case R.id.tv_blood_presure_last_date:
                customDatePicker2.show(tvBloodPresureLastDate.getTag().toString());
                break;
            case R.id.tv_blood_presure_pre_date:
                customDatePicker3.show(tvBloodPresurePreDate.getTag().toString());
                break;
            case R.id.tv_weight_pre_date:
                customDatePicker5.show(tvWeightPreDate.getTag().toString());
                break;
            case R.id.tv_weight_last_date:
                customDatePicker4.show(tvWeightLastDate.getTag().toString());
                break;
            case R.id.ll_bingli_all:
                //跳转到住院页
                toHealthFile("", "dossier");
                break;
            case R.id.ll_apply_bingli:
                startActivity(new Intent(mHomeActivity, BingLiGuideActivity.class));
                break;
            case R.id.tv_manually_into_blood_sugar:
                toAddBSActivity();
                break;
            case R.id.tv_manually_into_blood_presure:
                toAddBPActivity();
                break;
            case R.id.tv_manually_into_weight:
                toAddWeightActivity();
                break;
            case R.id.ll_tijian_all:
                //跳到体检页
                toHealthFile("", "physical");
                break;
            case R.id.ll_tijian_thisyear:
                //跳到体检页
                toHealthFile("true", "physical");
                break;
            case R.id.ll_add_medcial_records_bingli:
                toAddBindliActivity();
                break;
            case R.id.ll_add_medcial_records_tijian:
                toAddTijianActivity();
                break;
            case R.id.tv_instrument_into_blood_sugar:
                toConnectBSInstrumentActivity("xuetangyi");
                break;
            case R.id.ll_search:
                toHealthSearch();
                break;
            // At slot 0 only the arrow icons are refreshed. Otherwise the current dot is cleared,
            // the slot moves back by one, and the new dot, label and chart are shown; e.g.
            // stepping from 1 to 0 greys out the left arrow.
            case R.id.iv_last_one:
                if (mCurrentPosition == 0) {
                    ivNextOne.setImageResource(R.drawable.right_check);
                    ivLastOne.setImageResource(R.drawable.left_uncheck);
                    return;
                }
                ivNextOne.setImageResource(R.drawable.right_check);
                ivLastOne.setImageResource(R.drawable.left_check);
                llDot.getChildAt(mCurrentPosition).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mCurrentPosition--;
                if (mCurrentPosition == 0) {
                    ivNextOne.setImageResource(R.drawable.right_check);
                    ivLastOne.setImageResource(R.drawable.left_uncheck);
                }
                llDot.getChildAt(mCurrentPosition).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                tvTimeNode.setText(mTimesListData.get(mCurrentPosition).name);
                // Shows the empty view for a slot with no readings. Otherwise it reloads
                // index.html, whose onPageFinished reads the new mCurrentPosition and draws that
                // slot.
                if (mChartListData.get(mCurrentPosition).size() == 0) {
                    wvBloodSugar.setVisibility(View.GONE);
                    rlSugarEmpty.setVisibility(View.VISIBLE);
                } else {
                    wvBloodSugar.setVisibility(View.VISIBLE);
                    rlSugarEmpty.setVisibility(View.GONE);
                    wvBloodSugar.loadUrl("file:///android_asset/index.html");
                }
                break;
            // Mirror of the left arrow: 7 is the last slot index, and reaching it greys out the
            // right arrow.
            case R.id.iv_next_one:
                if (mCurrentPosition == 7) {
                    ivNextOne.setImageResource(R.drawable.right_uncheck);
                    ivLastOne.setImageResource(R.drawable.left_check);
                    return;
                }
                ivLastOne.setImageResource(R.drawable.left_check);
                ivNextOne.setImageResource(R.drawable.right_check);
                llDot.getChildAt(mCurrentPosition).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                mCurrentPosition++;
                if (mCurrentPosition == 7) {
                    ivNextOne.setImageResource(R.drawable.right_uncheck);
                    ivLastOne.setImageResource(R.drawable.left_check);
                }
                llDot.getChildAt(mCurrentPosition).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
                tvTimeNode.setText(mTimesListData.get(mCurrentPosition).name);
                if (mChartListData.get(mCurrentPosition).size() == 0) {
                    wvBloodSugar.setVisibility(View.GONE);
                    rlSugarEmpty.setVisibility(View.VISIBLE);
                } else {
                    wvBloodSugar.setVisibility(View.VISIBLE);
                    rlSugarEmpty.setVisibility(View.GONE);
                    wvBloodSugar.loadUrl("file:///android_asset/index.html");
                }
                break;

            case R.id.ll_search_bingli:
                toCardList();
                break;
            case R.id.tv_instrument_into_blood_presure:
                // Uses the same connect screen as the blood sugar button; only the type extra
                // differs.
                toConnectBSInstrumentActivity("xueya");
                break;
            case R.id.tv_tab_bingli:
                changeTab(0);
                break;
            case R.id.tv_tab_riji:
                changeTab(1);
                break;
            case R.id.tv_tab_tijian:
                changeTab(2);
                break;
            case R.id.ll_bingli_thisyear:
                toHealthFile("true", "dossier");
                break;
            case R.id.tv_blood_sugar_detail:
                toSugarDetail();
                break;
            case R.id.tv_blood_presure_detail:
                toPresureDetail();
                break;
            case R.id.tv_weight_detail:
                toWeightDetail();
                break;
            // Tapping the avatar or the name requests the family member list; the result arrives
            // in getFamlilyList, which opens the picker popup.
            case R.id.iv_head:
            case R.id.tv_user_name:
                requestFamilyList();
                break;
            default:
                break;
        }
    }

    private void toCardList() {
        Intent intent = new Intent(mHomeActivity, CardListActivity.class);
        intent.putExtra("flag", "home");
        startActivity(intent);
    }

    /**
     * Stores the tab index, repaints the tabs and reloads that tab's data; for the two list tabs
     * this starts again from page 1 with an empty list.
     */
    public void changeTab(int type) {
        currentIndex = type;
        setTab(type);
        refreshAllData();
    }

    /**
     * The three detail screens get the selected person and the end date shown in their chart,
     * converted by DateUtil.fTime1 as it is for the chart requests.
     */
    private void toWeightDetail() {
        Intent intent7 = new Intent(mHomeActivity, WeightHomeActivity.class);
        intent7.putExtra("userId", userId);
        intent7.putExtra("name", userName);
        intent7.putExtra("measurDate", DateUtil.fTime1(tvWeightLastDate.getText().toString()));
        mHomeActivity.startActivity(intent7);
    }

    private void toPresureDetail() {
        Intent intent6 = new Intent(mHomeActivity, BPHomeActivity.class);
        intent6.putExtra("userId", userId);
        intent6.putExtra("name", userName);
        intent6.putExtra("measurDate", DateUtil.fTime1(tvBloodPresureLastDate.getText().toString()));
        mHomeActivity.startActivity(intent6);
    }

    private void toSugarDetail() {
        Intent intent5 = new Intent(mHomeActivity, BloodSugarHomeActivity.class);
        intent5.putExtra("userId", userId);
        intent5.putExtra("name", userName);
        intent5.putExtra("measurDate", DateUtil.fTime1(tvBloodSugarLastDate.getText().toString()));
        mHomeActivity.startActivity(intent5);
    }

    /**
     * Opens the record file screen; the caller picks the this-year filter and the record kind.
     */
    private void toHealthFile(String thisYear, String dossierOrPhysical) {
        Intent intent3 = new Intent(mHomeActivity, HealthFileActivity.class);
        intent3.putExtra("thisYear", thisYear);
        intent3.putExtra("dossierOrPhysical", dossierOrPhysical);
        mHomeActivity.startActivity(intent3);
    }

    private void toAddWeightActivity() {
        Intent intent2 = new Intent(mHomeActivity, AddWeightActivity.class);
        intent2.putExtra("userId", userId);
        intent2.putExtra("name", userName);
        startActivity(intent2);
    }

    /**
     * Logs an analytics event before opening the manual entry screen; the "new" extra is sent only
     * to the blood pressure screen.
     */
    private void toAddBPActivity() {
        MobclickAgent.onEvent(mHomeActivity, "shoudongshuru");//统计手动输入血压的次数

        Intent intent1 = new Intent(mHomeActivity, AddBPAndHRActivity.class);
        intent1.putExtra("userId", userId);
        intent1.putExtra("new", true);
        intent1.putExtra("name", userName);
        startActivity(intent1);
    }

    private void toAddBSActivity() {
        MobclickAgent.onEvent(mHomeActivity, "sxuetangshoudong");//数血糖的手动录入次数

        Intent intent = new Intent(mHomeActivity, AddBloodSugarActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("name", userName);
        startActivity(intent);
    }

    /**
     * Shared by the blood sugar and blood pressure instrument buttons; only the type extra and the
     * user id are passed, not the name.
     */
    private void toConnectBSInstrumentActivity(String instrument) {
        Intent intent = new Intent(mHomeActivity, ConnectBloodSugarInstrumentActivity.class);
        intent.putExtra("type", instrument);
        intent.putExtra("userId", userId);
        mHomeActivity.startActivity(intent);
    }

    private void toHealthSearch() {
        Intent intent3 = new Intent(mHomeActivity, HealthSearchActivity.class);
        intent3.putExtra("userId", userId);
        startActivity(intent3);
    }

    /**
     * Starts the whole load chain: the logged-in account's id is sent, and the result in
     * getSelectedUserData sets userId and loads the current tab. It is called at start, on resume,
     * when the fragment is shown again, on refresh, on retry and after a family member is saved.
     */
    private void requestSelectedUserData() {
        swipeRefreshWidget.setRefreshing(true);
        RequestContext requestContext = new RequestContext(QEQUEST_SELECTED_USER);
        requestContext.setUserId(mHomeActivity.mUser.getId());
        getPresenter().request(requestContext);
    }

    /**
     * The id for this request comes from getCurrUserICare(), not from mUser as in the
     * selected-user request.
     */
    private void requestShowGuide() {
        RequestContext requestContext = new RequestContext(QEQUEST_SHOW_GUIDE);
        requestContext.setUserId(mHomeActivity.getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * userId and userName must be stored before refreshAllData, because every data request reads
     * them. Gender code "1" and "2" choose the two gendered avatar drawables, and any other code
     * uses the neutral one, for both placeholder and error image.
     */
    public void getSelectedUserData(SelectedUserBean selectedUserBean) {
        tvUserName.setText(selectedUserBean.getUserName());
        userName = selectedUserBean.getUserName();
        userId = selectedUserBean.getUserId();
        userAvatarUrl = selectedUserBean.getUserAvatarUrl();
        if ("1".equals(selectedUserBean.getGenderCode())) {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, ivHead);
        } else if ("2".equals(selectedUserBean.getGenderCode())) {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, ivHead);
        } else {
            GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, ivHead);
        }
        // The apply entry is hidden here; only picking a family member with isCsmUser set shows
        // it.
        llApplyBingLi.setVisibility(View.GONE);
        refreshAllData();

    }

    /***
     * 请求成员列表
     */
    protected void requestFamilyList() {
        RequestContext requestContext = new RequestContext(QEQUEST_FAMILYLIST_DATA);
        requestContext.setUserId(mHomeActivity.mUser.getId());
        getPresenter().request(requestContext);
    }

    /**
     * 病历数据
     */
    protected void requestBingLiData() {
        // Marks a page as in flight before the request is sent; getBingLiData clears the flag.
        // pageNum must already hold the page wanted.
        isLoading = true;
        RequestContext requestContext = new RequestContext(QEQUEST_BINGLI_DATA);
        requestContext.setUserId(userId);
        requestContext.setPageNo(pageNum);
        requestContext.setPageSize(PAGESIZE);
        getPresenter().request(requestContext);
    }

    /**
     * 体检数据
     */
    protected void requestTiJianData() {
        isLoading = true;
        RequestContext requestContext = new RequestContext(QEQUEST_TIJIAN_DATA);
        requestContext.setUserId(userId);
        requestContext.setPageNo(pageNum);
        requestContext.setPageSize(PAGESIZE);
        getPresenter().request(requestContext);
    }

    /**
     * 获取最新数据的日期
     */
    protected void requestLatestDate() {
        RequestContext requestContext = new RequestContext(QEQUEST_LATEST_DATE);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /***
     * 请求日记数据
     */
    protected void requestBloodSugarData() {
        // Both displayed dates are converted with DateUtil.fTime1 and compared as strings; if the
        // start is greater, a toast is shown and no request is sent. Blood sugar and weight put
        // the range in a value map, while blood pressure uses the start and end date setters.
        String fTime1 = DateUtil.fTime1(tvBloodSugarPreDate.getText().toString());
        String fTime2 = DateUtil.fTime1(tvBloodSugarLastDate.getText().toString());
        if (fTime1.compareTo(fTime2) > 0) {
            ToastUtil.showMessage("起始日期不能大于终止日期,请重新选择");
            return;
        }
        RequestContext requestContext = new RequestContext(QEQUEST_BLOOD_SUGAR);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("userId", userId);
        stringObjectHashMap.put("startTime", fTime1);
        stringObjectHashMap.put("endTime", fTime2);
        requestContext.setValueMap(stringObjectHashMap);
        getPresenter().request(requestContext);
    }

    protected void requestWeightData() {
        String fTime1 = DateUtil.fTime1(tvWeightPreDate.getText().toString());
        String fTime2 = DateUtil.fTime1(tvWeightLastDate.getText().toString());
        if (fTime1.compareTo(fTime2) > 0) {
            ToastUtil.showMessage("起始日期不能大于终止日期,请重新选择");
            return;
        }
        RequestContext requestContext = new RequestContext(QEQUEST_WEIGHT);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("userId", userId);
        stringObjectHashMap.put("startTime", fTime1);
        stringObjectHashMap.put("endTime", fTime2);
        requestContext.setValueMap(stringObjectHashMap);
        getPresenter().request(requestContext);
    }

    protected void requestBloodPresureData() {
        String fTime1 = DateUtil.fTime1(tvBloodPresurePreDate.getText().toString());
        String fTime2 = DateUtil.fTime1(tvBloodPresureLastDate.getText().toString());
        if (fTime1.compareTo(fTime2) > 0) {
            ToastUtil.showMessage("起始日期不能大于终止日期,请重新选择");
            return;
        }
        RequestContext requestContext = new RequestContext(QEQUEST_BLOOD_PRESURE);
        requestContext.setUserId(userId);
        requestContext.setStartDate(fTime1);
        requestContext.setEndDate(fTime2);
        getPresenter().request(requestContext);
    }

    /**
     * Only the string "true" shows the extra search entry and allows the guide. The guide shows
     * while the stored flag is still at its default of true, and tapping the guide stores false.
     */
    public void showGuide(ShowGuideBean showGuideBean) {
        if ("true".equals(showGuideBean.getIsShowGuide())) {
            llSearchBingli.setVisibility(View.VISIBLE);
            boolean firstSgowHealthGuide = (Boolean) SPUtils.get(mHomeActivity, "isFirstShowHealthGuide", true);
            if (firstSgowHealthGuide) {
                ivGuide.setVisibility(View.VISIBLE);
            } else {
                ivGuide.setVisibility(View.GONE);
            }
        } else {
            llSearchBingli.setVisibility(View.GONE);
        }
    }

    /**
     * Each chart's end date becomes the latest measurement date of its kind, and its start date is
     * derived from that same date by DateUtil.getAfterMonth with an offset of -1. The text must be
     * set before the three requests, because they read the ranges back from these TextViews.
     */
    public void getLatestDate(LatestDiaryDateBean latestDiaryDateBean) {
        tvBloodSugarLastDate.setText(DateUtil.fTime2(latestDiaryDateBean.getLatestBloodSugarMeasureDate()));
        tvBloodPresureLastDate.setText(DateUtil.fTime2(latestDiaryDateBean.getLatestBloodPressureMeasureDate()));
        tvWeightLastDate.setText(DateUtil.fTime2(latestDiaryDateBean.getLatestWeightMeasureDate()));
        DateUtil.getAfterMonth(tvBloodSugarPreDate, DateUtil.fTime2(latestDiaryDateBean.getLatestBloodSugarMeasureDate()), -1);
        DateUtil.getAfterMonth(tvBloodPresurePreDate, DateUtil.fTime2(latestDiaryDateBean.getLatestBloodPressureMeasureDate()), -1);
        DateUtil.getAfterMonth(tvWeightPreDate, DateUtil.fTime2(latestDiaryDateBean.getLatestWeightMeasureDate()), -1);
        requestBloodSugarData();
        requestBloodPresureData();
        requestWeightData();
    }

    /**
     * Stops the refresh animation, replaces the weight points and installs a fresh client that
     * reads them. The page is then loaded only when there is at least one point; otherwise the
     * empty view is shown.
     */
    public void getWeight(List<HealthWeightBean> healthWeightBeanList) {
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        weightList.clear();
        weightList.addAll(healthWeightBeanList);
        setWeightWvClient();
        if (!ToolsUtils.isEmptyList(weightList)) {
            wvWeight.setVisibility(View.VISIBLE);
            rlWeightEmpty.setVisibility(View.GONE);
            wvWeight.loadUrl("file:///android_asset/index.html");
        } else {
            wvWeight.setVisibility(View.GONE);
            rlWeightEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws two series, weight and BMI, sharing one time axis, with the band string
     * '[[0,10000],[18.5,23.9]]' passed as it stands.
     */
    private void setWeightWvClient() {
        wvWeight.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (weightList.size() == 0) {
                    return;
                }
                // Labels are built as for blood sugar: measurDate plus the second space-separated
                // part of createTime, with the trailing comma removed after the loop.
                String timeCell = "[";
                for (int i = 0; i < weightList.size(); i++) {
                    timeCell = timeCell + "\"" + weightList.get(i).measurDate + " " + weightList.get(i).createTime.split(" ")[1] + "\",";
                }
                timeCell = timeCell.substring(0, timeCell.length() - 1) + "]";

                String bloodWeightDataCell = "[";
                for (int i = 0; i < weightList.size(); i++) {
                    bloodWeightDataCell = bloodWeightDataCell + "\"" + weightList.get(i).weight + "\",";
                }
                bloodWeightDataCell = bloodWeightDataCell.substring(0, bloodWeightDataCell.length() - 1) + "]";
                String bmiCell = "[";
                for (int i = 0; i < weightList.size(); i++) {
                    bmiCell = bmiCell + "\"" + weightList.get(i).BMI + "\",";
                }
                bmiCell = bmiCell.substring(0, bmiCell.length() - 1) + "]";
                // Combines both series into one nested array, e.g. weights 60 and 61 with BMI 20.1
                // and 20.4 give [["60","61"],["20.1","20.4"]].
                String bloodSugarCell = "[" + bloodWeightDataCell + "," + bmiCell + "]";
                String computeString = "javascript:setChartData('体重','kg','[\"体重\",\"BMI\"]','" + timeCell + "','" + bloodSugarCell + "','[[0,10000],[18.5,23.9]]',0)";
                wvWeight.loadUrl(computeString);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Same flow as getWeight, for blood pressure: clear and refill the points, install the client,
     * then load the page or show the empty view.
     */
    public void getBloodPresureData(List<HealthBloodPresureBean> healthBloodPresureBeanList) {
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        listDataA.clear();
        listDataA.addAll(healthBloodPresureBeanList);
        setBloodPresureWvClient();
        if (!ToolsUtils.isEmptyList(listDataA)) {
            wvBloodPresure.setVisibility(View.VISIBLE);
            rlPresureEmpty.setVisibility(View.GONE);
            wvBloodPresure.loadUrl("file:///android_asset/index.html");
        } else {
            wvBloodPresure.setVisibility(View.GONE);
            rlPresureEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds five parallel lists for setHomeECharts: high pressure, low pressure, heart rate, date
     * plus time, and the combined date-time. A comma follows every item except the last, so no
     * trimming is needed; e.g. highs 120 and 130 give "120","130", which the call wraps as
     * ["120","130"].
     */
    private void setBloodPresureWvClient() {
        wvBloodPresure.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listDataA.size() == 0) {
                    return;
                }
                StringBuffer ghpbuff = new StringBuffer();
                for (int i = 0; i < listDataA.size(); i++) {
                    if (i == listDataA.size() - 1) {

                        ghpbuff.append("\"");
                        ghpbuff.append(listDataA.get(i).getHighPressure());
                        ghpbuff.append("\"");
                    } else {

                        ghpbuff.append("\"");
                        ghpbuff.append(listDataA.get(i).getHighPressure());
                        ghpbuff.append("\"");
                        ghpbuff.append(",");
                    }
                }
                StringBuffer houhpbuff = new StringBuffer();
                for (int i = 0; i < listDataA.size(); i++) {
                    if (i == listDataA.size() - 1) {

                        houhpbuff.append("\"");
                        houhpbuff.append(listDataA.get(i).getLowPressure());
                        houhpbuff.append("\"");
                    } else {

                        houhpbuff.append("\"");
                        houhpbuff.append(listDataA.get(i).getLowPressure());
                        houhpbuff.append("\"");
                        houhpbuff.append(",");
                    }
                }
                StringBuffer heartbuff = new StringBuffer();
                for (int i = 0; i < listDataA.size(); i++) {
                    if (i == listDataA.size() - 1) {

                        heartbuff.append("\"");
                        heartbuff.append(listDataA.get(i).getHeartRate());
                        heartbuff.append("\"");
                    } else {

                        heartbuff.append("\"");
                        heartbuff.append(listDataA.get(i).getHeartRate());
                        heartbuff.append("\"");
                        heartbuff.append(",");
                    }
                }
                StringBuffer timebuff = new StringBuffer();
                for (int i = 0; i < listDataA.size(); i++) {
                    if (i == listDataA.size() - 1) {

                        timebuff.append("\"");
                        // The axis label joins measurDate and measurTime with a space; the last
                        // list below uses getMeasurDateTime as it is.
                        timebuff.append(listDataA.get(i).getMeasurDate() + " " + listDataA.get(i).getMeasurTime());
                        timebuff.append("\"");
                    } else {

                        timebuff.append("\"");
                        timebuff.append(listDataA.get(i).getMeasurDate() + " " + listDataA.get(i).getMeasurTime());
                        timebuff.append("\"");
                        timebuff.append(",");
                    }
                }
                StringBuffer datebuff = new StringBuffer();
                for (int i = 0; i < listDataA.size(); i++) {
                    if (i == listDataA.size() - 1) {

                        datebuff.append("\"");
                        datebuff.append(listDataA.get(i).getMeasurDateTime());
                        datebuff.append("\"");
                    } else {

                        datebuff.append("\"");
                        datebuff.append(listDataA.get(i).getMeasurDateTime());
                        datebuff.append("\"");
                        datebuff.append(",");
                    }
                }

                String computeString = "javascript:setHomeECharts('[" + ghpbuff + "]','[" + houhpbuff + "]','[" + heartbuff + "]','[" + timebuff + "]','[" + datebuff + "]')";
                wvBloodPresure.loadUrl(computeString);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Regroups the results by time slot, then shows the slot at mCurrentPosition, so a refresh
     * keeps the slot the user was viewing.
     */
    public void getBloodSugarData(List<HealthBloodSugarBean> healthBloodSugarBeanList) {
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        convertData(healthBloodSugarBeanList);
        if (mChartListData.get(mCurrentPosition).size() == 0) {//当前时间点没有数据时，展示空数据页面
            wvBloodSugar.setVisibility(View.GONE);
            rlSugarEmpty.setVisibility(View.VISIBLE);
        } else {
            wvBloodSugar.setVisibility(View.VISIBLE);
            rlSugarEmpty.setVisibility(View.GONE);
            wvBloodSugar.loadUrl("file:///android_asset/index.html");
        }

    }

    /**
     * Each bean holds one day's readings, one field per slot key. Every non-empty slot value
     * becomes one point with that day's measurDate and that slot's createTime; e.g. a bean with
     * only BB "5.6" and AL "7.2" adds one point to list 1 and one to list 4. The lists are added
     * in the mTimesListData key order so the indexes match.
     */
    private void convertData(List<HealthBloodSugarBean> healthBloodSugarBeanList) {
        // A new outer list replaces the old one; nothing from earlier results is kept.
        mChartListData = new ArrayList<>();
        List<BSChartData> bnList = new ArrayList<>();
        List<BSChartData> bbList = new ArrayList<>();
        List<BSChartData> abList = new ArrayList<>();
        List<BSChartData> blList = new ArrayList<>();
        List<BSChartData> alList = new ArrayList<>();
        List<BSChartData> bdList = new ArrayList<>();
        List<BSChartData> adList = new ArrayList<>();
        List<BSChartData> bsList = new ArrayList<>();

        for (HealthBloodSugarBean healthBloodsugarBean : healthBloodSugarBeanList) {
            if (!TextUtils.isEmpty(healthBloodsugarBean.BN)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.BNcreateTime, healthBloodsugarBean.BN);
                bnList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.BB)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.BBcreateTime, healthBloodsugarBean.BB);
                bbList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.AB)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.ABcreateTime, healthBloodsugarBean.AB);
                abList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.BL)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.BLcreateTime, healthBloodsugarBean.BL);
                blList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.AL)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.ALcreateTime, healthBloodsugarBean.AL);
                alList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.BD)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.BDcreateTime, healthBloodsugarBean.BD);
                bdList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.AD)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.ADcreateTime, healthBloodsugarBean.AD);
                adList.add(bsChartData);
            }
            if (!TextUtils.isEmpty(healthBloodsugarBean.BS)) {
                BSChartData bsChartData = new BSChartData(healthBloodsugarBean.measurDate, healthBloodsugarBean.BScreateTime, healthBloodsugarBean.BS);
                bsList.add(bsChartData);
            }
        }
        mChartListData.add(bnList);
        mChartListData.add(bbList);
        mChartListData.add(abList);
        mChartListData.add(blList);
        mChartListData.add(alList);
        mChartListData.add(bdList);
        mChartListData.add(adList);
        mChartListData.add(bsList);
    }

    public void getTiJianData(HealthTiJianBean tiJianBean) {
        // Page count is ceil(total / 20), e.g. "41" gives 41.0 / 20 = 2.05 and so 3 pages. The
        // total must parse as an integer, and the 20 must stay equal to PAGESIZE for the count to
        // match the pages requested.
        tijianTotal = (int) Math.ceil((Integer.valueOf(tiJianBean.getTotalNumOfPhysicals()) * 1.0) / ((double) 20));
        isLoading = false;
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        tvTotalVisitTimeTijian.setText(tiJianBean.getTotalNumOfPhysicals());
        tvThisYearVisitTimeTijian.setText(tiJianBean.getTotalNumOfPhysicalsThisYear());
        // A non-empty page is appended to the rows loaded so far. An empty page shows the empty
        // view only on page 1; on later pages the rows already loaded stay visible.
        if (!ToolsUtils.isEmptyList(tiJianBean.getPhysicals())) {
            rvTijian.setVisibility(View.VISIBLE);
            rlTiJianEmpty.setVisibility(View.GONE);
            physicalsBeanList.addAll(tiJianBean.getPhysicals());
            mHealthTiJianAdapter.notifyDataSetChanged();
        } else {
            if (pageNum == 1) {
                rvTijian.setVisibility(View.GONE);
                rlTiJianEmpty.setVisibility(View.VISIBLE);
            } else {
                rvTijian.setVisibility(View.VISIBLE);
                rlTiJianEmpty.setVisibility(View.GONE);
            }
        }
    }

    public void getBingLiData(HealthBindLiBean bindLiBean) {
        // Same paging arithmetic and handling as getTiJianData, for the dossier list.
        bingliTotal = (int) Math.ceil((Integer.valueOf(bindLiBean.getTotalNumOfDossiers()) * 1.0) / ((double) 20));
        isLoading = false;
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        tvTotalVisitTimeBingli.setText(bindLiBean.getTotalNumOfDossiers());
        tvThisYearVisitTimeBingli.setText(bindLiBean.getTotalNumOfDossiersThisYear());
        if (!ToolsUtils.isEmptyList(bindLiBean.getDossiers())) {
            rvBingli.setVisibility(View.VISIBLE);
            rlBingLiEmpty.setVisibility(View.GONE);
            dossiersBeanList.addAll(bindLiBean.getDossiers());
            mHealthBingLiAdapter.notifyDataSetChanged();
        } else {
            if (pageNum == 1) {
                rvBingli.setVisibility(View.GONE);
                rlBingLiEmpty.setVisibility(View.VISIBLE);
            } else {
                rvBingli.setVisibility(View.VISIBLE);
                rlBingLiEmpty.setVisibility(View.GONE);
            }
        }
    }

    public void getFamlilyList(List<FamilyMember> familyMemberList) {
        showFamilyListDialog(familyMemberList);
    }

    /**
     * Picking the person already shown only closes the popup. Otherwise the new person's fields
     * and avatar are set, the static doctorId and teamId on HomeFragment are cleared, the apply
     * entry follows isCsmUser, and the choice is saved for the account. The current tab then
     * reloads right away with the new userId.
     */
    private void showFamilyListDialog(List<FamilyMember> familyMemberList) {
        SeclectedMemberPop.seclectedMember(mHomeActivity, familyMemberList).setOnItemClickListener((parent, view, position, id) -> {
            if (SeclectedMemberPop.mPopWindow != null) {
                SeclectedMemberPop.mPopWindow.dismiss();
            }
            FamilyMember familyMemberListBean = familyMemberList.get(position);
            if (familyMemberListBean.id.equals(userId)) {
                return;
            }
            userName = familyMemberListBean.name;
            userId = familyMemberListBean.id;
            userAvatarUrl = familyMemberListBean.userAvatarUrl;
            if ("1".equals(familyMemberListBean.gender_code)) {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, ivHead);
            } else if ("2".equals(familyMemberListBean.gender_code)) {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, ivHead);
            } else {
                GlideImageLoader.loadHeader(mHomeActivity, userAvatarUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, ivHead);
            }
            HomeFragment.doctorId = "";
            HomeFragment.teamId = "";
            llApplyBingLi.setVisibility(familyMemberListBean.isCsmUser ? View.VISIBLE : View.GONE);
            saveSelectedUser(mHomeActivity.mUser.getId(), familyMemberListBean);

            refreshAllData();


        });
    }

    /**
     * The save call runs on a new thread and its result is handled on the UI thread. The anonymous
     * Runnable's field carries the result between them. Status 200 reloads the selected user,
     * which reloads the tab again; any other status shows the returned message.
     */
    private void saveSelectedUser(String id, FamilyMember familyMemberListBean) {
        new Thread(new Runnable() {
            ModifyTelBaseBeanMy bb = null;

            @Override
            public void run() {
                bb = UserService.getInstance().saveSelectedUser(id, familyMemberListBean.id, familyMemberListBean.userAvatarUrl, familyMemberListBean.name, familyMemberListBean.isCsmUser);
                mHomeActivity.runOnUiThread(() -> {
                    if (bb.status == 200) {
                        requestSelectedUserData();
                    } else {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Reloads from the selected user each time the fragment goes from hidden to shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestSelectedUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestSelectedUserData();
    }

    /**
     * The host must be a HomeActivity, or the cast throws ClassCastException. Nearly every method
     * uses mHomeActivity, and it is set here before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mHomeActivity = (HomeActivity) context;
    }

    /**
     * Stops the refresh animation and shows the error view; its retry shows the loading overlay
     * and restarts the chain from the selected-user request.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        rlTitle.setVisibility(View.VISIBLE);
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        getTipsHelper().showError(true, e.message, v -> {
            getTipsHelper().showLoading(true);
            requestSelectedUserData();
        });
    }

    /**
     * With no network, only a toast is shown and the refresh animation stops. Otherwise the
     * selected user and the guide flag are requested again.
     */
    @Override
    public void onRefreshing() {
        if (!NetUtil.isNetWork(mHomeActivity)) {
            swipeRefreshWidget.setRefreshing(false);
            ToastUtil.showMessage("请检查网络");
            return;
        }
        requestSelectedUserData();
        requestShowGuide();
    }

    /**
     * Hides the loading overlay, then loads the current tab. The list tabs restart at page 1, and
     * the diary first fetches the latest measurement dates so each chart range ends at its newest
     * reading.
     */
    private void refreshAllData() {
        getTipsHelper().hideLoading();
        switch (currentIndex) {
            case 0:
                refreshBingliData();
                break;
            case 1:
                requestLatestDate();
                break;
            case 2:
                refreshTiJianData();
                break;
        }
    }

    private void refreshTiJianData() {
        pageNum = 1;
        physicalsBeanList.clear();
        requestTiJianData();
    }

    private void refreshBingliData() {
        pageNum = 1;
        dossiersBeanList.clear();
        requestBingLiData();
    }

    /**
     * pageNum is increased before the check, e.g. with 3 pages and pageNum 3 it becomes 4 and
     * nothing is requested. The counter stays at 4, so further calls also return until a refresh
     * resets it. The diary tab has no paging.
     */
    @Override
    public void onLoadMore() {
        switch (currentIndex) {
            case 0:
                ++pageNum;
                if (pageNum > bingliTotal) {
                    return;
                }
                requestBingLiData();
                break;
            case 1:
                break;
            case 2:
                ++pageNum;
                if (pageNum > tijianTotal) {
                    return;
                }
                requestTiJianData();
                break;
        }
    }

    /**
     * Logs an analytics event, then opens the add screen with flag1 set to "1";
     * toAddTijianActivity does the same for physical records.
     */
    private void toAddBindliActivity() {
        MobclickAgent.onEvent(mHomeActivity, "tianjiabingli");//统计"添加病历记录"按钮的点击

        Intent intent = new Intent(mHomeActivity, AddBingLiActivity.class);
        intent.putExtra("flag1", "1");
        mHomeActivity.startActivity(intent);
    }

    private void toAddTijianActivity() {
        MobclickAgent.onEvent(mHomeActivity, "tijiantianjia");//添加体检的次数

        Intent intent = new Intent(mHomeActivity, AddTiJianActivity.class);
        intent.putExtra("flag1", "1");
        mHomeActivity.startActivity(intent);
    }

    /**
     * position indexes the same list the dossier adapter shows; the call returns early when that
     * list is empty.
     */
    @Override
    public void onItemClick(int position) {
        if (ToolsUtils.isEmptyList(dossiersBeanList)) {
            return;
        }
        goToBingLiDetail(dossiersBeanList.get(position));
    }

    /**
     * Opens the detail only when the record has a non-empty dossier id.
     */
    public void goToBingLiDetail(HealthBindLiBean.DossiersBean dossiersBean) {
        if (!TextUtils.isEmpty(dossiersBean.getHealthDossierId())) {
            Intent intent = new Intent(mHomeActivity, BingLiDetailActivity.class);
            intent.putExtra("dossierId", dossiersBean.getHealthDossierId());
            mHomeActivity.startActivity(intent);
        }
    }

    /**
     * The physical id is sent under the same "dossierId" extra key that the dossier detail uses.
     */
    private void goToTiJianDetail(HealthTiJianBean.PhysicalsBean physicalsBean) {
        if (!TextUtils.isEmpty(physicalsBean.getHealthPhysicalId())) {
            Intent i = new Intent(mHomeActivity, TiJianDetailActivity.class);
            i.putExtra("dossierId", physicalsBean.getHealthPhysicalId());
            mHomeActivity.startActivity(i);
        }
    }

    @Override
    public void onTiJianItemClick(int position) {
        if (ToolsUtils.isEmptyList(physicalsBeanList)) {
            return;
        }
        goToTiJianDetail(physicalsBeanList.get(position));
    }

    /**
     * Ends the picker range at the current minute, so later dates cannot be chosen, and stores
     * today's date part in the tag. The callback keeps the date part of the chosen time, formats
     * it with DateUtil.fTime2 into the end-date text and re-requests the blood sugar chart.
     */
    private void initDatePicker(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestBloodSugarData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);
    }

    /**
     * Same set-up as initDatePicker, for the blood sugar start date; its callback also re-requests
     * the blood sugar chart.
     */
    private void initDatePicker1(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker1 = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestBloodSugarData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker1.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker1.setIsLoop(true);
    }

    /**
     * Same set-up, for the blood pressure end date; the callback re-requests the blood pressure
     * chart, as does initDatePicker3 for the start date.
     */
    private void initDatePicker2(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker2 = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestBloodPresureData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker2.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker2.setIsLoop(true);
    }

    private void initDatePicker3(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker3 = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestBloodPresureData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker3.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker3.setIsLoop(true);
    }

    /**
     * Same set-up, for the weight end date; the callback re-requests the weight chart, as does
     * initDatePicker5 for the start date.
     */
    private void initDatePicker4(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker4 = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestWeightData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker4.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker4.setIsLoop(true);
    }

    private void initDatePicker5(TextView tvBPMsg) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        tvBPMsg.setTag(now.split(" ")[0]);
        customDatePicker5 = new CustomDatePicker(mHomeActivity, (time) -> {
            tvBPMsg.setText(DateUtil.fTime2(time.split(" ")[0]));
            requestWeightData();
        }, "1900-01-01 00:00", now);
        // 不显示时和分
        customDatePicker5.showSpecificTime(false);
        // 允许循环滚动
        customDatePicker5.setIsLoop(true);
    }

    /**
     * Inflates one dot per time slot and marks dot 0, matching the starting mCurrentPosition of 0.
     * It does not clear llDot first and is called only from initTimesData.
     */
    public void setOvalLayout() {
        for (int i = 0; i < mTimesListData.size(); i++) {
            View point = LayoutInflater.from(mHomeActivity).inflate(R.layout.health_sugar_dot, null);
            llDot.addView(point);
        }
        llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
    }
}
