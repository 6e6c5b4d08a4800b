/*
 * Hosts a JavaScript-enabled WebView for an order page and links it to native screens. Handlers
 * registered in MyWebViewClient call back into this activity to add items to the cart, open a
 * medicine's details, the order list, the cart or the medicine home page, or show a share panel.
 * onCreate reads the url and orderNo extras, sends the user to login when there is no current
 * user, and otherwise loads the page. Every onResume starts LoadCartListTask, whose count goes
 * into shoppingNum and reaches the page through the showShopCarNum handler, which onPageFinished
 * also calls. Adding to the cart fills the shared adToCart field, then LoadAddCartTask posts it
 * and, on success, reloads the count.
 */
package com.fenrivan.followup.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.solsanix.app.util.LogMe;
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
import com.galvoro.app.view.buymedicine.MedicineDetailActivity;
import com.galvoro.app.view.buymedicine.ShoppingCartActivity;
import com.galvoro.app.view.buymedicine.ShoppingCartService;
import com.ixveren.view.home.search.CarShotSizeBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class payEhaoyaowebViewActivity extends LoginIcareFilterActivity {

    private WebView web;
    private String url;
    /**
     * Cart count as text, written only by LoadCartListTask after a non-negative parse, and null
     * until then, so a page that finishes loading first is sent null.
     */
    private String shoppingNum;

    public boolean ischeck;
    public String orderNo;
    String userId;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_ehy_web_view);
        setTitle(" ");

        mUser = getCurrUserICare();
        // The WeChat API object is created and registered before the login check, so this also
        // runs when the activity then finishes for login.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);//注册微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Without a current user the activity passes its own class name to toLoginActivity and
        // returns early, so no WebView is set up and userId stays null.
        if (mUser == null) {
            toLoginActivity(getClass().getName());
            finish();
            return;
        } else {
            LogMe.d("===========mUser:" + mUser.toString());

            userId = mUser.getId();
        }
        // getStringExtra gives null for a missing extra; orderNo is read again only by shareWX to
        // build the share link.
        url = getIntent().getStringExtra("url");
        orderNo = getIntent().getStringExtra("orderNo");

        web = (WebView) findViewById(R.id.one_buy_web_show);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setAllowFileAccess(true);
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        web.loadUrl(url);
        webViewClient = new MyWebViewClient(web);
        web.setWebViewClient(webViewClient);

    }

    /**
     * Assigned in onCreate; ShopCarNum uses it to call into the page.
     */
    private WVJBWebViewClient webViewClient;

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count on every return to this screen, for example after leaving the cart
        // opened by the pushShopCar handler.
        new LoadCartListTask().execute();
    }

    //打开药品详情
    public void functionIconCallback(Object data) {
        // Called by the medicineDetail handler: parses the payload's JSON text into
        // WebMedicineDetail and opens MedicineDetailActivity with its goodsId and activeId as
        // extras.
        Gson gson = new Gson();
        WebMedicineDetail medicineDetail = gson.fromJson(data.toString(), new TypeToken<WebMedicineDetail>() {
        }.getType());
        Intent intent = new Intent(this, MedicineDetailActivity.class);
        intent.putExtra("medicineId", medicineDetail.goodsId);
        intent.putExtra("activeId", medicineDetail.activeId);
        this.startActivity(intent);
    }

    //把购物车数量传给网页
    public void ShopCarNum() {
        // Sends shoppingNum to the page and ignores the reply; any exception is printed and
        // swallowed, so a count update never breaks onPageFinished or the cart task.
        try {
            //更新文字数量
            webViewClient.callHandler("showShopCarNum", shoppingNum, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object responseData) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //js 传递数据给java
    public void addShopcar(Object data) {
        // Replaces the shared adToCart with a request built from the page's JSON. goodsId must be
        // numeric text, for example "123" becomes 123; otherwise Integer.parseInt throws and no
        // task starts.
        Gson gson = new Gson();
        WebMedicineDetail medicineDetail = gson.fromJson(data.toString(), new TypeToken<WebMedicineDetail>() {
        }.getType());
        adToCart = new AddCartItemIdAmount();
        adToCart.userId = userId;
        adToCart.medicineId = Integer.parseInt(medicineDetail.goodsId);
        adToCart.buyAmount = 1;//默认为1件
        adToCart.goodsName = medicineDetail.goodsName;
        adToCart.activeId = medicineDetail.activeId;
        adToCart.specifications = medicineDetail.specifications;
        // LoadAddCartTask copies adToCart into its own field when constructed here, so a later
        // addShopcar call cannot change a request already in flight.
        new LoadAddCartTask().execute();
    }

    //跳转到订单页
    public void getMedicine(Object data) {
        // The payload is ignored; the order screen opens whatever the page sends.
        Intent intent = new Intent(this, PageFragementOrder.class);  //直接跳转到订单总图
        this.startActivity(intent);
    }

    //添加购物车
    AddCartItemIdAmount adToCart = new AddCartItemIdAmount();

    //分享
    public void shareWX() {

        // The bundled image is scaled to 150 by 150 pixels for the share thumbnail.
        Bitmap bmpSrc = null;//加载图片
        bmpSrc = BitmapFactory.decodeResource(getResources(), R.drawable.miaosha);
        Bitmap bmpDst = Bitmap.createScaledBitmap(bmpSrc, 150, 150, true);//缩小图片
        UMImage umImage = new UMImage(this, bmpDst);
        // The link carries this screen's orderNo as a query parameter; a missing extra makes the
        // string end in "null".
        String imgUrl = "https://mhealth.example/mhealthApi/app/share.htm?dto.params.orderNo=" + orderNo;
        UMWeb web = new UMWeb(imgUrl);
        web.setTitle("【送优惠券】安心1元免邮购药火热进行中！");//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription("安心首次最具魔性的限时1元抢购活动！百款尖货更新秒，好货让你选不停");//描述

        // The panel offers three targets, and each outcome is reported to umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();

    }

    /**
     * Shows a toast naming the platform on success, failure or cancel; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(payEhaoyaowebViewActivity.this.getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(payEhaoyaowebViewActivity.this.getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(payEhaoyaowebViewActivity.this.getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    //注册网页调用的处理器，非 http(s) 链接交给系统打开
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // The default handler does nothing and never answers the page.
            super(webView, new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {

                }
            });

            //加入购物车
            registerHandler("addShopCar", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jSCallback) {
                    // Each handler here runs its native action first and then replies with the
                    // same fixed text; if the action throws, for example on a non-numeric goodsId,
                    // no reply is sent.
                    addShopcar(data);
                    jSCallback.callback("Response from testObjcCallback!");
                }
            });
            //药品详情
            registerHandler("medicineDetail", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    functionIconCallback(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            //订单列表
            registerHandler("getMedinceOrderList", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    getMedicine(data);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            //跳转到购物车
            registerHandler("pushShopCar", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    // The count is not updated here; onResume reloads it when the user comes back
                    // from the cart.
                    Intent intent = new Intent(payEhaoyaowebViewActivity.this, ShoppingCartActivity.class);
                    payEhaoyaowebViewActivity.this.startActivity(intent);
                    jsCallback.callback("Response from testObjcCallback!");

                }
            });
            //跳转到买药首页
            registerHandler("goToBuyMedince", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    Intent intent = new Intent(payEhaoyaowebViewActivity.this, BuyMedicineHomePageActivity.class);
                    payEhaoyaowebViewActivity.this.startActivity(intent);
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
            //分享 微信
            registerHandler("shareMedince", new WVJBWebViewClient.WVJBHandler() {
                @Override
                public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                    shareWX();
                    jsCallback.callback("Response from testObjcCallback!");
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The onResume fetch and the page load run independently, so the count is also sent
            // once the page has loaded.
            ShopCarNum();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView load http and https links itself. Any other scheme
            // goes to the system through ACTION_VIEW, and returning true stops the WebView from
            // loading it; a failure such as no matching app is ignored.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }

            // Otherwise allow the OS to handle things like tel, mailto, etc.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                payEhaoyaowebViewActivity.this.startActivity(intent);
            } catch (Exception e) {
            }

            return true;
        }
    }

    class LoadCartListTask extends AsyncTask<Void, Void, Void> {

        CarShotSizeBean carShotSizeBean;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs off the main thread. A null service result becomes a failure bean, while an
                // exception leaves carShotSizeBean null, so onPostExecute does nothing.
                carShotSizeBean = ShoppingCartService.getInstance().getCartList(getCurrUserICare().getId());
                if (carShotSizeBean == null) {
                    carShotSizeBean = new CarShotSizeBean(false, "接口调用异常！");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // data holds the count as text: "5" gives 5, while unparsable text such as "abc"
            // leaves length at 0. A negative value such as "-1" is dropped and the old count
            // stays.
            if (carShotSizeBean != null && carShotSizeBean.data != null) {
                int length = 0;
                try {
                    length = Integer.parseInt(carShotSizeBean.data);
                } catch (Exception e) {
                }
                if (length >= 0) {
                    shoppingNum = String.valueOf(length);
                    ShopCarNum();
                }

            }
        }

    }

    class LoadAddCartTask extends AsyncTask<Void, Void, Void> {

        BaseBeanMy addCartResult;
        /**
         * A field initializer, so the request is captured on the main thread when the task is
         * created, before doInBackground runs.
         */
        final AddCartItemIdAmount cartRequest = adToCart;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                addCartResult = ShoppingCartService.getInstance().addCartTask(
                        cartRequest);
                // A null result becomes a failure bean; an exception leaves addCartResult null.
                if (addCartResult == null) {
                    addCartResult = new BaseBeanMy(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a successful add shows the toast and reloads the count; failures, null results
            // and exceptions give no feedback.
            if (addCartResult != null && addCartResult.success) {
                showToast("已加入购物车");
                /***刷新购物车数量***/
                new LoadCartListTask().execute();
            }
        }
    }
}
