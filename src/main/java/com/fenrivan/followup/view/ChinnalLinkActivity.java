/*
 * Shows a web page inside a WebView for a signed-in user and links it to native screens. onCreate
 * sends a user with no session to login and finishes. Otherwise it builds the page address from
 * the intent's url extra, sets up and loads the WebView, installs MyWebViewClient, and pushes the
 * user's id, phone and channel id to the page through the initData handler. The page calls back by
 * handler name to close the screen, open a doctor's home page, open the maternal-and-infant drug
 * list, or share an article. The share handler fills the article fields that shareWX then reads.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solsanix.app.util.LogMe;
import com.fenrivan.followup.entity.ChinnalLinkData;
import com.fenrivan.followup.entity.Doctor;
import com.fenrivan.followup.entity.UserData;
import com.fenrivan.followup.newwebview.WVJBWebViewClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.drug.DrugListActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class ChinnalLinkActivity extends LoginIcareFilterActivity {
    private WebView web;
    private String url;
    private IWXAPI api;
    private String articleHref;
    private String imageIcon;
    private String articleDesc;
    private String articleTitle;
    /**
     * Filled in onCreate from the current user and the intent's channelId, then serialized by
     * ShopCarNum as the page's initData payload.
     */
    private UserData mUserData = new UserData();
    private WVJBWebViewClient webViewClient;
    private String channelId;

    /** 生成微信的缩略图 **/
    public Bitmap bmp;
    /** 是否选中 */
    public boolean ischeck;
    public String orderNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinnal_link_activity);
        mUser = getCurrUserICare();
        api = WXAPIFactory.createWXAPI(ChinnalLinkActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // The WeChat API is registered before this check, but nothing past it runs for a missing
        // user, so the rest of onCreate can rely on mUser being non-null.
        if(mUser == null) {
            toLoginActivity(getClass().getName());
            finish();
            return;
        } else {
            LogMe.d("===========mUser:" + mUser.toString());
        }
        url = getIntent().getStringExtra("url");
        channelId = getIntent().getStringExtra("channelId");
        mUserData.userId = mUser.getId();
        mUserData.userName = mUser.getTelephone();
        mUserData.channelId = channelId;
        // The literal is 31 characters long, so substring(0,31) keeps all of it including the
        // trailing slash, and the url extra is used as a path after it. A missing extra makes the
        // address end in the text "null".
        url = "https://care-portal-01.example/".substring(0,31) + url;
        web = (WebView) findViewById(R.id.chinnel_link_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        // Passing true also clears disk-cached files, so each opening of this screen fetches the
        // page again.
        web.clearCache(true);
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        web.loadUrl(url);
        webViewClient = new MyWebViewClient(web);
        web.setWebViewClient(webViewClient);
        web.setOnKeyListener(new View.OnKeyListener() {//监听回退键
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // The back key is consumed only while the WebView has history to return to.
                // Returning false otherwise leaves the key to the activity, which closes the
                // screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
                    web.goBack();
                    return true;
                }
                return false;
            }
        });
        // Must run after webViewClient is assigned above, because ShopCarNum calls callHandler on
        // it.
        ShopCarNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registers the handler names the page can call. Each handler does its native action and then
     * answers the page with the same fixed string.
     */
    class MyWebViewClient extends WVJBWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        public MyWebViewClient(WebView webView) {
            // The default handler given to the superclass does nothing and never answers.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });
            registerHandler("popMainview", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // finish() only requests closing, so the reply below is still sent to the
                    // page.
                    finish();
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("doctorMainView", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    doctorMainView(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("pregnantwomanSpecialistShop", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    pregnantwomanSpecialistShop(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("shareArticle", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // The page's JSON is mapped onto ChinnalLinkData. Its four fields are copied
                    // into activity fields before shareWX runs, because shareWX reads them from
                    // there.
                    Gson gson = new Gson();
                    ChinnalLinkData myCouponOK = gson.fromJson(data
                                    .toString(),
                            new TypeToken<ChinnalLinkData>() {
                            }.getType());
                    articleHref = myCouponOK.articleHref;
                    articleTitle = myCouponOK.articleTitle;
                    articleDesc = myCouponOK.articleDesc;
                    imageIcon = myCouponOK.imageIcon;
                    shareWX();
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
        }
    }

    /**原生向网页传递用户数据**/
    public void ShopCarNum () {
        try {
            Gson gson = new Gson();
            // mUserData goes through Gson to a string and is then re-parsed as a JSONObject. A
            // JSONException or any failure in callHandler is caught below, and the page then gets
            // no user data.
            String paramters = gson.toJson(mUserData);
            webViewClient.callHandler("initData",
                    new JSONObject(paramters),
                    new WVJBWebViewClient.WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**网页调原生医生主页**/
    public void doctorMainView(Object data) {
        Gson gson = new Gson();
        // Gson maps the page's JSON onto Doctor, and its doctorId and name are passed on as
        // extras. data.toString() throws on a null payload.
        Doctor doctor = gson.fromJson(data
                        .toString(),
                new TypeToken<Doctor>() {
                }.getType());
        Intent intent = new Intent(ChinnalLinkActivity.this, DoctorHomeActivity.class);
        intent.putExtra("doctorId", doctor.doctorId);
        intent.putExtra("doctorname", doctor.name);
        startActivity(intent);
    }

    /**网页调原生孕产商城**/
    public void pregnantwomanSpecialistShop(Object data) {
        // The payload is ignored; the drug list always opens on the fixed category id "6" with its
        // label.
        Intent intent = new Intent(ChinnalLinkActivity.this, DrugListActivity.class);
        intent.putExtra("typeId", "6");
        intent.putExtra("typeName", "母婴");
        startActivity(intent);
    }

    /**
     * 分享微信
     */
    public void shareWX() {
        try {
            // Uses the icon the page supplied, or the bundled drawable when shareArticle gave
            // none.
            if (imageIcon != null) {
                // The icon address first goes through ServerUrl.rewrite. try-with-resources closes
                // the stream even when decoding fails.
                URL iconurl = new URL(com.ixveren.network.ServerUrl.rewrite(imageIcon));
                try (InputStream in = iconurl.openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
            } else {
                // 得到进行缩放的图片
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jkl);
            }

            // The 150x150 thumbnail has to be made before bmp is recycled two lines down, since a
            // recycled bitmap can no longer be read.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // Taking the first 30 characters drops the literal's trailing slash, so articleHref
            // must start with its own slash to form a valid path.
            String URL = "https://care-portal-01.example/".substring(0, 30) + articleHref;
            bmp.recycle();
            UMImage image = new UMImage(this, thumbBmp);
            UMWeb web = new UMWeb(URL);
            web.setTitle(articleTitle);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(articleDesc);//描述


            // The share panel offers QZone, WeChat and WeChat Moments. Any failure while loading
            // the icon or building the media is caught below, and then no panel is shown.
            new ShareAction(this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every callback is empty, so the user gets no feedback on the share's outcome.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
