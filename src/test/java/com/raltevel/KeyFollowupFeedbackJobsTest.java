/*
 * Robolectric tests covering the mobile key consent, the follow-up web pages and their JavaScript
 * bridges, help and feedback over HTTP and a socket, Bluetooth meters, and web shop pages. setUp
 * starts StandInServer, runs AsyncTasks on a fresh executor, stores user 1001 under "user" in
 * SPUtils and calls MyApplication.onCreate again; tests that need another user state rewrite that
 * entry afterwards. Helpers connect the pieces: fromPage calls a method the page would call on a
 * registered JavaScript interface, fromList and activityClass turn a started intent into a built
 * activity, load makes the HTTP request a page would make, and connectScreen with pick drives the
 * device list. tearDown settles pending work before stopping the server.
 */
package com.raltevel;

import static com.galvoro.app.ShowLauncher.waitFor;
import static com.galvoro.app.view.TabsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import standin.KeyRoutes;
import standin.StandInServer;
import standin.Store;

/** 手机盾, 随访网页, 帮助与反馈, 蓝牙血糖仪与血压计 */
@RunWith(RobolectricTestRunner.class)
public class KeyFollowupFeedbackJobsTest {

    /**
     * Runs before each test, so every test starts with the server running and the same stored
     * user, id 1001 with unified id U1001.
     */
    @Before
    public void setUp() {
        // Started first, so any request made during the rest of setUp or early in the test finds a
        // server.
        StandInServer.start();
        // 前面测试类留下未完成的 AsyncTask 时, 不让它挡住本测试的请求
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor());
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setUnifiedUserId("U1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        // Stored as Gson JSON under "user"; other tests read this entry, change one field and
        // write it back the same way.
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        // onCreate is called again after the user is written, so whatever the application loads at
        // start sees this user.
        MyApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Settled while the server still runs; stopping first would leave pending work with no
        // server to reach.
        com.galvoro.app.ShowLauncher.settle();
        StandInServer.stop();
    }

