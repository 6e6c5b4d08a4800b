/*
 * Account-deletion screen that shows a web page from the intent's url extra and, on start, sends a
 * check request to DeleteUserPresenter. checkResult stores that outcome in canDelete. Tapping
 * delete then either opens an SMS-code dialog or swaps the page for a result panel. The code typed
 * in the dialog goes out through delete, and a successful deleteResult runs exit_login, which
 * wipes stored user data and returns to HomeActivity flagged for login. The countdown and SMS
 * sending run on plain threads that post UI changes back with runOnUiThread.
 */
package com.ixveren.view.web;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.service.PrefManager;
import cn.jpush.android.api.JPushInterface;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.entity.SimpleBean;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.SPUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.PopDeleteUser;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.home.HomeFragment;
import com.ytx.ToastUtil;

@RequiresPresenter(DeleteUserPresenter.class)
public class DeleteInfoWebviewActivity extends BaseToolbarActivity<DeleteUserPresenter> {
    @BindView(R.id.homepage_webview)
    WebView homepageWebview;
    @BindView(R.id.homepage_web_progressbar)
    ProgressBar homepageWebProgressbar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * rlBottom is shown alongside the web page and hidden with it; tvResult and rlConfirm form the
     * alternate panel that replaces them when deletion is not allowed.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Page address and toolbar title, both read from the url and title intent extras in initView.
     */
    private String url;
    private String title;
    /**
     * Ids given to RequestContext to mark the initial check (REQUEST_SERVICE) and the deletion
     * request (REQUEST_DELETE).
     */
    public static final int REQUEST_SERVICE = 0X1;
    public static final int REQUEST_DELETE = 0X2;
    /**
     * False until checkResult reports success, so a tap on delete before the check has answered
     * shows the result panel instead of the code dialog.
     */
    private boolean canDelete;
    /**
     * Seconds left in the SMS resend countdown; written by the countdown thread and read inside
     * its runOnUiThread lambdas.
     */
    private int num;


    @Override
    protected int getLayout() {
        return R.layout.wv_delete_info;
    }

