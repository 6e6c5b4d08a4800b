/*
 * Shows basal body temperature charts for a selected month and for the month before it, each in
 * its own WebView that loads a local HTML chart page. Both months are held as label text of the
 * form "yyyy年MM月". The arrows and the picker change the selected label, and a text watcher then
 * derives the previous-month label and calls initTime. initTime turns both labels into start and
 * end timestamps in seconds and starts LoadDataTask, which fetches the selected month and then
 * chains LoadPreData for the previous one. Each result goes to initUi, and if no token is stored
 * the user is sent to TemperatureActivity first.
 */
package com.galvoro.app.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DateDialogUtil;
import com.fenrivan.followup.view.WebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.HealthFileService;
import com.galvoro.app.view.healthfile.TemperatureData4Json;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 基础体温页面
 */
public class TemperatureShowActivity extends LoginActivity implements View.OnClickListener {
    public Button btn_refresh_temdata;
    public TextView tv_select_time;
    public TextView tv_pre_time;
    public ImageView iv_next_arrow;
    public ImageView iv_pre_arrow;
    public TextView tv_tvj_sm;
    public WebView now_WebView;
    public WebView tem_pre_webView;
    /**
     * Day-level labels such as "yyyy年03月01日", built by initTime from the two month labels; the
     * pre_ pair belongs to the previous month.
     */
    public String str_starttime, str_endtime, pre_str_starttime, pre_str_endtime;
    public String jsurl;
    public String mch_userid, mch_usertoken;
    /**
     * startTime and endTime, and the pre_ pair below, are in seconds, because dateFormatMillonSec
     * divides the parsed milliseconds by 1000.
     */
    public long startTime;
    public long endTime;
    public long pre_startTime;
    public long pre_endTime;
    /**
     * Written in LoadDataTask.doInBackground and read in its onPostExecute; pd plays the same role
     * for LoadPreData.
     */
    public TemperatureData4Json hf;
    public TemperatureData4Json pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temperature_show_activity);
        setTitle("基础体温");
        btn_refresh_temdata = (Button) findViewById(R.id.btn_refresh_temdata);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_tvj_sm = (TextView) findViewById(R.id.tv_tvj_sm);
        tv_tvj_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TemperatureShowActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://app.example/mhealthApi/apphtm/temperature/temperatureDesc.html");
                intent.putExtra("title", "基础体温说明");
                startActivity(intent);
            }
        });
        tv_pre_time = (TextView) findViewById(R.id.tv_pre_time);
        iv_pre_arrow = (ImageView) findViewById(R.id.iv_pre_arrow);
        iv_pre_arrow.setOnClickListener(this);
        iv_next_arrow = (ImageView) findViewById(R.id.iv_next_arrow);
        iv_next_arrow.setOnClickListener(this);
        // The "MM" pattern zero-pads the month, which is the same label shape that getPreMonth and
        // getNextMonth produce and parse around the 年 and 月 markers.
        SimpleDateFormat dateF = new SimpleDateFormat("yyyy年MM月");
        tv_select_time.setText(dateF.format(new Date()));
        // These setText calls happen before the watcher is attached, so they do not trigger a
        // load; the first load comes from onResume.
        tv_pre_time.setText(getPreMonth(tv_select_time.getText().toString()));
        tv_select_time.setOnClickListener(this);
        btn_refresh_temdata.setOnClickListener(this);
        now_WebView = (WebView) findViewById(R.id.tem_webView);
        tem_pre_webView = (WebView) findViewById(R.id.tem_pre_webView);
        initWebView(now_WebView);
        initWebView(tem_pre_webView);
        // Attached last so that only later label changes, from the arrows or the picker, recompute
        // the previous month and reload both charts.
        tv_select_time.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The previous label must be updated before initTime, because initTime reads both
            // labels to build both time ranges.
            tv_pre_time.setText(getPreMonth(tv_select_time.getText().toString()));
            initTime();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows a fixed notice and then still reloads both months through initTime.
            case R.id.btn_refresh_temdata:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage("没有可同步数据");
                alert.setTitle("温馨提示");
                alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDilag = alert.create();
                alertDilag.show();
                initTime();
                break;
            case R.id.tv_select_time:
                // Hands the label view to the year-month picker; any text it sets on the label
                // fires the watcher and reloads.
                DateDialogUtil.selectYearAndMonth(this, tv_select_time);
                break;
            case R.id.iv_pre_arrow:
                // Setting the text fires the watcher, so the previous-month label and both charts
                // follow automatically.
                tv_select_time.setText(getPreMonth(tv_select_time.getText().toString()));
                break;
            case R.id.iv_next_arrow:
                tv_select_time.setText(getNextMonth(tv_select_time.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化加载Tempwebview
     */
    public void initUi(WebView mWebView, TemperatureData4Json temperatureData) {
        // Replaces the WebView's client on every call, so the data captured here is pushed into
        // whichever page load finishes next.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating, so the chart page stays loaded
                // while links inside it are ignored.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // With no result, the page stays loaded but the chart function is never called.
                if (temperatureData == null) {
                    return;
                }
                //通过for循环获取日期
                String dataX = "[";
                // create_time is in seconds; each value becomes a quoted "yyyy-MM-dd HH:mm:ss"
                // string followed by a comma.
                for (int i = 0; i < temperatureData.data.size(); i++) {
                    dataX += "\"" + millonsecFormatDate(temperatureData.data.get(i).create_time) + "\",";
                }
                //因为最后多出一个‘，’号去掉
                dataX = dataX.substring(0, dataX.length() - 1) + "]";
                String tempY = "[";
                for (int i = 0; i < temperatureData.data.size(); i++) {
                    // Each temperature is rounded to one decimal, for example 36.56 becomes 36.6,
                    // and is sent as a quoted string.
                    tempY += "\"" + changeDouble(temperatureData.data.get(i).temperature) + "\",";
                }
                //因为最后多出一个‘，’号去掉
                tempY = tempY.substring(0, tempY.length() - 1) + "]";
                // Wraps the single series in an outer array, matching the one legend entry "体温".
                String dataY = "[" + tempY + "]";
                if (temperatureData.data.size() != 0) {
                    // The arrays are passed as single-quoted JavaScript string literals, so the
                    // formatted dates and numbers must not contain single quotes.
                    jsurl = "javascript:setTempChartData(" + "'" + "温度" + "'," + "'" + "℃" + "','[\"体温\"]','" + dataX + "','" + dataY + "','[[36,37]]'," + 36 + ")";
                } else {
                    jsurl = "javascript:setTempChartData(" + "'" + "温度" + "'," + "'" + "℃" + "','[\"体温\"]','[ ]','[[ ]]','" + "[[36,37]]" + "'," + 36 + ")";
                }
                // Runs the chart script inside the page that has just finished loading.
                mWebView.loadUrl(jsurl);
            }
        });
        // Loading the asset is what fires onPageFinished above, so every initUi call reloads the
        // chart page from scratch.
        mWebView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * 时间戳和日期的转化
     *
     * @param mils
     * @return
     */
    public String millonsecFormatDate(long mils) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds, and it is formatted in the device's default time zone.
        calendar.setTimeInMillis(mils * 1000);
        return sdf.format(calendar.getTime());
    }

    /**
     * 日期格式转时间戳
     *
     * @param date
     * @return
     */
    public long dateFormatMillonSec(String date, String oclock) {
        // Turns a "yyyy年MM月dd日" label plus a clock time into epoch seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        // For example, "yyyy年03月01日" with "00:00:00" becomes "yyyy-03-01 00:00:00".
        date = date.substring(0, date.indexOf("年")) + "-" + date.substring(date.indexOf("年") + 1, date.indexOf("月")) + "-" + date.substring(date.indexOf("月") + 1, date.indexOf("日")) + " " + oclock;
        long second = 0;
        try {
            second = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second / 1000;
    }

    /**
     * 判断每个月有多少天
     */
    public String getLastDay(String time) {
        // If the month is outside 1 to 12, the input comes back unchanged, without a day suffix.
        String lastday = time;
        int month = Integer.parseInt(time.substring(time.indexOf("年") + 1, time.indexOf("月")));
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            lastday = time + "31日";
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            lastday = time + "30日";
        } else if (month == 2) {
            int year = Integer.parseInt(time.substring(0, time.indexOf("年")));
            // Gregorian leap rule: year 2000 gives 29日 and year 1900 gives 28日.
            if (((year % 4) == 0 && ((year % 100) != 0)) || (year % 400) == 0) {
                lastday = time + "29日";
            } else {
                lastday = time + "28日";
            }
        }
        return lastday;
    }

    public String getPreMonth(String time) {
        int year = Integer.parseInt(time.substring(0, time.indexOf("年")));
        int month = Integer.parseInt(time.substring(time.indexOf("年") + 1, time.indexOf("月")));
        if (month > 1 && month <= 12) {
            month -= 1;
        } else if (month == 1 && year > 0) {
            month = 12;
            year -= 1;
        }
        // Months 1 to 9 are zero-padded, so "yyyy年10月" gives "yyyy年09月", matching the initial
        // label format.
        if (month > 0 && month < 10) {
            return year + "年0" + month + "月";
        } else {
            return year + "年" + month + "月";
        }
    }

    public String getNextMonth(String time) {
        int year = Integer.parseInt(time.substring(0, time.indexOf("年")));
        int month = Integer.parseInt(time.substring(time.indexOf("年") + 1, time.indexOf("月")));
        if (month >= 1 && month < 12) {
            month += 1;
        } else if (month == 12 && year < 9999) {
            month = 1;
            year += 1;
        }
        if (month > 0 && month < 10) {
            return year + "年0" + month + "月";
        } else {
            return year + "年" + month + "月";
        }
    }

    /**
     * 初始化WebView设置，使用软件渲染
     *
     * @param mWebView
     */
    public void initWebView(WebView mWebView) {
        // Must run before initUi, because the javascript: URL used there only works with
        // JavaScript enabled.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //启用js脚本
        mWebView.getSettings().setJavaScriptEnabled(true);
        //不进行页面缩放
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        //将图片调整到适合webview的大小
        mWebView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With caching disabled, every reload of the chart page fetches fresh content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the page, including the return from the authorization page.
        initTime();
    }

    /**
     * 授权页面返回后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked. 0 is Activity.RESULT_CANCELED, so leaving
        // TemperatureActivity without setting RESULT_OK also closes this page.
        switch (resultCode) {
            case 0:
                finish();//结束当前页面
                break;
            default:
                break;
        }
    }

    /**
     * 初始化 需要的数据
     */
    public void initTime() {
        // Only the token decides whether to authorize; the user id may still be null here.
        SharedPreferences sharedPreferences = getSharedPreferences("Temcookie", MODE_PRIVATE);
        mch_userid = sharedPreferences.getString("mch_userid", null);
        mch_usertoken = sharedPreferences.getString("mch_usertoken", null);
        if (mch_usertoken == null) {
            Intent cin = new Intent(this, TemperatureActivity.class);
            startActivityForResult(cin, 0);
            return;
        }
        // The range runs from day 01 at 00:00:00 to the month's last day at 23:59:59, as given by
        // getLastDay.
        str_starttime = tv_select_time.getText().toString() + "01日";
        pre_str_starttime = tv_pre_time.getText().toString() + "01日";
        startTime = dateFormatMillonSec(str_starttime, "00:00:00");
        pre_startTime = dateFormatMillonSec(pre_str_starttime, "00:00:00");
        str_endtime = getLastDay(tv_select_time.getText().toString());
        pre_str_endtime = getLastDay(tv_pre_time.getText().toString());
        endTime = dateFormatMillonSec(str_endtime, "23:59:59");
        pre_endTime = dateFormatMillonSec(pre_str_endtime, "23:59:59");
        // Each call starts a new fetch chain: the selected month first, then the previous month.
        new LoadDataTask().execute();
    }

    /**
     * 处理double保留小数点后一位
     *
     * @param data
     * @return
     */
    public double changeDouble(Double data) {
        // Locale.US keeps '.' as the decimal separator so parseDouble accepts the text in any
        // device locale. The trailing space in the pattern is trimmed by parseDouble.
        DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(data);
        double dd = Double.parseDouble(format);
        return dd;
    }

    /**
     * Fetches the selected month behind a progress indicator. Whether the previous-month fetch is
     * started depends on the outcome.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            SharedPreferences sharedPreferences = getSharedPreferences("Temcookie", MODE_PRIVATE);
            // Rereads the credentials, falling back to "0"; LoadPreData later reuses these same
            // values.
            mch_userid = sharedPreferences.getString("mch_userid", "0");
            mch_usertoken = sharedPreferences.getString("mch_usertoken", "0");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            hf = null;
            try {
                hf = HealthFileService.getInstance().getTemData(mch_userid, mch_usertoken, startTime, endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgress();
            if (hf == null) {
                return;
            }
            if (hf.error_code == 0) {
                initUi(now_WebView, hf);
            } else if (hf.error_code == 1) {
                showToast("授权已失效，请重新登录授权");
                Intent cin = new Intent(TemperatureShowActivity.this, TemperatureActivity.class);
                startActivityForResult(cin, 0);
                return;
            } else {
                showToast(hf.error_message);
            }
            new LoadPreData().execute();
        }
    }

    /**
     * Fetches the previous month with the credentials and range set up earlier. No progress
     * indicator is shown for this fetch.
     */
    class LoadPreData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            pd = null;
            try {
                pd = HealthFileService.getInstance().getTemData(mch_userid, mch_usertoken, pre_startTime, pre_endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd == null) {
                return;
            }
            if (pd.error_code == 0) {
                initUi(tem_pre_webView, pd);
            } else {
                showToast(pd.error_message);
            }
        }
    }
}
