/*
 * Shows a remote page in a WebView and turns messages posted by that page's JavaScript bridge into
 * native screen launches. onResume resets two counters and calls init, which reloads the page with
 * a fresh MyWebViewClient. When loading finishes, the client sends a single loadData call that
 * carries the user id and the remembered tab. The page talks back through the default handler,
 * with JSON naming an action and a type, and through recordCurrentTab, which saves the shown tab
 * so the next reload restores it. The counters current and count limit guarded launches and
 * loadData calls to one each per resume.
 */
package com.fenrivan.followup.newwebview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrivan.followup.entity.Backup;
import com.fenrivan.followup.entity.DiseaseFeedback;
import com.fenrivan.followup.view.PlanInfoWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.ask.AskDoctTextActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.NewPhoneConsActivity;
import com.galvoro.app.view.healthfile.HealthDateActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;

import java.io.Serializable;

import org.json.JSONObject;

public class MyFollowupActivity extends LoginIcareFilterActivity {
    String dateJsong;
    String dateJsongC;
    private WebView webView;
    private WVJBWebViewClient webViewClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_follow_up);
        setTitle("我的随访");
        webView = (WebView) findViewById(R.id.webview);
        // Bridge messages come from the page's JavaScript, so it must be enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // On API 19 and up, cached resources are served before the network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // On API 21 and up, WebView blocks some insecure content inside secure pages by default;
        // compatibility mode lets part of it load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        current = 0;
        count = 0;
        init();
    }
    /**
     * Counts guarded screen launches in this visit. The guards only allow it to go from 0 to 1, so
     * a second tap is ignored until onResume resets it.
     */
    int current = 0;
    /**
     * Number of loadData calls since the last resume. onPageFinished sends only while it is 0, so
     * later page-finished events do not resend.
     */
    int count = 0;
    /**
     * Tab the page last reported through recordCurrentTab, starting at "1". It is sent back in
     * loadData so a reload reopens the same tab.
     */
    private String currentTab = "1";


    public void init() {
        // The cache is cleared, including disk files, before each load, so the page is fetched
        // anew on every resume.
        webView.clearCache(true);

        webView.loadUrl("https://api.followup.example/mhealthApi/apphtm/csm/csm.html");
        // loadUrl returns before loading completes, so the client set here still gets this load's
        // callbacks, including onPageFinished. A new client is built on each resume.
        webViewClient = new MyWebViewClient(webView);
        webView.setWebViewClient(webViewClient);
    }



    /**
     * Bridge client. The handler passed to super serves untagged messages from the page, and
     * recordCurrentTab stores the tab. The overridden callbacks handle SSL errors and the first
     * page finish.
     */
    class MyWebViewClient extends WVJBWebViewClient {
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Gson gson = new Gson();
                    DiseaseFeedback diseaseFeedback = gson.fromJson(data.toString(), new TypeToken<DiseaseFeedback>() {
                    }.getType());
                    if ("A".equals(diseaseFeedback.action)) {
                        // type_flag 7, 8 or 9 goes to HealthDateActivity and 10 goes to
                        // AddBloodSugarActivity. Any other value, including null, goes to
                        // PlanInfoWebViewActivity.
                        if (!"7".equals(diseaseFeedback.type_flag) && !"8".equals(diseaseFeedback.type_flag) && !"9".equals(diseaseFeedback.type_flag)) {
                            if("10".equals(diseaseFeedback.type_flag)){
                                // Unlike the other two branches, this launch is not limited by
                                // current.
                                Intent intent = new Intent(MyFollowupActivity.this, AddBloodSugarActivity.class);
                                startActivity(intent);
                            }else {
                                Intent it = new Intent(MyFollowupActivity.this, PlanInfoWebViewActivity.class);
                                it.putExtra("planId", diseaseFeedback.plan_id);
                                it.putExtra("link", diseaseFeedback.link);
                                it.putExtra("writer", diseaseFeedback.writer);
                                it.putExtra("title", diseaseFeedback.title);
                                // Only flag "C" adds share="1"; shareTitle is set in every case.
                                if ("C".equals(diseaseFeedback.flag)) {
                                    it.putExtra("share", "1");
                                }
                                it.putExtra("shareTitle", diseaseFeedback.title);
                                it.putExtra("content_text", diseaseFeedback.content_text);
                                it.putExtra("type_flag", diseaseFeedback.type_flag);
                                // The first launch after a resume moves current from 0 to 1. A
                                // second action-A message then builds its intent but does not
                                // start it.
                                if (current < 1) {
                                    current++;
                                    startActivity(it);
                                }
                            }

                        } else {
                            Intent intent = new Intent(MyFollowupActivity.this, HealthDateActivity.class);
                            intent.putExtra("planId", diseaseFeedback.plan_id);
                            intent.putExtra("userId", "");
                            intent.putExtra("title", diseaseFeedback.title);
                            intent.putExtra("typeFlag", diseaseFeedback.type_flag);
                            intent.putExtra("planExecDate", diseaseFeedback.plan_exec_date);
                            if (current < 1) {
                                current++;
                                startActivity(intent);
                            }
                        }
                    } else if ("B".equals(diseaseFeedback.action)) {
                        // A missing or non-numeric type_index makes Integer.parseInt throw
                        // NumberFormatException, so the reply below is never sent for that
                        // message.
                        int parseInt = Integer.parseInt(diseaseFeedback.type_index);
                        switch (parseInt) {
                            case 1:
                                // Opens the text consultation only when yizhen exists with an id,
                                // isopenclinic is "1" and waiting_num is above 0; otherwise
                                // nothing opens.
                                if (diseaseFeedback.yizhen != null && diseaseFeedback.yizhen.id != null && "1".equals(diseaseFeedback.yizhen.isopenclinic) && diseaseFeedback.yizhen.waiting_num > 0) {
                                    Intent emailIntent = new Intent(MyFollowupActivity.this, AskDoctTextActivity.class);
                                    emailIntent.putExtra("Expert", diseaseFeedback.doctor);
                                    emailIntent.putExtra("YiZhenData", diseaseFeedback.yizhen);
                                    startActivity(emailIntent);
                                }

                                break;
                            // Cases 2 to 4 start their screens without checks or the current
                            // limit. Values outside 1 to 4 do nothing.
                            case 2:
                                Intent Imageint = new Intent(MyFollowupActivity.this, AskDoctTextActivity.class);
                                Imageint.putExtra("Expert", diseaseFeedback.doctor);
                                Imageint.putExtra("TuWenData", diseaseFeedback.tuwen);
                                startActivity(Imageint);
                                break;
                            case 3:
                                Intent VoiceInt = new Intent(MyFollowupActivity.this, NewPhoneConsActivity.class);
                                VoiceInt.putExtra("Expert", diseaseFeedback.doctor);
                                VoiceInt.putExtra("PhonezxData", (Serializable) diseaseFeedback.phonezx);
                                startActivity(VoiceInt);
                                break;
                            case 4:
                                Intent phoneInt = new Intent(MyFollowupActivity.this, NewListAppointmentActivity.class);
                                phoneInt.putExtra("Expert", diseaseFeedback.doctor);
                                phoneInt.putExtra("YuYueData", (Serializable) diseaseFeedback.yuyue);
                                startActivity(phoneInt);
                                break;
                            default:
                        }
                    }
                    // The same fixed string is sent back whichever branch ran.
                    callback.callback("Response for message from ObjC!");
                }
            });
            // Stores the tab the page reports, so the loadData sent after the next resume reopens
            // it. The Backup JSON must carry currentTab.
            this.registerHandler("recordCurrentTab", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    Gson gson = new Gson();
                    Backup back = gson.fromJson(data.toString(), new TypeToken<Backup>() {
                    }.getType());
                    currentTab = back.currentTab;
                    callback.callback("Response from testObjcCallback!");
                }
            });
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the WebView from loading a resource whose certificate fails,
            // instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load and hides the spinner shown in onResume.
            super.onPageFinished(view, url);
            dismissProgress();

            // Guarded by count, so loadData goes out once per resume with the current user's id
            // and currentTab.
            if (count == 0) {
                count++;
                Backup pageMap = new Backup();
                pageMap.userId = getUser_2().getId();
                pageMap.currentTab = currentTab;
                Gson gson = new Gson();
                String s1 = gson.toJson(pageMap);
                // The JSONObject constructor can throw JSONException on the Gson text. Failures
                // are only printed, and the page's reply to loadData is ignored.
                try {
                    callHandler("loadData", new JSONObject(s1), new WVJBWebViewClient.WVJBResponseCallback() {
                        @Override
                        public void callback(Object data) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


    }


}
