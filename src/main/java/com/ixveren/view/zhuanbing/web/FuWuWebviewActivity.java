/*
 * Shows a service-package page from a bundled HTML asset and fills it with server data. initView
 * reads the doctor and team extras, configures the WebView, loads the asset and asks WebPresenter
 * for service data under REQUEST_SERVICE. getServiceData stores the result as JSON in med and
 * reloads the page, and the page-finished hook passes med to the page's init function. Bottom
 * buttons open the goods list, a purchase screen with the stored extras, a phone dialog once
 * permission is granted, or the home screen.
 */
package com.ixveren.view.zhuanbing.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ZhuanBingServiceBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.zhuanbing.BuyZhuanBingServiceActivity;
import com.ixveren.view.zhuanbing.goods.ZhuanBingGoodsListActivity;
import com.ytx.ToastUtil;

@RequiresPresenter(WebPresenter.class)
public class FuWuWebviewActivity extends BaseToolbarActivity<WebPresenter> implements PermissionUtils.RequestPermission {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.homepage_web_progressbar)
    ProgressBar homepageWebProgressbar;
    @BindView(R.id.homepage_webview)
    WebView homepageWebview;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_buy_shizhi)
    ImageView ivBuyShizhi;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Taken from the launch intent; the page does not use them, and they are only forwarded to
     * BuyZhuanBingServiceActivity when the buy button is pressed.
     */
    private String doctorUnified;
    private String teamId;
    private String docId;

    @Override
    protected int getLayout() {
        return R.layout.fuwu_webview_activity;
    }

    /**
     * Request id sent with the service-data request; it matches the id 1 under which WebPresenter
     * registers getServiceListAndOtherInfo.
     */
    public static final int REQUEST_SERVICE = 1;

    /**
     * The three extra keys must match those read back in initView, and any of the values may be
     * null.
     */
    public static void start(Context context, String doctorUnified,String teamId,String docId) {
        Intent starter = new Intent(context, FuWuWebviewActivity.class);
        starter.putExtra("doctorUnified", doctorUnified);
        starter.putExtra("teamId", teamId);
        starter.putExtra("docId", docId);
        context.startActivity(starter);
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    /**
     * Back first walks the WebView history and only closes the screen when there is nothing to go
     * back to.
     */
    @Override
    public void onBackPressed() {
        if (homepageWebview.canGoBack()) {
            homepageWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        getTvTitle().setText("专病健康管理服务包");
        tvRight.setText("首页");
        doctorUnified = getIntent().getStringExtra("doctorUnified");
        teamId = getIntent().getStringExtra("teamId");
        docId = getIntent().getStringExtra("docId");
        // Order matters here: initWebView installs a WebViewClient and setWvClient then replaces
        // it, so only the client from setWvClient stays active.
        initWebView();
        setWvClient();
        // This first load happens before any data exists, so med is still null and onPageFinished
        // skips the init call. The page is loaded again once getServiceData runs.
        homepageWebview.loadUrl("file:///android_asset/healthManage.html");
        // The current user's id serves as both user id and desc in requestServiceData.
        requestServiceData(getCurrUserICare().getId());
    }

    private void initWebView() {
        //如果检查webview加载报错使用
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //其他设置
        WebSettings webSettings = homepageWebview.getSettings();
        // Caching is off, so each load of the asset page fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        //设置使页面支持缩放适配屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //开启javascript window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启DOM缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, letting an https page load http
            // resources; the setting exists only from API 21.
            webSettings.setMixedContentMode(0);
        }
        homepageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link itself; setWvClient
                // later replaces this client anyway.
                return true;
            }
        });
        homepageWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                homepageWebProgressbar.setProgress(newProgress);//设置进度值
                // The bar is hidden once loading reaches 100, and later reloads do not make it
                // visible again.
                if (newProgress == 100) {
                    homepageWebProgressbar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected boolean isBack() {
        return true;
    }


    /**
     * JSON of the latest ZhuanBingServiceBean, null until getServiceData runs; onPageFinished
     * injects it into the page.
     */
    private String med;

    /**
     * Builds a RequestContext under REQUEST_SERVICE with the given user id, the current user's id
     * as desc and tag "1". WebPresenter passes these three values to getServiceListAndOtherInfo.
     */
    protected void requestServiceData(String userId) {
        RequestContext requestContext = new RequestContext(REQUEST_SERVICE);
        requestContext.setUserId(userId);
        requestContext.setDesc(getCurrUserICare().getId());
        requestContext.setTagId("1");
        getPresenter().request(requestContext);
    }

    /**
     * Success callback of the service request: the bean is serialised with Gson and the asset page
     * reloaded so onPageFinished can hand it over. The JSON text is inserted literally as the
     * argument, so an object becomes a call of the form javascript:init({...}).
     */
    public void getServiceData(ZhuanBingServiceBean serviceBean) {
        med = new Gson().toJson(serviceBean);
        homepageWebview.loadUrl("file:///android_asset/healthManage.html");
    }

    private void setWvClient() {
        homepageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // Skipped while med is null or empty, which is the case on the first page
                    // load.
                    if (!ToolsUtils.isEmpty(med)) {
                        view.loadUrl("javascript:init(" + med + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // All link navigation inside the page is blocked, so the WebView stays on the
                // asset page.
                return true;
            }
        });
    }

    /**
     * Error callback shared with the presenter; it only shows the error message as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @OnClick({R.id.iv_buy_shizhi, R.id.tv_phone, R.id.tv_buy, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_buy_shizhi:
                Intent intent = new Intent(this, ZhuanBingGoodsListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                // Only asks for the call permission here; the dialog opens from
                // onRequestPermissionSuccess once PermissionUtils reports the grant.
                PermissionUtils.callPhone(this, new RxPermissions(this));
                break;
            case R.id.tv_buy:
                // Forwards the ids received in the launch intent unchanged.
                BuyZhuanBingServiceActivity.start(this,doctorUnified,teamId,docId);
                break;
            case R.id.tv_right:
                toHome();
                break;
        }
    }

    private void toHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The flag travels with the intent to HomeActivity, and this screen finishes so it does
        // not stay beneath the home screen.
        intent.putExtra("isTransfer", true);
        startActivity(intent);
        finish();
    }


    /**
     * Builds and shows a dialog with the service phone number. The call button starts a direct
     * ACTION_CALL and closes the dialog, while cancel only closes it.
     */
    private void showPhoneDialog() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        View inflate = View.inflate(this, R.layout.dialog_phone, null);
        TextView tvPhone = inflate.findViewById(R.id.tv_phone);
        TextView tvCall = inflate.findViewById(R.id.tv_call);
        tvCall.getPaint().setFakeBoldText(true);
        tvCall.setOnClickListener((view) -> {
            Intent intent = new Intent(
                    Intent.ACTION_CALL,
                    Uri.parse("tel:" + "010-00000000"));
            // ACTION_CALL needs CALL_PHONE; without the grant the click returns early and the
            // dialog stays open.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
            builder.dismiss();
        });
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener((view) -> {
            builder.dismiss();
        });
        tvPhone.setText("010-00000000");
        builder.setView(inflate);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackPressed for the back key: WebView history is used up first, and only then
        // does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && homepageWebview.canGoBack()) {
            homepageWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field may already be null, and it is cleared at the end, so a repeat teardown does
        // nothing.
        if (homepageWebview != null) {
            // Blank content is loaded and the history cleared before the WebView is detached from
            // its parent and destroyed. Destroy must come after the view leaves the hierarchy.
            homepageWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            homepageWebview.clearHistory();
            ((ViewGroup) homepageWebview.getParent()).removeView(homepageWebview);
            homepageWebview.destroy();
            homepageWebview = null;
        }
    }

    /**
     * Callback from PermissionUtils.RequestPermission once the call permission is granted.
     */
    @Override
    public void onRequestPermissionSuccess() {
        showPhoneDialog();
    }
}
