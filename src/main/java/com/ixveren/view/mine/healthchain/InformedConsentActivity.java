/*
 * Shows the informed-consent picture and, when the user accepts, runs a chain of asynchronous
 * steps that ends with a stamped PDF image replacing it. onResume reloads the stored user record
 * into keyId, accimg and activation, and onClick branches on them: open another screen, activate
 * the mobile key first, or go straight to requesting login event data. Each server step is sent
 * through the presenter with a RequestContext id. The presenter then calls back getLoginEventData,
 * sigeValue or pdfResult, and each of these starts the next MoKeyEngine call: login, stamp-image
 * check, PDF stamp. keyId and eventData are shared by those callbacks, so they must be set before
 * the engine calls that read them.
 */
package com.ixveren.view.mine.healthchain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnGetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnSetStampImgResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.veltanix.mobile.key.sdk.api.Interface.OnUserPDFStampResult;
import cn.veltanix.mobile.key.sdk.api.MoKeyEngine;
import cn.veltanix.mobile.key.sdk.entity.Configs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.LoginEventDataBean;
import com.ixveren.bean.PdfResultBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mine.healthfile.ScanResultHealthFileActivity;
import com.ytx.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * des：知情同意书
 */
@RequiresPresenter(InformedConsentPresenter.class)
public class InformedConsentActivity extends BaseToolbarActivity<InformedConsentPresenter> {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.iv_informed_consent)
    ImageView ivInformedConsent;

    /**
     * Request ids under which the presenter registers its four calls; the id given to
     * RequestContext picks which server call runs and which method of this activity receives its
     * result.
     */
    public static final int QEQUEST_EVENT_DATA = 1;//获取eventData
    public static final int QEQUEST_SAVE_AUTH_STATUS = 2;//保存认证状态
    public static final int QEQUEST_SIGN_VALUE = 3;//获取pdf签章挑战数据
    public static final int QEQUEST_PDF_RESULT = 4;//获取pdf签章结果
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    /**
     * Built once in initView and used by every later key step: activation, login, stamp image, PDF
     * stamp and error message lookup.
     */
    private MoKeyEngine moKeyEngine;
    /**
     * Parsed from the "user" JSON in SPUtils on each onResume; the activation branch writes it
     * back after changing key_activation.
     */
    private UserInfo mUser;
    private String activation;
    private String keyId;
    /**
     * When non-empty, accepting skips the whole key flow and opens the health-file scan result
     * screen.
     */
    private String accimg;
    /**
     * Set by getLoginEventData from the server reply and read by doKenEngineLogin, so login can
     * only run after that reply has arrived.
     */
    private String eventData;

    @Override
    protected int getLayout() {
        return R.layout.activity_informed_consent;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }


    /**
     * Sets up the engine with its server root and HTTPS certificate, then loads the consent
     * picture; the ImageView is filled only from onResourceReady, after Glide has the drawable.
     */
    @Override
    protected void initView() {
        getTvTitle().setText("知情同意书");
        String defaultUri = "https://tmokey.trustdo.cn:10003/";
        // The config gets both the root path and the certificate before the engine is created from
        // it below.
        Configs configs = new Configs();
        configs.setRootPath(defaultUri);
        String defaultHttpsCert = "MIIDzzCCAregAwIBAgIEBnADzDANBgkqhkiG9w0BAQsFADCBlzELMAkGA1UEBhMCY24xDzANBgNVBAgMBuWMl+S6rDEPMA0GA1UEBwwG5YyX5LqsMSowKAYDVQQKDCHljJfkuqzkv6Hku7vluqbnp5HmioDmnInpmZDlhazlj7gxKjAoBgNVBAsMIeWMl+S6rOS/oeS7u+W6puenkeaKgOaciemZkOWFrOWPuDEOMAwGA1UEAxMFbW9rZXkwHhcNMTcwMzA5MDY0NTA0WhcNMjcwMzA3MDY0NTA0WjCBlzELMAkGA1UEBhMCY24xDzANBgNVBAgMBuWMl+S6rDEPMA0GA1UEBwwG5YyX5LqsMSowKAYDVQQKDCHljJfkuqzkv6Hku7vluqbnp5HmioDmnInpmZDlhazlj7gxKjAoBgNVBAsMIeWMl+S6rOS/oeS7u+W6puenkeaKgOaciemZkOWFrOWPuDEOMAwGA1UEAxMFbW9rZXkwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCZAvOH+Qo5G7JFANuf4o1sw5WFjJjTJPd+tXcU0XkGPOP+p4zJpIoGOnVlnmcKJN2RNpNAoDpNToQJ5kD0eQCQd+ecJcErfXAno8EIHKbQfO8ASToj4/2wKiobffeWpa51W8Xjq3BONMwv5Ne+Jw68nSeN/Ki7mwRAOiVzrM9Kku5amNbWlX6e9qj3KgHWvmAG/+g76Ck7kmekvQsBQ51ki1uwbq39gxEbnG6i+lm5/lIC8U1AM4bAv9TY0xft1Otv37dJgJktrahtATCMt1xFee6ddWI9Ljvn2Kcnf0jdEM+4c8GhotsjqJbYFU5+UYZEFXXMJ9Bob0C2svF9tTG3AgMBAAGjITAfMB0GA1UdDgQWBBQ3Tx1jgKvFDMA2RZGkHpr1HfEjhTANBgkqhkiG9w0BAQsFAAOCAQEAdVOLzeDX765FXjIQmiXlf6pIuPgaiZ3FzJbQOpIS+FwUto0dM56+trRsYNEa8yjc3u5lwA/0CbYjNVwNAWtA2v0mTU+OA7CL6HJu5DAcDbBFPdaok3jMRxwTEo47PSV+fscWTCUqUt1M7VhS20mJHsSlECBovLABfb0M0v6Ybpk4pDSWqkNS/E2Mj4OTGGXixgPLOSD9elAQQrbkt+jpeSwPo4TId2aEgfBEgqIrc8+Ch+vcaK7M1k2osjLalUD+B7C2opveEhYTFpHxSZZDbsCRvkAKoEgAkNo2OzUwNgvLyD+jP0Futtuu4VE9bR8Wi/Z561Hs8o0RAKt1lrWGlQ==";
        configs.setHttpsCert(defaultHttpsCert);//https证书
        moKeyEngine = new MoKeyEngine(this, configs);
        Glide.with(this)
                .load(com.ixveren.network.ServerUrl.rewrite("https://app.example/api/sign_pdf/InformedConsent.jpg"))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        ivInformedConsent.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Picks the next step from the fields loaded in onResume: a non-empty accimg opens the scan
     * result screen; otherwise an empty keyId sends the user to CA authentication; otherwise the
     * key is activated if needed before login data is requested.
     */
    @OnClick(R.id.tv_accept)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_accept) {
            if (ToolsUtils.isEmpty(accimg)) {
                if (ToolsUtils.isEmpty(keyId)) {
                    // No key yet; when the user returns, onResume rereads the stored user, so a
                    // keyId saved in the meantime is used on the next tap.
                    startActivity(new Intent(this, CAAuthActivity.class));
                } else {
                    // An empty value or "0" counts as not activated; for example "1" goes straight
                    // to requestLoginEventData, while "0" activates the key first.
                    if (ToolsUtils.isEmpty(activation) || activation.equals("0")) {
                        moKeyEngine.activateMoKey(keyId, new OnActivateResult() {
                            @Override
                            public void onActivateResult(int errorCode) {
                                Log.e("手机盾激活", "激活\terrorCode：" + errorCode);
                                if (errorCode == 0) {
                                    // The new state goes into the field, into mUser and into the
                                    // saved JSON, so the next onResume does not read back the old
                                    // value and activate again; then the server is told and the
                                    // login chain starts.
                                    activation = "1";
                                    mUser.setKey_activation(activation);
                                    SPUtils.put(InformedConsentActivity.this, "user",
                                            new Gson().toJson(mUser));
                                    saveAuthStatus();
                                    requestLoginEventData();
                                } else {
                                    ToastUtil.showMessage("激活：" + moKeyEngine.getErrMsg(errorCode) +
                                            "：" + errorCode);
                                }
                            }
                        });
                    } else {
                        requestLoginEventData();
                    }
                }
            } else {
                startActivity(new Intent(this, ScanResultHealthFileActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so values changed elsewhere, such as a keyId after
        // CA authentication, take effect on the next tap.
        String user = SPUtils.getString(this, "user", "");
        mUser = new Gson().fromJson(user, UserInfo.class);
        keyId = mUser.getKey_id();
        accimg = mUser.getAccimg();
        activation = mUser.getKey_activation();
    }

    /**
     * First server step of the login chain; its reply arrives in getLoginEventData. The user id
     * comes from the base activity and showInfo is sent empty.
     */
    protected void requestLoginEventData() {
        RequestContext request = new RequestContext(QEQUEST_EVENT_DATA);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", getCurrUserICare().getId());
        valueMap.put("showInfo", "");
        request.setValueMap(valueMap);
        getPresenter().request(request);
    }

    protected void saveAuthStatus() {
        // Tells the server the key is now activated; the reply goes to saveResult. It and
        // requestLoginEventData are sent back to back and neither waits for the other.
        RequestContext request = new RequestContext(QEQUEST_SAVE_AUTH_STATUS);
        request.setUserId(getCurrUserICare().getId());
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("activation", "1");
        request.setValueMap(valueMap);
        getPresenter().request(request);
    }

    protected void getSignValue() {
        // Asks for the PDF stamp challenge once login and a stamp image are in place; the account
        // is the current user's id and the string reply goes to sigeValue.
        RequestContext request = new RequestContext(QEQUEST_SIGN_VALUE);
        request.setUserId(getCurrUserICare().getId());
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("account", getCurrUserICare().getId());
        valueMap.put("showInfo", "");
        request.setValueMap(valueMap);
        getPresenter().request(request);
    }

    protected void getPdf(String accToken) {
        // Last server step: sends the string returned by the PDF stamp and routes the reply to
        // pdfResult.
        RequestContext request = new RequestContext(QEQUEST_PDF_RESULT);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("accToken", accToken);
        request.setValueMap(valueMap);
        getPresenter().request(request);
    }

    public void saveResult(TaskSuccessBean resultBean) {
    }

    public void pdfResult(PdfResultBean resultBean) {
        // Replaces the consent picture with the image at the returned signImg, loaded the same way
        // as in initView.
        String signImg = resultBean.getSignImg();
        Glide.with(this)
                .load(signImg)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        ivInformedConsent.setImageDrawable(resource);
                    }
                });
    }

    public void sigeValue(String sign) {
        // Receives the challenge string and has the engine stamp it for keyId; on error code 0 the
        // chain continues, and any other code only shows a toast.
        Log.e("pdf签章挑战数据", "PDF签章挑战数据\t" + sign);
        moKeyEngine.doUserPDFStamp(keyId, sign, new OnUserPDFStampResult() {
            @Override
            public void onUserPDFStampResult(int errorCode, String sign) {
                Log.e("pdf签章", "PDF签章\terrorCode：" + errorCode);
                if (errorCode == 0) {
                    // The callback's own sign parameter hides the challenge, so getPdf receives
                    // the engine's output and not the challenge text.
                    getPdf(sign);
                } else {
                    ToastUtil.showMessage("登录\terrorCode：" + errorCode + "accToken：" + sign);
                }
            }
        });
    }

    public void getLoginEventData(LoginEventDataBean loginEventData) {
        // Callback for the event-data request; the value is stored first because doKenEngineLogin
        // reads the field, not a parameter.
        eventData = loginEventData.getEventData();
        doKenEngineLogin();
    }

    /**
     * Logs the key in with the stored event data, then checks for a stamp image; the chain goes on
     * to getSignValue either when an image exists or after one has been set.
     */
    private void doKenEngineLogin() {
        moKeyEngine.doUserLogin(keyId, eventData, new OnUserLoginResult() {
            @Override
            public void onUserLoginResult(final int errorCode, String accessToken) {
                Log.e("登录", "登录\terrorCode：" + errorCode);
                if (errorCode == 0) {
                    moKeyEngine.getStampImg(keyId, new OnGetStampImgResult() {
                        @Override
                        public void onGetStampImgResult(int erroCode, byte[] bytes) {
                            Log.e("获取签章图片","获取签章图片\terrorCode："+erroCode);
                            // Code 0 fetches the challenge at once; code 811019 sets the built-in
                            // stamp image through a Handler after 1000 ms and goes on only if that
                            // succeeds; any other code ends the chain without a message.
                            if(erroCode==0){
                                getSignValue();
                            }else if(811019==erroCode){
                                //调用设置内置签章图片
                                new Handler().postDelayed(() -> moKeyEngine.setStampImg(keyId,
                                        new OnSetStampImgResult() {
                                            @Override
                                            public void onSetStampImgResult(int errorCode,
                                                                            byte[] bytes) {
                                                Log.e("设置签章图片", "设置签章图片\terrorCode：" + errorCode);
                                                if (errorCode == 0) {
                                                    getSignValue();
                                                } else {
                                                    ToastUtil.showMessage("设置签章图片：" + moKeyEngine.getErrMsg(errorCode) +
                                                            "：" + errorCode);
                                                }
                                            }
                                        }), 1000);
                            }
                        }
                    });
                } else {
                    ToastUtil.showMessage("登录\terrorCode：" + errorCode + "accToken：" + accessToken);
                }
            }
        });
    }

    /**
     * Shared error sink for all four presenter requests; it only shows the message, so the chain
     * stops at whichever step failed.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    public Bitmap bytes2Bitmap(byte[] b) {
        // Decodes the full array with BitmapFactory, which returns null when the bytes are not a
        // decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }
}
