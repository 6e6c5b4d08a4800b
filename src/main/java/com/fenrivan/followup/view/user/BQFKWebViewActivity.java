/*
 * Builds a form URL from the launching intent and the current user, shows that form in a WebView,
 * and closes the screen once the form reports it is done. After each page load, the injected
 * script passes the page's `status` field and its HTML back through the `local_obj` bridge.
 * `InJavaScriptLocalObj.time` counts those status reports: the second report closes the activity
 * unless the status is "1", and only the first report's HTML is scanned for image URLs. Those URLs
 * are kept in `mImageList`, and the first one becomes the share thumbnail in `WxSharePYQ`. When
 * the page asks for a file, the pending WebView callback is stored, a gallery pick is started
 * after a permission check, and `onActivityResult` hands the chosen Uri (or null) back to that
 * callback.
 */
package com.fenrivan.followup.view.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ConstICare_followup;
import com.solsanix.app.ImagePagerActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 病情反馈表单
 *
 */
public class BQFKWebViewActivity extends LoginIcareFilterActivity {
    private WebView web;
    private String url;
    private String link;
    private String planId;
    private ProgressBar progressBar;
    private String type_flag;
    private UserInfo mUser;
    private String writer;
    private String share;
    private String shareTitle;
    private String content_text;

    private List<String> mImageList;

    /**
     * Matches a whole `<img ...>` tag; only the full match is used later, and the capture group is
     * never read.
     */
    private static final String IMAGE_URL_TAG = "<img.*src=(.*?)[^>]*?>";// 获取<img>标签
    private static final String IMAGE_URL_CONTENT = "https?:\"?(.*?)(\"|>|\\s+)";// 获取<img>标签内容

    String doctorId;
    String planDate;
    String hospitalId;

