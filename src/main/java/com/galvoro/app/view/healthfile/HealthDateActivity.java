/*
 * Fetches health readings for a plan and draws them as a chart in a WebView. onCreate reads the
 * plan, user, type flag and date from the intent into a HealthData request. LoadDataTask fetches
 * the readings into mListData and, only when some come back, loads a local index.html. When that
 * page finishes, onPageFinished builds array strings from mListData for the type flag, calls the
 * page's setChartData function through a javascript: URL, and shows the last reading above the
 * chart. The page therefore loads only after mListData is filled.
 */
package com.galvoro.app.view.healthfile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.service.dossier.DossierService;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.HealthData;
import com.galvoro.app.entity.HealthData4Json;

import java.util.ArrayList;
import java.util.List;

public class HealthDateActivity extends LoginIcareFilterActivity {
    private WebView mWebView;
    private String typeFlag;
    private String userId;
    private String planId;
    private String planExecDate;
    private TextView tv_last_record;
    private HealthData healthData;
    private List<HealthData4Json.DataEntity> mListData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_date);
        // The title falls back to a fixed default when the intent gives none or an empty one.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("健康监测数据");
        } else {
            setTitle(title);
        }
        planId = getIntent().getStringExtra("planId");
        userId = getIntent().getStringExtra("userId");
        typeFlag = getIntent().getStringExtra("typeFlag");
        planExecDate = getIntent().getStringExtra("planExecDate");
        initView();
        initData();
    }

    private void initData() {
        mListData = new ArrayList<>();
        healthData = new HealthData();
        healthData.planId = planId;
        healthData.userId = userId;
        healthData.flag = typeFlag;
        healthData.planExecDate = planExecDate;
        new LoadDataTask().execute();
    }

    private void initView() {
        tv_last_record = (TextView) findViewById(R.id.tv_last_record);
        mWebView = (WebView) findViewById(R.id.web_view);
        initWebView();
    }

    private void initWebView() {
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // JavaScript must stay on, because chart data is passed in by calling setChartData through
        // javascript: URLs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // File access lets the WebView load index.html from the app's assets.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Besides the toast, this return protects the array building below. On an empty
                // list, the trailing-comma trim would remove each opening "[" and leave just "]".
                if (mListData.size() == 0) {
                    showToast("暂无数据");
                    return;
                }
                // Flag "9" charts weight and height as two series, "8" charts steps, and "7"
                // charts high and low pressure. Any other flag draws nothing.
                if ("9".equals(typeFlag)) {
                    if (mListData.size() > 0) {
                        tv_last_record.setVisibility(View.VISIBLE);
                        // Shows the last element's values, e.g. weight 60 and height 170 give
                        // "60kg/170cm".
                        tv_last_record.setText(mListData.get(mListData.size() - 1).weight + "kg/" + mListData.get(mListData.size() - 1).height + "cm");
                    }
                    String time = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        String s = "00:00";
                        if (!TextUtils.isEmpty(mListData.get(i).create_time)) {
                            // Keeps the part after the first space of create_time as the time of
                            // day, e.g. "D 08:30" gives "08:30". Records without create_time use
                            // "00:00".
                            s = mListData.get(i).create_time.split(" ")[1];
                        }
                        time = time + "\"" + mListData.get(i).measur_date + " " + s + "\",";
                    }
                    // Drops the trailing comma and closes the array, so two records give ["D1
                    // 08:30","D2 00:00"].
                    time = time.substring(0, time.length() - 1) + "]";

                    String weightValue = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        weightValue = weightValue + "\"" + mListData.get(i).weight + "\",";
                    }
                    weightValue = weightValue.substring(0, weightValue.length() - 1) + "]";

                    String heightValue = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        heightValue = heightValue + "\"" + mListData.get(i).height + "\",";
                    }
                    heightValue = heightValue.substring(0, heightValue.length() - 1) + "]";
                    // xValue nests one array per series, e.g. weights 60, 61 and heights 170, 170
                    // give [["60","61"],["170","170"]]. Every value is a quoted string.
                    String xValue = "[" + weightValue + "," + heightValue + "]";
                    // Each argument is wrapped in single quotes, so the page receives the arrays
                    // as strings. The range pairs are passed exactly as written.
                    String finalJs = "javascript:setChartData('体重/身高','kg/cm','[\"体重\",\"身高\"]','" + time +
                            "','" + xValue + "','[[0,10000],[18.5,23.9]]',0)";
                    mWebView.loadUrl(finalJs);
                } else if ("8".equals(typeFlag)) {
                    if (mListData.size() > 0) {
                        tv_last_record.setVisibility(View.VISIBLE);
                        tv_last_record.setText(mListData.get(mListData.size() - 1).step + "步");
                    }
                    String time = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        String s = "00:00";
                        if (!TextUtils.isEmpty(mListData.get(i).create_time)) {
                            s = mListData.get(i).create_time.split(" ")[1];
                        }

                        time = time + "\"" + mListData.get(i).measur_date + " " + s + "\",";
                    }
                    time = time.substring(0, time.length() - 1) + "]";

                    String weightValue = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        weightValue = weightValue + "\"" + mListData.get(i).step + "\",";
                    }
                    weightValue = weightValue.substring(0, weightValue.length() - 1) + "]";

                    // Steps form a single series, so xValue wraps just one array, e.g. 3000 and
                    // 4500 give [["3000","4500"]].
                    String xValue = "[" + weightValue + "]";
                    String finalJs = "javascript:setChartData('运动','步','[\"时间\"]','" + time +
                            "','" + xValue + "','[[0,100000]]',0)";
                    mWebView.loadUrl(finalJs);
                } else if ("7".equals(typeFlag)) {
                    if (mListData.size() > 0) {
                        tv_last_record.setVisibility(View.VISIBLE);
                        tv_last_record.setText(mListData.get(mListData.size() - 1).high_pressure + "/"
                                + mListData.get(mListData.size() - 1).low_pressure);
                    }
                    String time = "[";

                    for (int i = 0; i < mListData.size(); i++) {
                        // Pressure times come from measur_hour with ":00" appended, not from
                        // create_time, e.g. hour 9 gives "D 9:00".
                        time = time + "\"" + mListData.get(i).measur_date + " " + mListData.get(i).measur_hour +
                                ":00\",";
                    }
                    time = time.substring(0, time.length() - 1) + "]";

                    String highPressureValue = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        highPressureValue = highPressureValue + "\"" + mListData.get(i).high_pressure + "\",";
                    }
                    highPressureValue = highPressureValue.substring(0, highPressureValue.length() - 1) + "]";

                    String lowPressureValue = "[";
                    for (int i = 0; i < mListData.size(); i++) {
                        lowPressureValue = lowPressureValue + "\"" + mListData.get(i).low_pressure + "\",";
                    }
                    lowPressureValue = lowPressureValue.substring(0, lowPressureValue.length() - 1) + "]";
                    String xValue = "[" + highPressureValue + "," + lowPressureValue + "]";
                    String finalJs = "javascript:setChartData('高压/低压','mmHg','[\"高压\",\"低压\"]','" + time +
                            "','" + xValue + "','[[60,80],[90,120]]',0)";
                    mWebView.loadUrl(finalJs);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link the page tries to open,
                // so it stays on the chart.
                return true;
            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private HealthData4Json hd;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Any exception leaves hd null, which onPostExecute treats the same as an empty
                // result.
                hd = DossierService.getInstance().getHealthData(healthData);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismisses the progress dialog whether or not data arrived.
            DialogUtil.dismissProgress();
            if (hd != null && hd.data != null && hd.data.size() > 0) {
                // Data is added before the page loads, because onPageFinished reads mListData to
                // build the chart.
                mListData.addAll(hd.data);
                mWebView.loadUrl("file:///android_asset/index.html");
            } else {
                showToast("暂无数据");
            }
        }
    }
}