    /**
     * Logs in through the password screen, opens the customer-service conversation from the
     * messages tab, submits feedback (a short text is refused first), and waits for socket
     * authentication. It then passes the result back so the feedback goes out over the socket, and
     * checks that a reply pushed from the server side appears and is acknowledged.
     */
    @Test
    public void feedbackSentOverHttpAndSocketAndTheReplyArrives() throws Exception {
        // Both the stored entry and the in-memory user are removed; clearing only one could still
        // leave the app logged in.
        SPUtils.remove(MyApplication.getContext(), "user"); // 没有登录的用户: 从登录页登录, 消息页的客服消息进会话
        MyApplication.getInstance().setUserICare(null);
        // passwordLogin returns the activity shown after login; the bottom bar's fourth child is
        // the messages tab.
        Activity home = com.galvoro.app.StartTest.passwordLogin(com.galvoro.app.ShowLauncher.launch(), "13800000001", "Test@2024");
        ((android.view.ViewGroup) home.findViewById(R.id.bbl)).getChildAt(3).performClick();
        androidx.recyclerview.widget.RecyclerView msgs = ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("消息").getView().findViewById(R.id.recycle_view1);
        waitFor(() -> msgs.getAdapter() != null && msgs.getAdapter().getItemCount() == 4); // 搜索记录头 + 3 条, 客服消息最早
        // RecyclerView only creates holders for positions on screen, so the test scrolls to
        // position 3 and polls until its holder exists.
        waitFor(() -> {
            msgs.scrollToPosition(3);
            return msgs.findViewHolderForAdapterPosition(3) != null;
        });
        msgs.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The conversation screen is built from the intent the message row started, so it receives
        // the same extras the app passed.
        Activity talk = Robolectric.buildActivity(HelpAndFeedBackTalkListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The token saved in preferences must map to user 1001 in the server's token table, which
        // shows the conversation used the token issued at login.
        assertEquals("1001", StandInServer.store().tokens.get(SPUtils.getString(talk, "token", ""))); // 登录后头一个请求换来的 token
        ListView list = talk.findViewById(R.id.lv_feed_back);
        waitFor(() -> list.getAdapter().getCount() == 1); // 只有客服的问候
        Intent open = null;
        // The button starts nothing until the socket is connected, so it is clicked up to 200
        // times, 25 ms apart (about 5 seconds), with the main looper idled between tries.
        for (int i = 0; i < 200 && open == null; i++) { // socket 连上之前按钮不放行
            talk.findViewById(R.id.ll_feedback).performClick();
            open = shadowOf(talk).getNextStartedActivity();
            if (open == null) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
        assertNotNull("socket never connected", open);
        // lastStatus "2" is the value the conversation passes to the submit screen.
        assertEquals("2", open.getStringExtra("lastStatus"));

        Activity submit = Robolectric.buildActivity(HelpAndFeedbackSubmitActivity.class, open).setup().get();
        ((EditText) submit.findViewById(R.id.et_text_input)).setText("太短了");
        submit.findViewById(R.id.tv_rightImage).performClick();
        // "太短了" has 3 characters, below the 10-character minimum, so it is refused locally and no
        // request is made.
        assertEquals("问题描述少于10个字", ShadowToast.getTextOfLatestToast());
        // This text has 18 characters, enough to pass the length check.
        String text = "挂号以后看不到检验报告，请帮忙查一下";
        ((EditText) submit.findViewById(R.id.et_text_input)).setText(text);
        submit.findViewById(R.id.tv_rightImage).performClick();
        // The feedback row appearing shows that it was saved over HTTP before anything is sent
        // through the socket.
        waitFor(() -> StandInServer.store().find("feedbacks", "content", text) != null);
        // Each poll advances the main looper by 3 seconds, so a finish that is delayed on the
        // looper can happen within the wait.
        waitFor(() -> { ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); return submit.isFinishing(); });
        // Result code 2 is both what submit sets and what is passed back to the conversation in
        // the next steps.
        assertEquals(2, shadowOf(submit).getResultCode());
        String feedBackId = Store.str(StandInServer.store().find("feedbacks", "content", text), "id");

        // The wait ends once the server counts user 1001 online, which happens about half a second
        // after connecting; forwarding the result earlier could send the message before
        // authentication.
        waitFor(() -> KeyRoutes.online("1001") == 1); // 连上后 0.5 秒认证
        // The two activities were built separately, so the submit result is delivered to the
        // conversation by hand, using the intent that started submit and its result intent.
        shadowOf(talk).receiveResult(open, 2, shadowOf(submit).getResultIntent()); // 消息经 socket 发给客服
        waitFor(() -> StandInServer.store().find("imMessages", "toUser", feedBackId) != null);
        // The message to the feedback id must come from user 1001, which ties the socket message
        // to the logged-in user.
        assertEquals("1001", Store.str(StandInServer.store().find("imMessages", "toUser", feedBackId), "fromUser"));
        // Resuming the conversation makes it reload, so the sent feedback appears as the second
        // row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(talk);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(text, content(list, 1));

        // serviceReply returns 1 here, with one client online for this feedback, and the reply
        // then arrives on the app's socket.
        assertEquals(1, KeyRoutes.serviceReply(feedBackId, "已为您补发报告，请刷新查看")); // 客服回复经 socket 到达
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("已为您补发报告，请刷新查看", content(list, 2));
        // The pushed row is fetched once and then polled, so the wait relies on the store setting
        // delivered on this same object.
        JsonObject pushed = StandInServer.store().find("imMessages", "fromUser", feedBackId);
        waitFor(() -> Store.bool(pushed, "delivered")); // 程序确认收到
    }

    /** 带照片的反馈: 拍的照片以这次反馈的 imgUuid 上传, 会话里这条反馈带着它 */
    @Test
    public void feedbackWithAPhotoShowsItInTheConversation() throws Exception {
        // Both permissions are granted up front, so choosing the camera starts the capture instead
        // of a permission request.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built directly with lastStatus "2", the extra the conversation passes.
        Activity submit = Robolectric.buildActivity(HelpAndFeedbackSubmitActivity.class, new Intent().putExtra("lastStatus", "2")).setup().get(); // 会话页的“我要反馈”
        ((android.widget.GridView) submit.findViewById(R.id.gridView)).performItemClick(null, 0, 0); // 加照片
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 手机拍照
        // Idling lets the camera choice start the capture activity that the result is delivered to
        // below.
        ShadowLooper.idleMainLooper();
        // No camera runs, so a 40×30 JPEG is written at the path the app reads the taken photo
        // from, before the result arrives.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                new java.io.File(com.galvoro.app.util.ImageUtils.getTookPhotoPath())); // 相机拍下的
        // The result carries no data intent; the photo is picked up from the file written above.
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Exactly one upload with businessType "A" must exist before submitting, so the feedback
        // can refer to the uploaded image.
        waitFor(() -> StandInServer.store().where("uploads", "businessType", "A").size() == 1);
        String text = "挂号页面打不开，截图见照片，请帮忙看看";
        ((EditText) submit.findViewById(R.id.et_text_input)).setText(text);
        submit.findViewById(R.id.tv_rightImage).performClick();
        waitFor(() -> StandInServer.store().find("feedbacks", "content", text) != null);
        // Built with no intent, the conversation loads from the server; its two rows are the
        // greeting and this feedback.
        Activity talk = Robolectric.buildActivity(HelpAndFeedBackTalkListActivity.class).setup().get();
        ListView list = talk.findViewById(R.id.lv_feed_back);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView with no convertView builds a fresh row, independent of whether the list has been
        // laid out.
        android.view.ViewGroup row = (android.view.ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals(text, ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // One image view inside ll_img means the feedback carries the one uploaded photo.
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.ll_img)).getChildCount());
    }