    @Override
    protected void initBeforeSetContentData() {

    }


    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first; the screen closes only when there is no history.
        if (homepageWebview.canGoBack()) {
            homepageWebview.goBack();
        } else {
            this.finish();
        }
    }


    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        getTvTitle().setText(title);
        initWebView();
        setWvClient();
        // loadUrl returns at once, so check() below sends its request while the page is still
        // loading; the progress bar is shown here and hidden by the chrome client at 100.
        homepageWebview.loadUrl(url);
        homepageWebProgressbar.setVisibility(View.VISIBLE);
        homepageWebview.setVisibility(View.VISIBLE);
        // Initial state: the page and bottom bar are shown and the result panel is hidden; onClick
        // flips these when deletion is not allowed.
        rlBottom.setVisibility(View.VISIBLE);
        tvResult.setVisibility(View.GONE);
        rlConfirm.setVisibility(View.GONE);

        check();
    }

    private void initWebView() {
        // Remote debugging of the page is turned on only when the application's FLAG_DEBUGGABLE
        // bit is set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings settings = homepageWebview.getSettings();
        // Caching is off, so the page is fetched fresh on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, http resources inside an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        // Returning true stops the WebView from following link navigations. The first page still
        // loads because loadUrl does not pass through this callback. setWvClient later replaces
        // this client with one that behaves the same way.
        homepageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        homepageWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                homepageWebProgressbar.setProgress(newProgress);
                // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its space and the
                // page does not shift.
                if (newProgress == 100) {
                    homepageWebProgressbar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @OnClick({R.id.tv_delete, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (canDelete) {
                    // The mask keeps the first three and last four digits of an 11-digit run, for
                    // example 12345678901 becomes 123****8901.
                    String sphone = "您正在进行注销账户的操作，为保证账户安全，已将手机验证码发送到" + getCurrUserICare().getTelephone()
                            .replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    PopDeleteUser popDeleteUser = new PopDeleteUser();
                    // The dialog's confirm passes the typed code to delete and then closes the
                    // dialog; its send button starts the countdown and SMS request on the label it
                    // hands over.
                    popDeleteUser.show(this, sphone, new PopDeleteUser.onConfirmItemClickListener() {
                        @Override public void onConfirmItemClick(String code) {
                            delete(code);
                            popDeleteUser.hidden();
                        }

                        @Override public void onSendClick(TextView tvMsg, EditText mvalCode) {
                            sendMs(tvMsg);
                        }
                    });
                } else {
                    // Deletion not allowed: hide the page and its bottom bar and show the result
                    // text with a confirm button that only finishes the screen.
                    homepageWebProgressbar.setVisibility(View.INVISIBLE);
                    homepageWebview.setVisibility(View.GONE);
                    rlBottom.setVisibility(View.GONE);
                    tvResult.setVisibility(View.VISIBLE);
                    rlConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_confirm:
                finish();
                break;

        }
    }

    public void sendMs(TextView tvMsg) {
        // The countdown starts before the SMS request, so the send label is disabled immediately,
        // even if sending later fails.
        startRunNum(tvMsg);
        new Thread() {
            SimpleBean sbean;

            public void run() {
                // sendCmsNew blocks on this background thread. Its result is then shown as a toast
                // on the UI thread: a fixed sent message on success, otherwise the returned msg.
                sbean = UserService.getInstance().sendCmsNew(getCurrUserICare().getTelephone());
                runOnUiThread(() -> {
                    if (sbean.success) {
                        ToastUtil.showMessage("验证码已通过短信形式，发送到您的手机上！");
                    } else {
                        ToastUtil.showMessage(sbean.msg);
                    }

                });
            }

        }.start();

    }

    /**
     * 60秒重新获取验证码
     */
    private void startRunNum(TextView tvMsg) {
        new Thread() {
            public void run() {
                // Counts from 60 down to 1, updating and disabling the label once a second; an
                // interrupt is only logged and the loop carries on. When num reaches 0 the label
                // is reset and re-enabled.
                num = 60;
                while (num > 0) {
                    try {
                        runOnUiThread(() -> {
                            tvMsg.setText("已发送" + num + "s");
                            tvMsg.setTextColor(Color.parseColor("#9c9c9c"));
                            tvMsg.setEnabled(false);
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num--;
                }
                runOnUiThread(() -> {
                    tvMsg.setText("获取验证码");
                    tvMsg.setTextColor(Color.parseColor("#47B04B"));
                    tvMsg.setEnabled(true);
                });
            }

        }.start();
    }


    protected void check() {
        RequestContext requestContext = new RequestContext(REQUEST_SERVICE);
        // The current username travels in the request's desc field.
        requestContext.setDesc(getCurrUserICare().getUsername());
        getPresenter().request(requestContext);
    }

    protected void delete(String code) {
        RequestContext requestContext = new RequestContext(REQUEST_DELETE);
        requestContext.setDesc(getCurrUserICare().getUsername());
        // The SMS code from the dialog is carried in the type field alongside the username.
        requestContext.setType(code);
        getPresenter().request(requestContext);
    }

    public void checkResult(TaskSuccessBean taskSuccessBean) {
        // Only stores the flag; nothing changes on screen until the next delete tap reads it.
        canDelete = taskSuccessBean.isSuccess();
    }

    public void deleteResult(TaskSuccessBean taskSuccessBean) {
        // On success the local session is torn down. On failure the returned message is shown; the
        // code dialog was already closed in its confirm handler.
        if (taskSuccessBean.isSuccess()) {
            exit_login();
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }

    public void exit_login() {
        // Saved user fields are cleared and the one-time dialog flag is reset before the user
        // object and SPUtils storage are wiped; 1000 is the sequence number passed to JPush for
        // the tag clear.
        this.setNullData();
        this.setShowOneBuy();
        JPushInterface.cleanTags(getApplicationContext(), 1000);
        getMyApplication().setUserICare(null);
        SPUtils.clear(this);
        // Drops the stored password key from the PARAM preferences.
        SharedPreferences.Editor editor = PrefManager.getSharedPreferences_PARAM(this.getApplicationContext()).edit();
        editor.remove("key_user_psw");
        editor.apply();

        // HomeActivity receives the exit and gotoLogin flags, then this screen finishes so it is
        // not left on the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("exit", true);
        intent.putExtra("gotoLogin", true);
        startActivity(intent);

        this.finish();
    }

    private void setNullData() {
        // The static team and doctor ids on HomeFragment are reset to empty strings, as are the
        // stored patient card, id, phone and name preferences.
        HomeFragment.teamId = "";
        HomeFragment.doctorId = "";
        //清除已绑定的患者卡号
        PrefManager.saveToPref(this, "registerpatient", "");
        PrefManager.saveToPref(this, "oldBoundPatientCard", "");

        PrefManager.SaveIdNo(this, "");
        PrefManager.SavePhoneNo(this, "");


        PrefManager.savePhoneNumByYZM(this, "");
        PrefManager.savePhoneNum(this, "");
        PrefManager.SavePatientName(this, "");
    }


    private void setShowOneBuy() {
        SharedPreferences isFirstPre = this.getSharedPreferences("isShowDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = isFirstPre.edit();
        // showDialog is set to true in the isShowDialog preferences; commit writes synchronously
        // before the logout continues.
        ed.putBoolean("showDialog", true);
        ed.commit();
    }


    private void setWvClient() {
        // Replaces the client set in initWebView. onPageFinished adds nothing beyond the default,
        // and link navigations stay blocked by returning true.
        homepageWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable error) {
        // Shows the failure message from the network layer as a toast.
        ToastUtil.showMessage(error.message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key with web history goes back in the page and consumes the event; otherwise
        // the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && homepageWebview.canGoBack()) {
            homepageWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homepageWebview != null) {
            // The WebView is blanked and its history cleared, then detached from its parent before
            // destroy, because a WebView has to leave the view tree before it is destroyed. The
            // field is then nulled, so the null check skips this block on any repeat call.
            homepageWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            homepageWebview.clearHistory();
            ((ViewGroup) homepageWebview.getParent()).removeView(homepageWebview);
            homepageWebview.destroy();
            homepageWebview = null;
        }
    }
}
