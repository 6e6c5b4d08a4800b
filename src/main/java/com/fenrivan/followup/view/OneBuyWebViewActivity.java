/*
 * Shows the one-yuan medicine purchase page in a WebView and connects it to the native shopping
 * cart, drug screens and sharing. After the login check, onCreate loads the intent's url
 * unchanged, and MyWebViewClient registers the handlers the page calls. These add to cart, open a
 * drug's details, retitle the screen, open orders, the cart or the medicine home, and share. The
 * cart count is fetched in the background on every resume and after each added item whose pushFlag
 * is not "1". It is stored in shoppingNum and pushed to the page together with the device id by
 * ShopCarNum, which also runs whenever a page finishes loading. Two analytics page names are
 * started in onResume and ended in onPause or by the title-bar back button.
 */
package com.fenrivan.followup.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.entity.WebMedicineDetail;
import com.fenrivan.followup.newwebview.WVJBWebViewClient;
import com.fenrivan.slide.mainview.fragement.PageFragementOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.view.buymedicine.AddCartItemIdAmount;
import com.galvoro.app.view.buymedicine.BuyMedicineHomePageActivity;
import com.galvoro.app.view.buymedicine.CanBuy4Json;
import com.galvoro.app.view.buymedicine.MedicineDetailActivity;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.ShoppingCartActivity;
import com.galvoro.app.view.buymedicine.ShoppingCartService;
import com.ixveren.view.home.search.CarShotSizeBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OneBuyWebViewActivity extends LoginIcareFilterActivity {
    private WebView web;
    private String url;
    /** 购物车数量 */
    private String shoppingNum;
    /**
     * Comes from the intent and is appended to the share link in shareWX.
     */
    public String orderNo;
    /** 是否选中 */
    public boolean ischeck;
    private IWXAPI api;
    private WVJBWebViewClient webViewClient;
    /**
     * Copied from mUser in onCreate. Used by add-to-cart requests and by canBuyOrNot.
     */
    String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_buy_web_view);
        setTitle("一元购药");
        mUser = getCurrUserICare();
        api = WXAPIFactory.createWXAPI(OneBuyWebViewActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if(mUser == null) {
            toLoginActivity(getClass().getName());
            finish();
            return;
        } else {
            LogMe.d("===========mUser:" + mUser.toString());
        }

        // The title-bar back button steps back through web history first. It switches analytics
        // from "medicineTagging" to "medince" and restores the title, and only finishes the screen
        // when there is no history left.
        tv_leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web.canGoBack()) {
                    MobclickAgent.onPageEnd("medicineTagging");
                    MobclickAgent.onPageStart("medince");
                    web.goBack();
                    tv_centerTitle.setText("一元购药");
                    return;
                }
                MobclickAgent.onPageEnd("medince");
                finish();
            }
        });

        userId = mUser.getId();
        // Loaded exactly as given, with no host prefix added.
        url = getIntent().getStringExtra("url");
        orderNo = getIntent().getStringExtra("orderNo");
        web = (WebView) findViewById(R.id.one_buy_web_show);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        // The mixed-content setting exists only from API 21, so older devices keep their default
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web.loadUrl(url);
        webViewClient = new MyWebViewClient(web);
        web.setWebViewClient(webViewClient);
        web.setOnKeyListener(new View.OnKeyListener() {//监听回退键
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Same rule as the title-bar button: the key is consumed only while history
                // exists, and the title the page may have changed is reset.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
                    web.goBack();
                    tv_centerTitle.setText("一元购药");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("medince");
        MobclickAgent.onPageStart("medicineTagging");
        // A fresh task runs on each resume, so the count is refreshed after the user returns from
        // the cart or detail screens.
        new LoadCartListTask().execute();
    }

    /**
     * 网页调原生药品详情
     **/
    public void functionIconCallback(Object data) {
        // The page's JSON gives the goodsId and activeId that the detail screen is opened with.
        Gson gson = new Gson();
        WebMedicineDetail webMedicineDetail = gson
                .fromJson(data.toString(),
                        new TypeToken<WebMedicineDetail>() {
                        }.getType());
        Intent intent = new Intent(OneBuyWebViewActivity.this, MedicineDetailActivity.class);
        intent.putExtra("medicineId", webMedicineDetail.goodsId);
        intent.putExtra("activeId", webMedicineDetail.activeId);
        startActivity(intent);
    }

    /**原生向网页传递购物车数量和设备号**/
    public void ShopCarNum () {
        try {
            // Each call has its own try block, so a failure sending the cart count does not stop
            // the device id from being sent.
            webViewClient.callHandler(
                    "showShopCarNum",
                    shoppingNum,
                    new WVJBWebViewClient.WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            webViewClient.callHandler(
                    "deviceId",
                    PhoneUtil.getMyStaticUUID(this),
                    new WVJBWebViewClient.WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced on every add. LoadAddCartTask copies the reference when it is constructed, so an
     * add that is already running keeps its own request.
     */
    AddCartItemIdAmount adToCart = new AddCartItemIdAmount();
    /**
     * Set from each add payload and read by LoadAddCartTask when it finishes: "1" opens the cart,
     * and any other value refreshes the count instead.
     */
    String pushFlag="0";//1加入购物车成功之后直接跳到购物车

    /**网页调原生添加商品到购物车**/
    public void addShopcar (Object data) {
        Gson gson = new Gson();
        try {
            // The payload arrives URL-encoded, so it is decoded as UTF-8 before Gson parses it.
            WebMedicineDetail AddToShopcar = gson.fromJson(URLDecoder.decode(data.toString(),"UTF-8"), new TypeToken<WebMedicineDetail>() {
            }.getType());
            adToCart = new AddCartItemIdAmount();
            adToCart.userId = userId;
            // goodsId must be a decimal number. parseInt's NumberFormatException is not the
            // exception caught below, so it reaches the caller.
            adToCart.medicineId = Integer.parseInt(AddToShopcar.goodsId);
            adToCart.buyAmount = 1;
            adToCart.goodsName = AddToShopcar.goodsName;
            adToCart.activeId = AddToShopcar.activeId;
            adToCart.specifications = AddToShopcar.specifications;
            pushFlag = AddToShopcar.pushFlag;
            // Must run after adToCart is filled in, because the task takes adToCart when it is
            // constructed here.
            new LoadAddCartTask().execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入药品订单界面
     */
    public void getMedicine(Object data) {
        // The payload is ignored; the order screen opens with no extras.
        Intent intent = new Intent(this,PageFragementOrder.class);
        startActivity(intent);
    }

    /**
     * 分享微信
     */
    public void shareWX() {
        // 得到进行缩放的图片
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.miaosha);
        // The thumbnail always comes from a bundled drawable and is scaled to 150x150 for the
        // share card.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        UMImage image = new UMImage(this, thumbBmp);
        // orderNo is concatenated as it is, so a missing intent extra produces "orderNo=null".
        String URL = "https://care-portal-01.example/mhealthApi/app/share.htm?dto.params.orderNo=" + orderNo;
        UMWeb web = new UMWeb(URL);
        web.setTitle("【送优惠券】健康乐1元免邮购药火热进行中！");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("健康乐首次最具魔性的限时1元抢购活动！百款尖货更新秒，好货让你选不停");//描述

        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    /**
     * Reports the outcome of each share in a short toast that names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(OneBuyWebViewActivity.this.getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(OneBuyWebViewActivity.this.getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(OneBuyWebViewActivity.this.getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    class MyWebViewClient extends WVJBWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, so each new page receives the current cart count (still
            // null before the first cart load) and the device id.
            ShopCarNum();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 解码结果未被使用
            try {
                URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });
            registerHandler("addShopCar", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // canBuyOrNot only starts a thread and returns at once. The add below goes
                    // ahead without waiting, and the eligibility result can only show a toast.
                    canBuyOrNot();
                    addShopcar(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("medicineDetail", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    functionIconCallback(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("changeWebViewTitle", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    try {
                        // The title arrives URL-encoded. A decoding failure is ignored, leaving
                        // the title unchanged, and the page still gets its reply.
                        String title = URLDecoder.decode(data.toString(),"UTF-8");
                        tv_centerTitle.setText(title);

                    } catch (Exception e) {
                    }
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("getMedinceOrderList", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    getMedicine(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("pushShopCar", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Intent intent = new Intent(OneBuyWebViewActivity.this, ShoppingCartActivity.class);
                    startActivity(intent);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("goToBuyMedince", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    Intent intent = new Intent(OneBuyWebViewActivity.this, BuyMedicineHomePageActivity.class);
                    startActivity(intent);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            registerHandler("shareMedince", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    shareWX();
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
        }
    }

    class LoadCartListTask extends AsyncTask<Void, Void, Void> {
        CarShotSizeBean cl;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Reads the user again through getCurrUserICare rather than using userId. An
                // exception here leaves cl null, and then onPostExecute does nothing.
                cl = ShoppingCartService.getInstance().getCartList(getCurrUserICare().getId());

                // A null service result is replaced by a failure bean carrying an error message.
                if(cl == null){
                    cl = new CarShotSizeBean(false, "接口调用异常！");
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (cl != null && cl.data != null ) {
                int num = 0;
                try {
                    // For example, data "3" gives shoppingNum "3", while a non-numeric value such
                    // as "abc" falls back to 0 and gives "0".
                    num = Integer.parseInt(cl.data);
                } catch (Exception e) {
                }
                shoppingNum = String.valueOf(num);
                ShopCarNum();
            }
        }
    }
    class LoadAddCartTask extends AsyncTask<Void, Void, Void> {
        BaseBeanMy bb;
        /**
         * Captured when the task is created, so it is the request built by the addShopcar call
         * that started this task.
         */
        final AddCartItemIdAmount cartRequest = adToCart;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                bb = ShoppingCartService.getInstance().addCartTask(cartRequest);
                // A null result becomes a failure bean, so bb can only stay null when addCartTask
                // throws.
                if(bb == null){
                    bb = new BaseBeanMy(false, "接口调用异常！");
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A non-null result that is not a success shows nothing; only the exception case below
            // shows a toast.
            if(this.bb != null && this.bb.success){
                new AlertDialog.Builder(OneBuyWebViewActivity.this)
                        .setTitle("提示信息")
                        .setMessage("加入购物车成功")
                        .setCancelable(false)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                })
                        .show();
                // pushFlag is read from the activity field when the task finishes, not when it
                // started.
                if("1".equals(pushFlag)){
                    Intent intent = new Intent(OneBuyWebViewActivity.this, ShoppingCartActivity.class);
                    startActivity(intent);
                }else{
                    // Refreshes the count, which ShopCarNum then pushes to the page.
                    new LoadCartListTask().execute();
                }
            } else if (this.bb == null) {
                showToast("接口调用异常！");
            }
        }
    }

    public void canBuyOrNot() {

        // The eligibility call runs off the main thread, and the toast is posted back with
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                String uuidStr = PhoneUtil.getMyStaticUUID(OneBuyWebViewActivity.this);
                final CanBuy4Json canBuy4Json = MedicineService.getInstance().canBuyOrNot(userId,
                        uuidStr,
                        mUser.getTelephone());
                if (canBuy4Json != null && canBuy4Json.success) {
                    // Only a successful reply whose buyFlag is "0" shows its activeMsg. Every
                    // other outcome, including a null reply, is silent.
                    if (canBuy4Json.data != null && "0".equals(canBuy4Json.data.buyFlag)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(canBuy4Json.data.activeMsg);
                            }
                        });
                        return;
                    }
                }
            }
        }.start();
    }

    @Override
    public void onPause() {
        // Ends both page names that onResume started, matching each start with an end.
        super.onPause();
        MobclickAgent.onPageEnd("medicineTagging");
        MobclickAgent.onPageEnd("medince");
    }
}
