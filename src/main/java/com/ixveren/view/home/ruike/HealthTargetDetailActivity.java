/*
 * Shows one health indicator in detail, chosen by the integer "type" extra: either as a chart
 * drawn by a local HTML page inside a web view, or as a time-ordered list in a RecyclerView.
 * initView reads the type and calls setDetail, which hides the shared panels, shows the ones for
 * that type, prepares the web view or the list, and sends the presenter a RequestContext carrying
 * a request code and the current user id. Results come back through the public get... methods.
 * Chart rows are turned into JavaScript array literals and handed to the page after it loads,
 * while list rows become maps of time, value and color. Network failures end in onNetworkError.
 */
package com.ixveren.view.home.ruike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.entity.BSChartData;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.HealthBloodPresureBean;
import com.ixveren.bean.HealthTargetBloodFatBean;
import com.ixveren.bean.HealthTargetBloodLucoseBean;
import com.ixveren.bean.HealthTargetBloodPressureBean;
import com.ixveren.bean.HealthTargetBmiBean;
import com.ixveren.bean.HealthTargetNumberBean;
import com.ixveren.bean.HealthTargetTreeBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.RecyclerViewNoBugLinearLayoutManager;
import com.ixveren.widgets.CustomScrollView;
import com.ixveren.widgets.IWebView;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresPresenter(HealthTargetDetailPresenter.class)
public class HealthTargetDetailActivity extends BaseToolbarActivity<HealthTargetDetailPresenter> {
    /**
     * Hidden in initView for every type.
     */
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.iv_photo_chart)
    ImageView ivPhotoChart;
    /**
     * Title for the chart types 0 to 4; the list types 5 to 8 set tvTitleTree instead.
     */
    @BindView(R.id.tv_title_chart)
    TextView tvTitleChart;
    @BindView(R.id.rl_bmi)
    RelativeLayout rlBmi;
    @BindView(R.id.iv_photo_tree)
    ImageView ivPhotoTree;
    @BindView(R.id.tv_title_tree)
    TextView tvTitleTree;
    @BindView(R.id.rcy_time_tree)
    RecyclerView rcyTimeTree;
    @BindView(R.id.rl_pressure)
    RelativeLayout rlPressure;
    @BindView(R.id.rl_salt)
    RelativeLayout rlSalt;
    @BindView(R.id.rl_blood_glucose)
    RelativeLayout rlBloodGlucose;
    @BindView(R.id.rl_blood_fat)
    RelativeLayout rlBloodFat;
    @BindView(R.id.ll_tree)
    LinearLayout llTree;
    /**
     * Chart area that initTreeRcy hides, so the list types show no chart.
     */
    @BindView(R.id.rl_web_chart)
    RelativeLayout rlWebChart;
    @BindView(R.id.rl_health_target)
    RelativeLayout rlHealthTarget;
    /**
     * Made visible with a unit string only for types 1, 2 and 3; the other cases leave it as it
     * was.
     */
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rl_smoke)
    RelativeLayout rlSmoke;
    @BindView(R.id.rl_sport)
    RelativeLayout rlSport;
    @BindView(R.id.rl_temperature)
    RelativeLayout rlTemperature;
    @BindView(R.id.rl_note)
    RelativeLayout rlNote;
    @BindView(R.id.iv_web_chat)
    ImageView ivWebChat;
    /**
     * Hosts the chart page for types 0 to 4. initWebView configures it, and each set...Client
     * method loads the page and passes the data into it.
     */
    @BindView(R.id.chat_view)
    IWebView chatWebView;
    /**
     * Outer scroller; the touch callback set in initWebView toggles whether it may intercept
     * gestures that start on the web view.
     */
    @BindView(R.id.customNestedScrollView)
    CustomScrollView customNestedScrollView;
    /**
     * tvHigh and tvLow get series labels only for types 1 and 3.
     */
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;

    private List<List<BSChartData>> mChartListData = new ArrayList<>();
    private int mCurrentPosition = 0;
    /**
     * Copied from the intent in initView and read by setDetail and getTreeData; 0 to 6 match the
     * request constants below, while 7 and 8 are used as literals.
     */
    private int type;
    private List<HealthBloodPresureBean> listDataA = new ArrayList<>();
    /**
     * Created only by initTreeRcy, so it stays null for the chart types.
     */
    private HealthTreeAdapter healthTargetAdapter;
    /**
     * Rows for the list types; each map holds "time", "value" and usually "color". initTreeRcy
     * passes it to the adapter, and getTreeData appends to it.
     */
    private List<HashMap<String, Object>> listTree = new ArrayList<>();
    /**
     * These values serve both as type values matched in setDetail and as the code given to
     * RequestContext. Types 7 and 8 have no constant: type 7 sends REQUEST_YANSHERU and type 8
     * sends REQUEST_TIWEN.
     */
    public static final int REQUEST_JIANKANGZHISHU = 0;
    public static final int REQUEST_XUEYA = 1;
    public static final int REQUEST_XUETANG = 2;
    public static final int REQUEST_XUEZHI = 3;
    public static final int REQUEST_BMI = 4;
    public static final int REQUEST_YANSHERU = 5;
    public static final int REQUEST_TIWEN = 6;
    /**
     * Set in initView before setDetail runs, because every request method copies it into its
     * RequestContext.
     */
    private String userId;

    @Override
    protected int getLayout() {
        return R.layout.activity_health_target_detail;
    }

    /**
     * Stores serviceType under the "type" extra, the same key initView reads. A value outside 0 to
     * 8 opens a screen with the shared panels hidden, no title set and no request sent.
     */
    public static void toHealthTargetDetailActivity(Activity activity, int serviceType) {
        Intent intent = new Intent(activity, HealthTargetDetailActivity.class);
        intent.putExtra("type", serviceType);
        activity.startActivity(intent);
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which selects the REQUEST_JIANKANGZHISHU case.
        type = getIntent().getIntExtra("type", 0);
        lineTop.setVisibility(View.GONE);
        // Read before setDetail, which sends the first request with this id.
        userId = getCurrUserICare().getId();
        setDetail();
    }

    /**
     * Resets the shared panels to GONE first, so each case only has to switch on its own.
     * rlTemperature and rlNote are not in this reset and keep whatever visibility they had.
     */
    private void setDetail() {
        chatWebView.setVisibility(View.GONE);
        rlHealthTarget.setVisibility(View.GONE);
        rlPressure.setVisibility(View.GONE);
        rlBloodGlucose.setVisibility(View.GONE);
        rlBloodFat.setVisibility(View.GONE);
        rlBmi.setVisibility(View.GONE);
        rlSmoke.setVisibility(View.GONE);
        rlSport.setVisibility(View.GONE);
        rlSalt.setVisibility(View.GONE);
        llTree.setVisibility(View.GONE);
        // Cases 0 to 4 take the chart path: initWebView, then a request whose rows go to a
        // set...Client method. Cases 5 to 8 take the list path: initTreeRcy, then a request whose
        // rows go to getTreeData. The list cases set tvTitleTree and ivPhotoTree instead of the
        // chart title and icon.
        switch (type) {
            case REQUEST_JIANKANGZHISHU:
                getTvTitle().setText("健康指数");
                tvTitleChart.setText("健康指数");
                ivPhotoChart.setImageResource(R.drawable.icon_ruike_jiankangzhishu);
                rlHealthTarget.setVisibility(View.VISIBLE);
                chatWebView.setVisibility(View.VISIBLE);
                // The web view is configured before the request is sent, so its settings are in
                // place before any result loads the page.
                initWebView();
                requestHealthTarget();
                break;
            case REQUEST_XUEYA:
                getTvTitle().setText("血压");
                tvTitleChart.setText("血压");
                ivPhotoChart.setImageResource(R.drawable.icon_ruike_xueya);
                rlPressure.setVisibility(View.VISIBLE);
                chatWebView.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                // Blood pressure hides the note panel, and tvHigh and tvLow receive the labels of
                // its two series.
                rlNote.setVisibility(View.GONE);
                tvHigh.setText("高压");
                tvLow.setText("低压");
                tvUnit.setText("单位：mmHg");
                initWebView();
                requestBloodPressure();
                break;
            case REQUEST_XUETANG:
                getTvTitle().setText("血糖");
                tvTitleChart.setText("血糖");
                ivPhotoChart.setImageResource(R.drawable.icon_ruike_xuetang);
                rlBloodGlucose.setVisibility(View.VISIBLE);
                chatWebView.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                tvUnit.setText("单位：mmol/L");
                initWebView();
                requestBloodLucose();
                break;
            case REQUEST_XUEZHI:
                getTvTitle().setText("血脂");
                tvTitleChart.setText("血脂");
                ivPhotoChart.setImageResource(R.drawable.icon_ruike_xuezhi);
                rlBloodFat.setVisibility(View.VISIBLE);
                chatWebView.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.VISIBLE);
                rlNote.setVisibility(View.GONE);
                tvHigh.setText("总胆固醇");
                tvLow.setText("甘油三酯");
                tvUnit.setText("单位：mmol/L");
                initWebView();
                requestBloodFat();
                break;
            case REQUEST_BMI:
                getTvTitle().setText("BMI");
                tvTitleChart.setText("BMI");
                ivPhotoChart.setImageResource(R.drawable.icon_ruike_bmi);
                rlBmi.setVisibility(View.VISIBLE);
                chatWebView.setVisibility(View.VISIBLE);
                initWebView();
                requestBMI();
                break;
            case REQUEST_YANSHERU:
                getTvTitle().setText("盐摄入");
                tvTitleTree.setText("盐摄入");
                ivPhotoTree.setImageResource(R.drawable.icon_ruike_yansheru);
                rlSalt.setVisibility(View.VISIBLE);
                llTree.setVisibility(View.VISIBLE);
                initTreeRcy();
                // Case 5 sends request code REQUEST_YANSHERU.
                requestSaltntake();
                break;
            case REQUEST_TIWEN:
                getTvTitle().setText("抽烟");
                tvTitleTree.setText("抽烟");
                ivPhotoTree.setImageResource(R.drawable.icon_ruike_chouyan);
                rlSmoke.setVisibility(View.VISIBLE);
                llTree.setVisibility(View.VISIBLE);
                initTreeRcy();
                // Case 6 shares requestSaltntake, so it also sends REQUEST_YANSHERU; getTreeData
                // still reads the smoking status field for this type.
                requestSaltntake();
                break;
            case 7:
                getTvTitle().setText("运动");
                tvTitleTree.setText("运动");
                ivPhotoTree.setImageResource(R.drawable.icon_ruike_yundong);
                rlSport.setVisibility(View.VISIBLE);
                llTree.setVisibility(View.VISIBLE);
                initTreeRcy();
                // Case 7 also sends REQUEST_YANSHERU; getTreeData reads the sporting status field
                // for it.
                requestSaltntake();
                break;
            case 8:
                getTvTitle().setText("体温");
                tvTitleTree.setText("体温");
                ivPhotoTree.setImageResource(R.drawable.icon_ruike_tiwen);
                rlTemperature.setVisibility(View.VISIBLE);
                llTree.setVisibility(View.VISIBLE);
                initTreeRcy();
                // Case 8 sends REQUEST_TIWEN, and getTreeData parses the temperature field of its
                // rows.
                requestTemperatrue();
                break;
        }
    }

    /**
     * Sets options and the touch callback on the shared web view; it loads nothing itself, since
     * each set...Client method loads the page when data arrives.
     */
    private void initWebView() {
        chatWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        chatWebView.getSettings().setJavaScriptEnabled(true);
        chatWebView.getSettings().setSupportZoom(false);
        chatWebView.getSettings().setDomStorageEnabled(true);
        chatWebView.getSettings().setUseWideViewPort(true);
        chatWebView.getSettings().setLoadWithOverviewMode(true);
        chatWebView.getSettings().setAllowFileAccess(true);
        chatWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_NO_CACHE, every loadUrl of the asset page reads it again instead of reusing a
        // cached copy.
        chatWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

//        隐藏缩放控件
        chatWebView.getSettings().setBuiltInZoomControls(false);
        // A single-column layout at a 100 percent initial scale, with zoom support off, keeps the
        // page at a fixed size inside the scroll view.
        chatWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        chatWebView.setInitialScale(100);

        // With a single pointer the outer scroll view may intercept, so vertical swipes over the
        // chart still scroll the screen. With several pointers it is told not to intercept, so the
        // multi-touch gesture stays with the web view.
        chatWebView.setITouch(new IWebView.ITouch() {
            @Override
            public void onTouchPointerSingle() {
                customNestedScrollView.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onTouchPointerMult() {
                customNestedScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    /**
     * Loads the asset page and, once it has finished, calls its setHomeECharts function with six
     * array literals. Here only the third argument (index values) and the fourth (report dates)
     * carry data; the first, second and fifth are empty and the sixth is a one-item label. For
     * rows with index 80 and 85 on d1 and d2 the call is
     * setHomeECharts('[]','[]','["80","85"]','["d1","d2"]','[]','["健康指数"]').
     */
    private void setHealthTargetClient(List<HealthTargetNumberBean> list) {
        chatWebView.loadUrl("file:///android_asset/ruike.html");
        // Each set...Client call installs a new client, and the list captured by that client is
        // what its onPageFinished sends.
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An empty list makes no script call, so the page gets no data.
                if (list.size() != 0) {
                    //节点数组
                    StringBuffer numberTime = new StringBuffer();
                    // Each value is quoted and followed by a comma except the last, giving an
                    // array body such as "80","85".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getIndex_activeHealth());
                            numberTime.append("\"");
                        } else {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getIndex_activeHealth());
                            numberTime.append("\"");
                            numberTime.append(",");
                        }
                    }

                    // higstr and lowstr stay empty for this single-series chart, which produces
                    // the '[]' arguments in the call.
                    StringBuffer higstr = new StringBuffer();
                    StringBuffer lowstr = new StringBuffer();
                    StringBuffer timestr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            timestr.append("\"");
                            // longToData returns its argument unchanged, so the bean's date string
                            // appears in the chart as it is.
                            timestr.append(longToData(list.get(i).getReport_date()));
                            timestr.append("\"");
                        } else {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getReport_date()));
                            timestr.append("\"");
                            timestr.append(",");
                        }
                    }

                    StringBuffer myselfdata = new StringBuffer();
                    myselfdata.append("\"");
                    myselfdata.append("健康指数");
                    myselfdata.append("\"");
                    // Each array is wrapped in a single-quoted JavaScript string argument, so the
                    // page receives strings rather than arrays.
                    String url2 = "javascript:setHomeECharts('["
                            + higstr + "]','[" + higstr + "]','["
                            + numberTime + "]','[" + timestr + "]','["
                            + lowstr + "]','["
                            + myselfdata + "]')";
                    // This script call is issued only from onPageFinished, after the asset page
                    // has loaded.
                    chatWebView.loadUrl(url2);
                }
            }

            // Returning true stops navigations started inside the page from loading in this web
            // view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Same flow as setHealthTargetClient, with glycemia values in the third argument, measurement
     * dates in the fourth and a single series label.
     */
    private void setBloodGlucoseClient(List<HealthTargetBloodLucoseBean> list) {
        chatWebView.loadUrl("file:///android_asset/ruike.html");
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (list.size() != 0) {
                    //节点数组
                    StringBuffer numberTime = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getGlycemia());
                            numberTime.append("\"");
                        } else {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getGlycemia());
                            numberTime.append("\"");
                            numberTime.append(",");
                        }
                    }

                    StringBuffer higstr = new StringBuffer();
                    StringBuffer lowstr = new StringBuffer();
                    StringBuffer timestr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                        } else {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                            timestr.append(",");
                        }
                    }

                    StringBuffer myselfdata = new StringBuffer();
                    myselfdata.append("\"");
                    myselfdata.append("血糖");
                    myselfdata.append("\"");
                    String url2 = "javascript:setHomeECharts('["
                            + higstr + "]','[" + higstr + "]','["
                            + numberTime + "]','[" + timestr + "]','["
                            + lowstr + "]','["
                            + myselfdata + "]')";
                    chatWebView.loadUrl(url2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Two series: high-pressure values go in the third argument and low-pressure values in the
     * second, while the first and fifth stay empty. The label argument names the low series first.
     * Readings 120/80 and 130/85 on d1 and d2 give
     * setHomeECharts('[]','["80","85"]','["120","130"]','["d1","d2"]','[]','["低压","高压"]').
     */
    private void setBloodPressureClient(List<HealthTargetBloodPressureBean> list) {
        chatWebView.loadUrl("file:///android_asset/ruike.html");
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (list.size() != 0) {
                    //节点数组
                    StringBuffer numberTime = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getHigh_pressure());
                            numberTime.append("\"");
                        } else {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getHigh_pressure());
                            numberTime.append("\"");
                            numberTime.append(",");
                        }
                    }

                    // higstr is filled from getLow_pressure here.
                    StringBuffer higstr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            higstr.append("\"");
                            higstr.append(list.get(i).getLow_pressure());
                            higstr.append("\"");
                        } else {
                            higstr.append("\"");
                            higstr.append(list.get(i).getLow_pressure());
                            higstr.append("\"");
                            higstr.append(",");
                        }
                    }
                    StringBuffer lowstr = new StringBuffer();
                    StringBuffer timestr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                        } else {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                            timestr.append(",");
                        }
                    }

                    StringBuffer myselfdata = new StringBuffer();
                    myselfdata.append("\"");
                    myselfdata.append("低压");
                    myselfdata.append("\"");
                    myselfdata.append(",");
                    myselfdata.append("\"");
                    myselfdata.append("高压");
                    myselfdata.append("\"");
                    // lowstr stays empty, so the first and fifth arguments are '[]'.
                    String url2 = "javascript:setHomeECharts('["
                            + lowstr + "]','[" + higstr + "]','["
                            + numberTime + "]','[" + timestr + "]','["
                            + lowstr + "]','["
                            + myselfdata + "]')";
                    chatWebView.loadUrl(url2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Same two-series layout as blood pressure: getChol values in the third argument, getTrig
     * values in the second, check times in the fourth, and a two-item label that names the getTrig
     * series first.
     */
    private void setBloodFatClient(List<HealthTargetBloodFatBean> list) {
        chatWebView.loadUrl("file:///android_asset/ruike.html");
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (list.size() != 0) {
                    //节点数组
                    StringBuffer numberTime = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getChol());
                            numberTime.append("\"");
                        } else {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getChol());
                            numberTime.append("\"");
                            numberTime.append(",");
                        }
                    }

                    StringBuffer higstr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            higstr.append("\"");
                            higstr.append(list.get(i).getTrig());
                            higstr.append("\"");
                        } else {
                            higstr.append("\"");
                            higstr.append(list.get(i).getTrig());
                            higstr.append("\"");
                            higstr.append(",");
                        }
                    }
                    StringBuffer lowstr = new StringBuffer();
                    StringBuffer timestr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getCheck_time()));
                            timestr.append("\"");
                        } else {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getCheck_time()));
                            timestr.append("\"");
                            timestr.append(",");
                        }
                    }

                    StringBuffer myselfdata = new StringBuffer();
                    myselfdata.append("\"");
                    myselfdata.append("甘油三酯");
                    myselfdata.append("\"");
                    myselfdata.append(",");
                    myselfdata.append("\"");
                    myselfdata.append("总胆固醇");
                    myselfdata.append("\"");
                    String url2 = "javascript:setHomeECharts('["
                            + lowstr + "]','[" + higstr + "]','["
                            + numberTime + "]','[" + timestr + "]','["
                            + lowstr + "]','["
                            + myselfdata + "]')";
                    chatWebView.loadUrl(url2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Single series like the health index: getBmi values third, measurement dates fourth, and the
     * label "BMI" last.
     */
    private void setBMIClient(List<HealthTargetBmiBean> list) {
        chatWebView.loadUrl("file:///android_asset/ruike.html");
        chatWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (list.size() != 0) {
                    //节点数组
                    StringBuffer numberTime = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getBmi());
                            numberTime.append("\"");
                        } else {
                            numberTime.append("\"");
                            numberTime.append(list.get(i).getBmi());
                            numberTime.append("\"");
                            numberTime.append(",");
                        }
                    }

                    StringBuffer higstr = new StringBuffer();
                    StringBuffer lowstr = new StringBuffer();
                    StringBuffer timestr = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                        } else {
                            timestr.append("\"");
                            timestr.append(longToData(list.get(i).getMeasur_date()));
                            timestr.append("\"");
                            timestr.append(",");
                        }
                    }

                    StringBuffer myselfdata = new StringBuffer();
                    myselfdata.append("\"");
                    myselfdata.append("BMI");
                    myselfdata.append("\"");
                    String url2 = "javascript:setHomeECharts('["
                            + higstr + "]','[" + higstr + "]','["
                            + numberTime + "]','[" + timestr + "]','["
                            + lowstr + "]','["
                            + myselfdata + "]')";
                    chatWebView.loadUrl(url2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }


    /**
     * Prepares the list path. It hides the chart area and its image, attaches a linear layout
     * manager and creates the adapter over listTree. getTreeData calls notifyDataSetChanged on
     * this adapter, so this method must have run first.
     */
    private void initTreeRcy() {
        llTree.setVisibility(View.VISIBLE);
        rlWebChart.setVisibility(View.GONE);
        ivWebChat.setVisibility(View.GONE);
        rcyTimeTree.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        healthTargetAdapter = new HealthTreeAdapter(this, R.layout.item_health_time_tree, listTree);
        rcyTimeTree.setAdapter(healthTargetAdapter);
    }

    /**
     * 获取健康指数数据
     */
    private void requestHealthTarget() {
        // Each request method builds a context from a request code and the user id and hands it to
        // the presenter. Only the code differs between the request methods.
        RequestContext requestContext = new RequestContext(REQUEST_JIANKANGZHISHU);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Public entry for health index rows. It only forwards them to setHealthTargetClient, which
     * loads the page again.
     */
    public void getHealthNumber(List<HealthTargetNumberBean> rows) {
        setHealthTargetClient(rows);
    }

    /**
     * 获取血压数据
     */
    private void requestBloodPressure() {
        RequestContext requestContext = new RequestContext(REQUEST_XUEYA);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Forwards blood pressure rows to setBloodPressureClient, which reloads the chart page with
     * them.
     */
    public void getBloodPressure(List<HealthTargetBloodPressureBean> rows) {
        setBloodPressureClient(rows);
    }

    /**
     * 获取血糖数据
     */
    private void requestBloodLucose() {
        RequestContext requestContext = new RequestContext(REQUEST_XUETANG);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Forwards glycemia rows to setBloodGlucoseClient.
     */
    public void getBloodlucose(List<HealthTargetBloodLucoseBean> rows) {
        setBloodGlucoseClient(rows);
    }

    /**
     * 获取血脂数据
     */
    private void requestBloodFat() {
        RequestContext requestContext = new RequestContext(REQUEST_XUEZHI);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Forwards blood fat rows to setBloodFatClient.
     */
    public void getBloodFat(List<HealthTargetBloodFatBean> rows) {
        setBloodFatClient(rows);
    }

    /**
     * 获取BMI的数据
     */
    private void requestBMI() {
        RequestContext requestContext = new RequestContext(REQUEST_BMI);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Forwards BMI rows to setBMIClient.
     */
    public void getBMI(List<HealthTargetBmiBean> rows) {
        setBMIClient(rows);
    }

    /**
     * Used by cases 5, 6 and 7 alike, so all three send REQUEST_YANSHERU.
     */
    private void requestSaltntake() {
        RequestContext requestContext = new RequestContext(REQUEST_YANSHERU);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }


    /**
     * Used by case 8; the code it sends, REQUEST_TIWEN, has the same value as type 6.
     */
    private void requestTemperatrue() {
        RequestContext requestContext = new RequestContext(REQUEST_TIWEN);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Turns each row into a map of its check time plus a value and color chosen by type, appends
     * it to listTree, and refreshes the adapter once at the end. Rows are added to what is already
     * there, since nothing is cleared first. A type outside 5 to 8 yields maps holding only
     * "time".
     */
    public void getTreeData(List<HealthTargetTreeBean> rows) {
        for (int i = 0; i < rows.size(); i++) {
            HealthTargetTreeBean healthTargetTreeBean = rows.get(i);
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("time", healthTargetTreeBean.getCheck_time());
            // Types 5, 6 and 7 share one rule on a status string: "0" gives the red label, "1" and
            // "2" give their own green labels, and anything else gives the green fallback label.
            // Null also gets the fallback, because "0".equals(null) is false.
            if (type == REQUEST_YANSHERU) {
                if ("0".equals(healthTargetTreeBean.getSalt_normal())) {
                    map2.put("value", "差");
                    map2.put("color", "red");
                } else if ("1".equals(healthTargetTreeBean.getSalt_normal())) {
                    map2.put("value", "理想");
                    map2.put("color", "green");
                } else if ("2".equals(healthTargetTreeBean.getSalt_normal())) {
                    map2.put("value", "一般");
                    map2.put("color", "green");
                } else {
                    map2.put("value", "无");
                    map2.put("color", "green");
                }
            } else if (type == REQUEST_TIWEN) {
                if ("0".equals(healthTargetTreeBean.getSmoking_normal())) {
                    map2.put("value", "差");
                    map2.put("color", "red");
                } else if ("1".equals(healthTargetTreeBean.getSmoking_normal())) {
                    map2.put("value", "理想");
                    map2.put("color", "green");
                } else if ("2".equals(healthTargetTreeBean.getSmoking_normal())) {
                    map2.put("value", "一般");
                    map2.put("color", "green");
                } else {
                    map2.put("value", "无");
                    map2.put("color", "green");
                }
            } else if (type == 7) {
                if ("0".equals(healthTargetTreeBean.getSporting_normal())) {
                    map2.put("value", "差");
                    map2.put("color", "red");
                } else if ("1".equals(healthTargetTreeBean.getSporting_normal())) {
                    map2.put("value", "理想");
                    map2.put("color", "green");
                } else if ("2".equals(healthTargetTreeBean.getSporting_normal())) {
                    map2.put("value", "一般");
                    map2.put("color", "green");
                } else {
                    map2.put("value", "无");
                    map2.put("color", "green");
                }
            } else if (type == 8) {
                // An empty or missing temperature shows 无 in green. Throws on a non-numeric
                // temperature. A NaN value matches none of the
                // branches below, so its row gets no "color" entry.
                String temperatureText = healthTargetTreeBean.getTemperature();
                if (temperatureText == null || temperatureText.trim().isEmpty()) {
                    map2.put("value", "无");
                    map2.put("color", "green");
                    // The continue skips the shared add at the bottom, so this row is added only
                    // once.
                    listTree.add(map2);
                    continue;
                }
                // Float.parseFloat ignores surrounding whitespace, so " 36.8 " parses to 36.8.
                float temperature = Float.parseFloat(temperatureText);
                // The parsed Float is stored as the value, whereas the status types store a label
                // string.
                map2.put("value", temperature);
                // The float is compared with double constants. "36.8" gives green. "37.4" parses
                // to a float slightly above the double 37.4, so it falls in the red range, as do
                // "38.5" and "39.5". Only readings below 37.4 are green.
                if (temperature < 37.4) {
                    map2.put("color", "green");
                } else if ((temperature >= 37.4) && (temperature < 38.0)) {
                    map2.put("color", "red");
                } else if ((temperature >= 38.0) && (temperature <= 39.0)) {
                    map2.put("color", "red");
                } else if (temperature > 39.0) {
                    map2.put("color", "red");
                }
            }
            listTree.add(map2);
        }

        // One refresh after all rows are appended; healthTargetAdapter is null unless initTreeRcy
        // has run.
        healthTargetAdapter.notifyDataSetChanged();
    }


    /**
     * Closes the progress dialog and shows the error's message text as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(responeThrowable.message);
    }

    /**
     * Returns its argument unchanged, so chart dates reach the page in the form the beans hold
     * them.
     */
    private String longToData(String milliseconds) {
        return milliseconds;
    }
}