    /**
     * Page-load progress arrives as message `what == 200` with an Integer from 0 to 100. Any value
     * below 100 shows and updates the bar, and 100 hides it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                int i = (Integer) msg.obj;
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        }

        ;
    };

    /**
     * 微信分享
     */
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_info_web_view);
        String s = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(s)) {
            setTitle("表单");
        } else {
            setTitle(s);
        }

        // The URL building below calls `getId()` on this user, so it must not be null by then.
        mUser = getCurrUserICare();
        planId = getIntent().getStringExtra("planId");
        //表单link
        link = getIntent().getStringExtra("link");
        //跳转判断
        type_flag = getIntent().getStringExtra("type_flag");
        //写到哪个
        writer = getIntent().getStringExtra("writer");
        //是否显示首页按钮
        share = getIntent().getStringExtra("share");
        // `shareTitle` and `content_text` are read only when sharing, where they become the share
        // card's title and description.
        shareTitle = getIntent().getStringExtra("shareTitle");
        content_text = getIntent().getStringExtra("content_text");

        doctorId = getIntent().getStringExtra("doctorId");
        planDate = getIntent().getStringExtra("planDate");
        hospitalId = getIntent().getStringExtra("hospitalId");

        // With no title extra, the share card falls back to this fixed title.
        if (shareTitle == null) {
            shareTitle = "健康乐";
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (tv_leftImage != null)
            tv_leftImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        web = (WebView) findViewById(R.id.web_show);
        progressBar = (ProgressBar) findViewById(R.id.pro_loading);

        // 在表单link后拼接计划参数
        if ("1".equals(type_flag)) {
            // Branch "1" appends plan parameters, including `flag=plan` and `isPlan=0`, to the
            // form link. All three branches pass the same seven values in the same order (planId,
            // writer, userId, planDate, typeFlag, hospitalId, doctorId), so placeholders must stay
            // in that order. A missing extra is formatted by `%s` as the text "null"; for example,
            // no `planDate` gives `planDate=null`.
            url = ConstICare_followup.VALUE_URL_CSM + "csm" + link + "&dto.params.planId=%s&dto.params.flag=plan" +
                    "&dto.params.writer=%s&&dto.params.writer=0&dto.params.isPlan=0&dto.params.client" +
                    "=jkl&dto.params.userId=%s&dto.params.planDate=%s&dto.params.typeFlag=%s&dto.params" +
                    ".hospitalId=%s&dto.params.doctorId=%s";
            url = String.format(url, planId, writer, mUser.getId(), planDate, type_flag, hospitalId, doctorId);
        } else if ("".equals(type_flag)) {
            // An empty `type_flag` ignores `link` and always opens the fixed photo-form page.
            url = ConstICare_followup.VALUE_URL_CSM + "csm/msg/msgCtrl.htm?BLHMI=photoForm&dto.params.planId=%s&dto" +
                    ".params.writer=%s&dto.params.flag=plan&dto.params.client=jkl&dto.params" +
                    ".userId=%s&dto.params.planDate=%s&dto.params.typeFlag=%s&dto.params.hospitalId" +
                    "=%s&dto.params.doctorId=%s";
            url = String.format(url, planId, writer, mUser.getId(), planDate, type_flag, hospitalId, doctorId);
        } else {
            // Every other `type_flag`, including a missing one (`"".equals(null)` is false), lands
            // here: the link plus parameters, without the plan flag.
            url = ConstICare_followup.VALUE_URL_CSM + "csm" + link + "&dto.params.planId=%s&dto.params" +
                    ".writer=%s&dto.params.client=jkl&dto.params.userId=%s&dto.params.planDate=%s&dto" +
                    ".params.typeFlag=%s&dto.params.hospitalId=%s&dto.params.doctorId=%s";
            url = String.format(url, planId, writer, mUser.getId(), planDate, type_flag, hospitalId, doctorId);
        }
        //启用javascript 这里要多说一下，我们也可以利用webview和web交互，我可以用网页中的点击事件点，通知我们客户端，也可以点击我们客户端的按钮，通知网页中的方法
        web.getSettings().setJavaScriptEnabled(true);
        // The name "local_obj" must match the `javascript:` strings in `onPageFinished` and
        // `parseHTML`, or those calls reach nothing.
        web.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        web.getSettings().setAllowFileAccess(true);
        //自适应屏幕
        WebSettings webSettings = web.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        web.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        web.getSettings().setSupportZoom(true);// 支持缩放

        webSettings.setBlockNetworkImage(false);
        //允许http和https混合使用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        web.loadUrl(url);
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The suffix test ignores case, so `.../x.Jpg` opens the image viewer. A URL such
                // as `.../x.png?v=1` does not end in PNG and loads inside the WebView. Returning
                // true in both cases keeps navigation out of external browsers.
                if (url != null && (url.toUpperCase().endsWith("JPG") || url.toUpperCase().endsWith("PNG") || url.toUpperCase().endsWith("JPEG"))) {
                    startImagePagerActivity(0, url);
                } else {
                    //如果是非图片的链接重新加载url
                    view.loadUrl(url);
                }


                return true;
            }

            // Runs after every page that finishes loading, not only the first, so each load
            // reports its status again and bumps `time`. If the page has no element with id
            // `status`, reading `.value` throws in the script, `showSource` is not called, and
            // `time` does not advance.
            public void onPageFinished(WebView view, String url) {
                // 这个方法在页面加载完毕的时候调用
                super.onPageFinished(view, url);
                // 读取页面status的值，并解析html中所有img的src
                web.loadUrl("javascript:local_obj.showSource(document" +
                        ".getElementById('status').value);");
                parseHTML(view);
                //需要时显示返回首页按钮
                if ("1".equals(share)) {
                    // Shown only when the `share` extra is "1"; the button simply closes this
                    // screen.
                    tv_rightImage.setText("首页");
                    tv_rightImage.setVisibility(View.VISIBLE);
                    tv_rightImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

        });
        web.setWebChromeClient(new MyWebChromeClient());
    }

    private ValueCallback<Uri> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 1;

    //WebChromeClient
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Returning true means this dialog owns the result, so every exit must call `confirm` or
         * `cancel` exactly once, or the page's `confirm()` call stays blocked. The key listener
         * consumes every key, including back, so only the buttons or a cancel event can close the
         * dialog.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton("确定", (dialog, which) -> result.confirm())
                    .setNeutralButton("取消", (dialog, which) -> result.cancel());
            builder.setOnCancelListener(dialogInterface -> result.cancel());
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                return true;
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        /**
         * Progress is relayed through `handler`, which updates or hides the bar.
         */
        public void onProgressChanged(WebView view, int i) {
            Message message = new Message();
            message.what = 200;
            message.obj = i;
            handler.sendMessage(message);
        }

        // 三个参数
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // These overloads store the single-Uri callback and ignore `acceptType` and `capture`;
            // the picker is the same in each case.
            mUploadMessage = valueCallback;
            openCamera();
        }
        // 一个参数
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            openCamera();
        }
        // 两个参数
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            openCamera();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true obliges the app to invoke `filePathCallback` later. `uploadCallback`
            // or `resetResult` does this, including when permission is denied or the pick is
            // cancelled.
            mUploadCallbackAboveL = filePathCallback;
            // 通过 Intent 选择图片
            openCamera();
            return true;
        }
    }


    /**
     * 打开照相机
     */
    public void openCamera() {
        //检查权限
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor("授权通过后，支持用户拍照发送图片。"))
                .request(new OnPermissionCallback() {
                    // Despite the method name, this opens the gallery picker, not the camera.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The pick starts only when every requested permission was granted.
                        if (all) {
                            Intent i = new Intent(Intent.ACTION_PICK, null);
                            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*:image/*");
                            startActivityForResult(i, FILECHOOSER_RESULTCODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Passing null back through `resetResult` releases the WebView's pending
                        // file request after a denial.
                        PermissionHelper.onDeny(BQFKWebViewActivity.this,permissions,doNotAskAgain);
                        resetResult();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent or a result other than `RESULT_OK` gives a null Uri, which cancels the
        // pending request instead of delivering nothing.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (result == null) {
                resetResult();
                return;
            }
            uploadCallback(result);
        } else {
            // Any other request code also clears the pending file callbacks.
            resetResult();
        }
    }

    /**
     * Sends null to whichever file callbacks are pending and clears them, so each callback is
     * answered once and a later pick cannot reuse a spent one.
     */
    private void resetResult() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    private void uploadCallback(Uri result) {
        // The array-based callback is checked first. The single-Uri one is used only if it is the
        // one pending.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            ToastUtil.showMessage("无法获取数据");
        }
    }

    /**
     * 查找<img>的内容
     *
     * @param html
     * @return
     */
    private List<String> getAllImageUrlFromHtml(String html) {
        // Returns the raw tag strings, not URLs. The URLs reach `mImageList` as a side effect of
        // the call below.
        Matcher matcher = Pattern.compile(IMAGE_URL_TAG).matcher(html);
        List<String> listInfo = new ArrayList<String>();
        while (matcher.find()) {
            listInfo.add(matcher.group());
        }
        getAllImageUrlFormSrcObject(listInfo);
        return listInfo;
    }

    private List<String> getAllImageUrlFormSrcObject(List<String> listInfo) {
        List<String> mUrlList = new ArrayList<String>();
        for (String string : listInfo) {

            // One tag can yield several URLs, for example `src` and `data-src`; all are kept, in
            // page order.
            Matcher matcher = Pattern.compile(IMAGE_URL_CONTENT).matcher(string);
            while (matcher.find()) {
                String str = matcher.group().substring(0, matcher.group().length() - 1);
                mUrlList.add(str);
            }
        }
        // Replaces the list from any earlier parse rather than adding to it.
        this.mImageList = mUrlList;
        return mUrlList;
    }

    private void parseHTML(WebView view) {
        // The page's HTML is wrapped in the literal `<head>` tags and sent to `getImage`.
        view.loadUrl("javascript:window.local_obj.getImage" +
                "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Bridge methods are called from JavaScript off the UI thread, which is why `showSource` posts
     * its `finish` onto the WebView.
     */
    final class InJavaScriptLocalObj {
        /**
         * Counts status reports across page loads for the whole life of this bridge object.
         */
        int time = 0;

        @JavascriptInterface
        public void showSource(final String html) {
            // 第二次回调且状态不为1时关闭页面
            time++;
            // Example: the form loads with status "0" (time 1) and stays open. After submission
            // the next page reports "0" (time 2) and the screen closes. Status "1" on the second
            // load keeps it open, and from the third load on it never closes this way.
            Log.i("====>status=", html);
            web.post(new Runnable() {
                @Override
                public void run() {
                    if (!"1".equals(html) && time == 2) {
                        BQFKWebViewActivity.this.finish();
                    }
                }
            });

        }

        @JavascriptInterface
        public void getImage(final String img) {
            // Only the HTML sent while `time` is 1, that is, from the first page, is scanned for
            // images.
            if (time == 1)
                getAllImageUrlFromHtml(img);
        }

        @JavascriptInterface
        public void closeViewController() {

            // The page can close this screen directly through this method.
            BQFKWebViewActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history, and only leaves the activity when there is no page
        // to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * startImagePagerActivity(查看大图)
     */
    private void startImagePagerActivity(int position, String uri) {
        // The viewer gets a one-element array, so position 0 is the only valid index.
        String uris[] = new String[1];
        uris[0] = uri;
        /**
         * 利用this 上下文activity
         */
        Intent i1 = new Intent(this, ImagePagerActivity.class);
        // These extra keys must match the ones `ImagePagerActivity` reads.
        i1.putExtra("com.nostra13.example.universalimageloader.IMAGES", uris);
        i1.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(i1);
    }

    /**
     * 微信分享到朋友圈
     */
    public void WxSharePYQ() {
        // The 150×150 launcher icon is the fallback thumbnail, used only when no image URL was
        // parsed from the first page.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_new);


        int thumbSize = 150;
        bitmap = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize,
                true);
        //使用参数UMImage

        UMImage image;
        if (mImageList != null && !mImageList.isEmpty()) {
            image = new UMImage(BQFKWebViewActivity.this, mImageList.get(0));
        } else {
            image = new UMImage(BQFKWebViewActivity.this, bitmap);
        }
        // This local `web` shadows the WebView field. It shares the form URL built in `onCreate`,
        // not the page currently shown.
        UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content_text);//描述

        // The share panel offers three targets, and `umShareListener` reports the outcome with a
        // toast.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    /**
     * 分享结果监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /** 分享成功*/
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**分享失败*/
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**分享取消*/
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


}