    /** 程序配置的证书有效到 2027-03-07 06:45:04 (UTC): 此前同意即激活手机盾并盖章, 此后程序拒绝 (160130) */
    @Test
    public void signTheConsentWithTheMobileKey() throws Exception {
        // The stored user is read back, given a key id, and written again, so the consent screen
        // sees K1001.
        UserInfo user = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
        user.setKey_id("K1001"); // 实名认证后得到的手机盾
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(user));
        Activity consent = Robolectric.buildActivity(com.ixveren.view.mine.healthchain.InformedConsentActivity.class).setup().get();
        android.widget.ImageView page = consent.findViewById(R.id.iv_informed_consent);
        // Clicking before the consent image has loaded would sign before the page is shown, so the
        // test waits for the drawable first.
        waitFor(() -> page.getDrawable() != null); // 签之前先看到同意书
        consent.findViewById(R.id.tv_accept).performClick();
        // The key row is fetched once, and later checks re-read it, which relies on the store
        // updating this same object.
        JsonObject key = StandInServer.store().find("mokey_keys", "keyId", "K1001");
        // From the certificate's expiry onwards the engine refuses activation, so this branch
        // expects error 160130 with the key left inactive, and returns before the success checks.
        if (!java.time.Instant.now().isBefore(java.time.Instant.parse("2027-03-07T06:45:04Z"))) {
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("激活：手机盾未配置证书或证书格式不正确：160130", ShadowToast.getTextOfLatestToast());
            assertTrue(!Store.bool(key, "activated"));
            return;
        }
        // Success means the key is activated and a type "8" event has reached status "signed"; all
        // three parts must hold at once.
        waitFor(() -> Store.bool(key, "activated") && StandInServer.store().find("mokeyEvents", "type", "8") != null
                && "signed".equals(Store.str(StandInServer.store().find("mokeyEvents", "type", "8"), "status")));
        assertEquals("signed", Store.str(StandInServer.store().find("mokeyEvents", "type", "2"), "status")); // 先登录再盖章
        // The server's activation field must be "1", matching what gets written back into the
        // stored user below.
        assertEquals("1", Store.str(key, "activation"));
        // The stored user JSON now includes key_activation "1", so the activation is kept on the
        // device as well.
        assertTrue(SPUtils.getString(consent, "user", "").contains("\"key_activation\":\"1\""));
    }

    /**
     * Builds the key engine directly with a certificate whose validity period has already ended
     * and checks that activation fails with 160130. The server-side key stays inactive, even
     * though no consent button is pressed.
     */
    @Test
    public void anExpiredCertificateIsRefused() throws Exception {
        Activity consent = Robolectric.buildActivity(com.ixveren.view.mine.healthchain.InformedConsentActivity.class).setup().get();
        cn.veltanix.mobile.key.sdk.entity.Configs configs = new cn.veltanix.mobile.key.sdk.entity.Configs();
        configs.setRootPath("https://mokey.example/");
        configs.setHttpsCert("MIIBDDCBs6ADAgECAgEBMAoGCCqGSM49BAMCMBAxDjAMBgNVBAMMBW1va2V5MB4XDTE2MDMwOTAwMDAwMFoXDTE3MDMwOTAwMDAwMFowEDEOMAwGA1UEAwwFbW9rZXkwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARzRZTlUaNI+8MdOIZ4/PCPpRXHB/iUjzad+0yO6cWMHk+nu6g4HVXK2gt/ii0Ra0Mt9X71ARI7xKMcmWCfLEFOMAoGCCqGSM49BAMCA0gAMEUCIQCeU7CB8qMYq1mS8tRZN3EDdBg+n29eKwtvKZbgZjzrGgIgC7yTqd1rz6ndpQxeZinqiu1fwrvOpIiz4h6d6HTy1YM="); // 2016-03-09 至 2017-03-09
        cn.veltanix.mobile.key.sdk.api.MoKeyEngine engine = new cn.veltanix.mobile.key.sdk.api.MoKeyEngine(consent, configs);
        // A one-element array lets the anonymous callback store the code; the code is read right
        // after activateMoKey returns, so the test relies on the callback having run by then.
        int[] code = {0};
        engine.activateMoKey("K1001", new cn.veltanix.mobile.key.sdk.api.Interface.OnActivateResult() {
            @Override
            public void onActivateResult(int errorCode) {
                code[0] = errorCode;
            }
        });
        assertEquals(160130, code[0]); // 过期证书不放行
        // getErrMsg maps the code to the same text that the consent screen shows after its "激活："
        // prefix in signTheConsentWithTheMobileKey.
        assertEquals("手机盾未配置证书或证书格式不正确", engine.getErrMsg(160130));
        assertTrue(!Store.bool(StandInServer.store().find("mokey_keys", "keyId", "K1001"), "activated"));
    }

    /**
     * Two server refusals: activating a key id the server does not know, and replying to a
     * feedback that belongs to another user.
     */
    @Test
    public void refusals_unknownKeyAndForeignFeedback() throws Exception {
        UserInfo user = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
        user.setKey_id("K9999"); // 服务器不认识的手机盾
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(user));
        Activity consent = Robolectric.buildActivity(com.ixveren.view.mine.healthchain.InformedConsentActivity.class).setup().get();
        consent.findViewById(R.id.tv_accept).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("811015"));
        assertEquals("激活：手机盾业务账号不存在：811015", ShadowToast.getTextOfLatestToast());
        // The refused activation recorded no key events at all.
        assertTrue(StandInServer.store().table("mokeyEvents").isEmpty());

        SaveFeedBack reply = new SaveFeedBack(); // 回复别人的反馈被拒
        reply.userId = "U1002";
        reply.content = "我也遇到同样的问题了";
        // insert returns the stored row, and its generated id becomes the feedback the reply
        // targets; that feedback belongs to U1001 while the reply comes from U1002.
        reply.feedBackId = Store.str(StandInServer.store().insert("feedbacks", new Gson().fromJson(
                "{\"userId\":\"U1001\",\"status\":\"1\",\"replies\":[]}", JsonObject.class)), "id");
        // The service is called directly, and the refusal message is read from the result it
        // returns.
        SaveFeedBackBaseBean refused = com.galvoro.app.service.AskExpertService.getInstance().saveFeedBack(reply);
        assertEquals("不是您的反馈", refused.msg);
    }

    /**
     * Opens the follow-up hub from a medical record, and drives its page bridge: the hub remembers
     * the tab the page reports, opens a plan page once per request, and hands user and tab to the
     * page after it loads.
     */
    @Test
    public void followupHubOpensWhatThePageAsksForAndRemembersTheTab() throws Exception {
        Activity record = Robolectric.buildActivity(com.galvoro.app.view.healthfile.MedicalRecordDetailsActivity.class,
                new Intent().putExtra("dossierId", "d1").putExtra("csmHealingId", "h1")).setup().get();
        record.findViewById(R.id.tv_rightImage).performClick(); // “病情反馈”
        Activity hub = Robolectric.buildActivity(com.fenrivan.followup.newwebview.MyFollowupActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        WebView web = hub.findViewById(R.id.webview);
        // The hub loads the csm page; only the path ending is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/csm/csm.html"));

        // The page reports tab "2"; the answer that follows carries callback id js_cb_1, so the
        // page can match the reply.
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"recordCurrentTab\",\"data\":{\"currentTab\":\"2\"},\"callbackId\":\"js_cb_1\"}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("js_cb_1")); // 页面收到回复
        String plan = "{\"data\":{\"action\":\"A\",\"type_flag\":\"3\",\"plan_id\":\"P7\",\"link\":\"/plan/p7.htm\",\"title\":\"术后随访\",\"flag\":\"C\"},\"callbackId\":\"js_cb_2\"}";
        fromPage(web, "WVJBInterface", "notice", plan);
        // A plan with type_flag 3 opens PlanInfoWebViewActivity with planId P7 and share "1".
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(com.fenrivan.followup.view.PlanInfoWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("P7", open.getStringExtra("planId"));
        assertEquals("1", open.getStringExtra("share"));
        // Repeating the same notice straight away starts no second activity.
        fromPage(web, "WVJBInterface", "notice", plan); // 连点只打开一次
        assertEquals(null, shadowOf(hub).getNextStartedActivity());

        // onPageFinished is fired by hand with the loaded URL; the script that follows must call
        // loadData with user 1001 and the remembered tab 2.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl()); // 页面加载完, 原生把用户和标签交给页面
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("loadData") && js.contains("1001") && js.contains("currentTab") && js.contains("2"));
        com.galvoro.app.ShowLauncher.assertTitleBar(hub, "我的随访");
    }

    @Test
    public void fillAFollowupFormThePageClosesAfterTheSubmit() throws Exception {
        // The extras match what a row of unfilled forms on the follow-up home passes.
        Intent form = new Intent().putExtra("planId", "P7").putExtra("link", "/form/f7.htm?id=7").putExtra("writer", "0")
                .putExtra("type_flag", "3").putExtra("title", "术后问卷").putExtra("share", "1")
                .putExtra("doctorId", "D001").putExtra("planDate", "2024-05-06"); // 随访首页未完成表单的一行
        Activity page = Robolectric.buildActivity(com.fenrivan.followup.view.user.BQFKWebViewActivity.class, form).setup().get();
        WebView web = page.findViewById(R.id.web_show);
        String url = shadowOf(web).getLastLoadedUrl();
        // The form URL joins the link with planId, userId, planDate and doctorId as query
        // parameters; the URL is the assertion message.
        assertTrue(url, url.contains("csm/form/f7.htm?id=7&dto.params.planId=P7") && url.contains("userId=1001")
                && url.contains("planDate=2024-05-06") && url.contains("doctorId=D001"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // After the page finishes loading, the right title button reads "首页".
        assertEquals("首页", ((TextView) page.findViewById(R.id.tv_rightImage)).getText().toString());
        // showSource "1" marks the form as opened, so the page stays; "0" arrives when the page
        // loads again after a submit and finishes the activity.
        fromPage(web, "local_obj", "showSource", "1"); // 打开表单
        assertTrue(!page.isFinishing());
        fromPage(web, "local_obj", "showSource", "0"); // 提交后页面再次加载
        assertTrue(page.isFinishing());
    }

    /** 首页随访卡片的随访首页: 网页上提交表单后“还有 N 条表单未完成”少一条; 打开过的文章不再列出 */
    @Test
    public void formAndArticleFromTheFollowUpHomeLowerItsCounts() throws Exception {
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity) com.galvoro.app.ShowLauncher.launch();
        android.view.View homeTab = home.getSupportFragmentManager().findFragmentByTag("首页").requireView();
        // The hospital name shows that home data has arrived, so the follow-up card has what it
        // needs before it is clicked.
        waitFor(() -> "市第一人民医院".equals(((TextView) homeTab.findViewById(R.id.tv_health_hos_name)).getText().toString()));
        homeTab.findViewById(R.id.cardView_sf).performClick();
        Activity sf = Robolectric.buildActivity(com.ixveren.view.sf.SFActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView forms = sf.findViewById(R.id.tv_form_filling_title_tip);
        waitFor(() -> "还有 1 条表单未完成".equals(forms.getText().toString()));
        // Opens the first row of unfilled forms, as a user tap would.
        Activity page = fromList(sf, R.id.rv_form_filling);
        WebView web = page.findViewById(R.id.web_show);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        fromPage(web, "local_obj", "showSource", "1"); // 打开表单
        // The answer is URL-encoded and posted to the form URL, as the page's own submit would do.
        load(url, "answer=" + java.net.URLEncoder.encode("早上 132/86，晚上 128/84", "UTF-8")); // 页面上的“提交”
        fromPage(web, "local_obj", "showSource", "0"); // 提交后页面再次加载
        assertTrue(page.isFinishing());
        // Resuming the follow-up home makes it fetch the count again, which must now be 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sf);
        waitFor(() -> "还有 0 条表单未完成".equals(forms.getText().toString()));

        Activity article = fromList(sf, R.id.rv_health_hall);
        // Fetching the article URL counts as opening it, so the resumed page hides the article
        // list once it is empty.
        load(shadowOf((WebView) article.findViewById(R.id.web_show)).getLastLoadedUrl(), null); // 网页载入文章
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sf);
        waitFor(() -> sf.findViewById(R.id.rv_health_hall).getVisibility() == android.view.View.GONE);
    }

    /** 随访首页横向列表的第一行打开的网页界面 */
    private static Activity fromList(Activity sf, int listId) {
        // The listener is called directly with position 0, so the row does not need to be laid
        // out; the adapter must be a BaseQuickAdapter with an item click listener set.
        androidx.recyclerview.widget.RecyclerView list = sf.findViewById(listId);
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent open = shadowOf(sf).getNextStartedActivity();
        // Builds whatever activity the click started, so callers work with the form page and the
        // article page alike.
        return Robolectric.buildActivity(activityClass(open), open).setup().get();
    }

    /** 网页视图取页面; form 不为空时像页面上的表单一样提交 (POST) */
    private static String load(String url, String form) throws Exception {
        // The page URL goes through ServerUrl.rewrite before the connection is opened.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(com.ixveren.network.ServerUrl.rewrite(url)).openConnection();
        // A null form makes a GET. Otherwise setDoOutput together with getOutputStream makes
        // HttpURLConnection send a POST with a URL-encoded UTF-8 body.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The whole body is read; any HTTP error status makes getInputStream throw, which fails
        // the calling test.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Scans a glucose meter, connects through GATT, delivers one reading, checks that the dialog
     * tears down its receiver and service, then saves the value from the add screen.
     */
    @Test
    public void readBloodSugarFromTheMeterAndSaveIt() throws Exception {
        Activity connect = connectScreen("xuetangyi");
        // Row 0 is the device type built into the app; the server adds the second row.
        pick(connect, 0); // 本机血糖仪
        Dialog dialog = ShadowDialog.getLatestDialog();
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(meter).setName("BJYC-5D8B");
        // getSingleLeScanCallback requires exactly one active LE scan; the scanned device is named
        // BJYC-5D8B.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(meter, -50, new byte[0]);
        ShadowLooper.idleMainLooper();
        // The GATT object is the one the app opened for the scanned address.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).getBluetoothGatts().get(0);
        // 0x2A18 is the standard Glucose Measurement characteristic and 0x1808 the Glucose
        // service; the characteristic has the notify property and read permission.
        BluetoothGattCharacteristic glucose = new BluetoothGattCharacteristic(UUID.fromString("00002a18-0000-1000-8000-00805f9b34fb"), 0x10, 0x01);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00001808-0000-1000-8000-00805f9b34fb"), 0);
        service.addCharacteristic(glucose);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        // Connection and then service discovery are reported on the callback the app registered,
        // in the order a real link would report them.
        shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        ShadowLooper.idleMainLooper();
        assertEquals("设备连接成功，请开始测量", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        glucose.setValue(new byte[]{0x00, 0x41, (byte) 0xF0, 0x00}); // 6.5 mmol/L
        // The reading arrives as a change notification on the glucose characteristic.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, glucose);
        ShadowLooper.idleMainLooper();
        // After a reading the dialog closes, and both the data broadcast receiver and the bound
        // measurement service must be released.
        assertTrue(!dialog.isShowing()); // 测得结果, 对话框关上: 不再收血糖仪的广播, 测量服务也已解绑
        assertTrue(!shadowOf(MyApplication.getInstance()).hasReceiverForIntent(new Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")));
        assertTrue(shadowOf(MyApplication.getInstance()).getBoundServiceConnections().isEmpty());
        // The next started activity is the add screen, which receives the reading as 6.5.
        Activity add = Robolectric.buildActivity(com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity.class,
                shadowOf(connect).getNextStartedActivity()).setup().get();
        assertEquals("6.5", ((TextView) add.findViewById(R.id.tv_blood_sugar)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        // The save reaches the server with user 1001.
        waitFor(() -> StandInServer.store().find("glycemias", "glycemiaConcentration", "6.5") != null);
        assertEquals("1001", Store.str(StandInServer.store().find("glycemias", "glycemiaConcentration", "6.5"), "userId"));
    }

    /**
     * Uses an already bonded device named RBP-9804 with Bluetooth enabled; no scan or GATT events
     * are fed in.
     */
    @Test
    public void measureBloodPressureWithThePairedMeterAndSaveIt() throws Exception {
        BluetoothDevice meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(meter).setName("RBP-9804");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(meter));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity connect = connectScreen("xueya");
        pick(connect, 0); // 本机血压计
        ShadowLooper.idleMainLooper();
        // Picking the local device shows the measuring tip in the latest dialog.
        assertEquals("正在测量中，请耐心等候", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        // Advancing the main looper by 2 seconds lets the measurement finish and start the add
        // screen with 120 over 80.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Activity add = Robolectric.buildActivity(com.galvoro.app.view.healthfile.AddBPAndHRActivity.class,
                shadowOf(connect).getNextStartedActivity()).setup().get();
        assertEquals("120", ((TextView) add.findViewById(R.id.tv_bp_high)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> StandInServer.store().find("bloodPressures", "highPressure", "120") != null);
        assertEquals("80", Store.str(StandInServer.store().find("bloodPressures", "highPressure", "120"), "lowPressure"));
    }

    /**
     * A web cashier page adds a product to the cart through the bridge and then asks for the order
     * list.
     */
    @Test
    public void webCashierAddsToTheCartAndOpensTheOrders() throws Exception {
        Activity cashier = Robolectric.buildActivity(com.fenrivan.followup.view.payEhaoyaowebViewActivity.class, new Intent()
                .putExtra("url", "https://shop.example/cashier.htm?orderNo=MO1").putExtra("orderNo", "MO1")).setup().get(); // 订单选网页支付
        WebView web = cashier.findViewById(R.id.one_buy_web_show);
        // The URL from the intent extra is loaded unchanged.
        assertEquals("https://shop.example/cashier.htm?orderNo=MO1", shadowOf(web).getLastLoadedUrl());
        // An empty activeId adds the goods at the normal price, so no first-buyer rule applies and
        // the cart row has buyAmount 1.
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"addShopCar\",\"data\":{\"goodsId\":\"2002\",\"goodsName\":\"维生素C片\",\"activeId\":\"\"},\"callbackId\":\"js_cb_1\"}");
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Store.str(StandInServer.store().find("carts", "medicineId", "2002"), "buyAmount"));
        // After adding, the native side calls showShopCarNum on the page so the page's cart count
        // is updated; String.valueOf guards against no script having run yet.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("showShopCarNum")); // 网页上的购物车数
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"getMedinceOrderList\",\"data\":{},\"callbackId\":\"js_cb_2\"}");
        // The order list request starts the order screen.
        assertEquals(com.fenrivan.slide.mainview.fragement.PageFragementOrder.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * On a promo page the bridge sets the title and adds a promo product; the product is added
     * even though the user already has medicine orders, and a toast states the first-buyer rule.
     */
    @Test
    public void promoPageTitleCartAndTheFirstBuyerRule() throws Exception {
        Activity promo = Robolectric.buildActivity(com.fenrivan.followup.view.OneBuyWebViewActivity.class, new Intent()
                .putExtra("url", "https://shop.example/api/apphtm/active/medinceActivity.html")).setup().get(); // 买药首页的横幅
        WebView web = promo.findViewById(R.id.one_buy_web_show);
        // The title arrives percent-encoded in the data field, and the header shows it decoded.
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"changeWebViewTitle\",\"data\":\"%E7%A7%92%E6%9D%80\",\"callbackId\":\"js_cb_1\"}");
        assertEquals("秒杀", ((TextView) promo.findViewById(R.id.tv_centerTitle)).getText().toString());
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"addShopCar\",\"data\":{\"goodsId\":\"2001\",\"goodsName\":\"板蓝根颗粒\",\"activeId\":\"A1\"},\"callbackId\":\"js_cb_2\"}");
        waitFor(() -> StandInServer.store().find("carts", "medicineId", "2001") != null);
        waitFor(() -> "一元购药仅限首次购药的用户".equals(ShadowToast.getTextOfLatestToast())); // 张三已有药品订单
        // The cart row keeps activeId A1.
        assertEquals("A1", Store.str(StandInServer.store().find("carts", "medicineId", "2001"), "activeId"));
    }

    /**
     * Every listed screen starts from its intent without finishing itself, and the channel page
     * joins the portal host and the relative URL.
     */
    @Test
    public void screensNothingStartsOpenWithTheirIntents() {
        com.fenrivan.followup.entity.user.UserHealingList4Json.Healings healing = new com.fenrivan.followup.entity.user.UserHealingList4Json.Healings();
        healing.id = "H1";
        Intent[] intents = {
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.ChinnalLinkActivity.class).putExtra("url", "mhealthApi/app/channel.htm").putExtra("channelId", "C1"),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.UserPlanListActivity.class),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.UserHealingListActivity.class),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.UserPlanActivity.class).putExtra("healings", healing),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.PatientInfoActivity.class),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.UserMessageActivity.class),
                new Intent().setClass(MyApplication.getContext(), com.fenrivan.followup.view.user.UserReplyListActivity.class).putExtra("doctor_id", "D001").putExtra("name", "王建国"),
        };
        // Each screen is built and set up in turn; a screen that finishes itself during setup
        // fails the check, which uses its class name as the message.
        for (Intent open : intents) {
            Activity screen = Robolectric.buildActivity(activityClass(open), open).setup().get();
            assertTrue(open.getComponent().getClassName(), !screen.isFinishing());
        }
        // 频道页载入门户下的页面, 主机名后的 "/" 还在
        WebView channel = Robolectric.buildActivity(activityClass(intents[0]), intents[0]).setup().get().findViewById(R.id.chinnel_link_web);
        assertEquals("https://care-portal-01.example/mhealthApi/app/channel.htm", shadowOf(channel).getLastLoadedUrl());
    }

    /** 随访计划 (新的在前) → 就诊记录 → 一次诊治按状态分组的计划, 不存在的诊治被拒; 医生消息, 点一条到与该医生的问答 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void followupPlansVisitsAndDoctorMessages() throws Exception {
        // Walks from the plan list to visits, patient info and the plans of one visit, checks that
        // an unknown visit is refused, and then goes from a doctor message to a reply thread.
        Activity plans = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserPlanListActivity.class).setup().get();
        ListView planRows = plans.findViewById(R.id.lv_plans);
        waitFor(() -> planRows.getAdapter().getCount() == 3);
        // The first of three rows is the newest plan, with its name, date and state.
        assertEquals("降压治疗\n2026-11-03\n计划未执行\n", rowText(planRows, 0));
        plans.findViewById(R.id.tv_rightImage).performClick(); // 就诊记录
        Activity visits = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserHealingListActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        ListView visitRows = visits.findViewById(R.id.lv_data_swip);
        waitFor(() -> visitRows.getAdapter().getCount() == 2);
        // A visit row shows its diagnosis; the row text is the assertion message.
        assertTrue(rowText(visitRows, 0), rowText(visitRows, 0).contains("原发性高血压")); // 诊断
        com.galvoro.app.ShowLauncher.reachAndClick(visits.findViewById(R.id.ll_basic_info)); // 患者信息
        com.galvoro.app.ShowLauncher.assertTitleBar(Robolectric.buildActivity(com.fenrivan.followup.view.user.PatientInfoActivity.class,
                shadowOf(visits).getNextStartedActivity()).setup().get(), "患者信息");
        shadowOf(visitRows).performItemClick(0); // 高血压诊疗路径
        Intent open = shadowOf(visits).getNextStartedActivity();
        // The row click passes the whole Healings object in "healings", with id HP1.
        assertEquals("HP1", ((com.fenrivan.followup.entity.user.UserHealingList4Json.Healings) open.getSerializableExtra("healings")).id);
        Activity plan = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserPlanActivity.class, open).setup().get();
        ListView kinds = plan.findViewById(R.id.lv_plans);
        // A single row, because every plan of this visit is in the same state.
        waitFor(() -> kinds.getAdapter().getCount() == 1); // 这条路径的计划都在执行中
        String shown = rowText(kinds, 0);
        // The row starts with its state and names the path and the plan, but leaves out a plan
        // that does not belong to this visit.
        assertTrue(shown, shown.startsWith("执行中\n") && shown.contains("高血压管理路径") && shown.contains("降压治疗") && !shown.contains("血糖监测"));
        com.galvoro.app.ShowLauncher.assertTitleBar(plan, "随访计划");
        com.galvoro.app.ShowLauncher.assertTitleBar(visits, "就诊信息");
        com.galvoro.app.ShowLauncher.assertTitleBar(plans, "我的任务");

        com.fenrivan.followup.entity.user.UserHealingList4Json.Healings gone = new com.fenrivan.followup.entity.user.UserHealingList4Json.Healings();
        gone.id = "HP9";
        // HP9 matches no visit, so the server refuses it and the screen shows a toast.
        Robolectric.buildActivity(com.fenrivan.followup.view.user.UserPlanActivity.class, new Intent().putExtra("healings", gone)).setup();
        waitFor(() -> "诊治记录不存在".equals(ShadowToast.getTextOfLatestToast()));

        Activity messages = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserMessageActivity.class).setup().get();
        ListView rows = messages.findViewById(R.id.lv_data);
        // At least two message rows, of which the first is a doctor message with its text, sender
        // and time.
        waitFor(() -> rows.getAdapter().getCount() >= 2);
        String text = rowText(rows, 0);
        assertTrue(text, text.contains("请按时服药，一周后复诊") && text.contains("刘芳") && text.contains("2026-12-01 09:30"));
        // The click passes the row view, position 0 and id 0, and starts a reply thread for doctor
        // D002 with the doctor's name.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent reply = shadowOf(messages).getNextStartedActivity();
        assertEquals("D002", reply.getStringExtra("doctor_id"));
        assertEquals("刘芳", reply.getStringExtra("name"));
        // Seeds the doctor's message before the thread opens, so the thread holds that message and
        // the one sent below.
        standin.AskRoutes.doctorReply("D002", "1001", "记得按时量血压"); // 问答里刘芳的一条, 张三回她一条
        Activity thread = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserReplyListActivity.class, reply).setup().get();
        ((EditText) thread.findViewById(R.id.et_content)).setText("好的，每天早晚各量一次");
        thread.findViewById(R.id.btn_send).performClick();
        ListView lines = thread.findViewById(R.id.lv_data);
        // Two rows, one from each side; each row shows only the text field for its own side.
        waitFor(() -> lines.getChildCount() == 2); // 每条只显示它那一边
        // While typing, the hold-to-talk and keyboard buttons are hidden, and the list must be
        // taller than 174 px; the height is the assertion message.
        assertTrue(lines.getHeight() + " px", lines.getHeight() > 174 && !thread.findViewById(R.id.record_button).isShown()
                && !thread.findViewById(R.id.btn_keybord).isShown()); // 打字的时候没有按住说话和键盘键, 列表有地方
        com.galvoro.app.ShowLauncher.reach(lines.getChildAt(0).findViewById(R.id.tv_content));
        assertTrue(!lines.getChildAt(0).findViewById(R.id.tv_people_content).isShown());
        com.galvoro.app.ShowLauncher.reach(lines.getChildAt(1).findViewById(R.id.tv_people_content));
        assertTrue(!lines.getChildAt(1).findViewById(R.id.tv_content).isShown());
    }

    /** 消息列表: 左滑删除一条 (确认后服务器删掉); “全部设为已读”不把未填的表单算作完成 */
    @Test
    public void deleteAMessageAndMarkAllRead() throws Exception {
        Activity messages = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserMessageActivity.class).setup().get();
        com.fortysevendeg.swipelistview.SwipeListView rows = messages.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // dismiss(0) stands for the left swipe on the first row and leads to the confirmation
        // dialog.
        rows.dismiss(0); // 左滑
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter drops to 3 rows, and the server row CM1 no longer exists.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(null, StandInServer.store().find("csmMessages", "id", "CM1"));

        messages.findViewById(R.id.tv_rightImage).performClick(); // 全部设为已读
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已设为已读".equals(ShadowToast.getTextOfLatestToast()));
        // CM2 and CM4 become read, while CM3 stays "false" because it is the unfilled form.
        assertEquals("true true false", Store.str(StandInServer.store().find("csmMessages", "id", "CM2"), "read") + " "
                + Store.str(StandInServer.store().find("csmMessages", "id", "CM4"), "read") + " "
                + Store.str(StandInServer.store().find("csmMessages", "id", "CM3"), "read"));
    }

    /**
     * Turns a started intent into its activity class so Robolectric can build it.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent open) {
        try {
            // The cast is unchecked, so a class that is not an Activity is only caught later, when
            // it is built.
            return (Class<? extends Activity>) Class.forName(open.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an AssertionError, so a bad class name fails the test
            // directly.
            throw new AssertionError(e);
        }
    }

    /**
     * Two failures: the blood pressure row with Bluetooth on but no bonded meter, and a glucose
     * reading outside the accepted range.
     */
    @Test
    public void meters_noPairedMeterAndAFaultyGlucoseReading() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity connect = connectScreen("xueya");
        pick(connect, 0);
        ShadowLooper.idleMainLooper();
        // With no bonded devices, picking the local meter only shows a toast.
        assertEquals("未搜索到设备", ShadowToast.getTextOfLatestToast());

        // The dialog is built and shown directly on the connect screen, without a scan or GATT
        // link.
        com.dorvinix.open.BlueToothDialog sugar = new com.dorvinix.open.BlueToothDialog(connect);
        sugar.show();
        // analysisData takes the reading as a hex string; this one is refused, and the dialog
        // stays for a new measurement.
        sugar.analysisData("0005F000"); // 0.5 mmol/L: 测量出错, 留在对话框上重测
        assertEquals("测量错误,请重新检测！", ShadowToast.getTextOfLatestToast());
        // No add screen starts after the refused reading.
        assertEquals(null, shadowOf(connect).getNextStartedActivity());
    }

    /** 健康页“连接血糖仪/血压计”打开的设备列表, 等服务器的设备列表到; 蓝牙对话框绑定的测量服务由宿主交上 */
    private static Activity connectScreen(String type) throws InterruptedException {
        Activity connect = Robolectric.buildActivity(com.ixveren.view.health.bloodsugar.ConnectBloodSugarInstrumentActivity.class,
                new Intent().putExtra("type", type).putExtra("userId", "1001")).setup().get();
        androidx.recyclerview.widget.RecyclerView list = connect.findViewById(R.id.recyclerView);
        // Two rows: the built-in device and the one type the server returns for this kind.
        waitFor(() -> list.getAdapter().getItemCount() == 2); // 本机设备 + 服务器的一种
        shadowOf(MyApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(connect, com.dorvinix.open.BluetoothLeService.class),
                Robolectric.setupService(com.dorvinix.open.BluetoothLeService.class).onBind(new Intent()));
        return connect;
    }

    /**
     * Calls the item click listener directly, like fromList, so the row does not need to be laid
     * out.
     */
    private static void pick(Activity connect, int row) {
        androidx.recyclerview.widget.RecyclerView list = connect.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, list, row);
    }

    /** 网页调用原生对象的方法 (JavascriptInterface), 再等主线程 */
    private static void fromPage(WebView web, String object, String method, String arg) throws Exception {
        // The object is the one the screen registered under that name; a missing name gives null,
        // and the next line throws.
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        // The method must be public and take exactly one String, matching the page's call.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
        // setAccessible lets the call go through even when the bridge class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, arg);
        // The bridge may post its work to the main thread, so the looper is idled before the
        // caller checks results.
        ShadowLooper.idleMainLooper();
    }

    /** 列表一行里的各段文字 */
    private static String rowText(ListView list, int position) {
        // Builds a fresh row with getView and gathers its texts with TabsTest.texts, independent
        // of layout.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Builds a fresh row and reads its tv_content; the row must contain that view.
     */
    private static String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    /** 网页收银台: 购物车里删光后回到网页, 网页上的购物车数变为 0 */
    @Test
    public void webCashierCartCountFallsToZeroWhenTheCartIsEmptied() throws Exception {
        Activity cashier = Robolectric.buildActivity(com.fenrivan.followup.view.payEhaoyaowebViewActivity.class, new Intent()
                .putExtra("url", "https://shop.example/cashier.htm?orderNo=MO1").putExtra("orderNo", "MO1")).setup().get();
        WebView web = cashier.findViewById(R.id.one_buy_web_show);
        fromPage(web, "WVJBInterface", "notice", "{\"handlerName\":\"addShopCar\",\"data\":{\"goodsId\":\"2002\",\"goodsName\":\"维生素C片\",\"activeId\":\"\"},\"callbackId\":\"js_cb_1\"}");
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("showShopCarNum"));
        // The rows are copied first, because each delete changes the table being iterated.
        for (JsonObject row : new java.util.ArrayList<>(StandInServer.store().where("carts", "userId", "1001"))) { // 购物车里逐项删除
            com.galvoro.app.view.buymedicine.ShoppingCartService.getInstance().deleteCartItem("1001", "D1", Store.str(row, "id"));
        }
        // Resuming the cashier makes it fetch the cart count again and pass it to the page.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cashier); // 回到网页收银台
        // The count is checked inside JSON that is itself escaped in the script, hence the escaped
        // quotes around data and "0".
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("showShopCarNum")
                && shadowOf(web).getLastEvaluatedJavascript().contains("\\\"data\\\":\\\"0\\\""));
    }

    /** 就诊信息: 没有填性别的用户, 头部的性别空着 (不写成“女”) */
    @Test
    public void visitsHeaderLeavesAnUnknownGenderBlank() throws Exception {
        UserInfo user = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
        user.setGenderCode(null); // 注册时没有填性别
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(user));
        // Built with no intent; the header is filled from the stored user.
        Activity visits = Robolectric.buildActivity(com.fenrivan.followup.view.user.UserHealingListActivity.class).setup().get();
        assertEquals("", ((TextView) visits.findViewById(R.id.tv_patient_gender)).getText().toString());
    }
}
