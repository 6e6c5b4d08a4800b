/*
 * Drives the patient app's screens under Robolectric: each test opens activities, clicks and types
 * into their views, then checks what the screens show and what StandInServer's store holds
 * afterwards. StandInServer is started before each test and stopped after it, and most tests begin
 * with TabsTest.loggedIn so that user 1001 is signed in before any page opens. A page is reached
 * in one of two ways: fromMine taps the fifth bottom-bar tab and an entry in the fragment tagged
 * 我的, or the test builds the page's Intent itself and passes it to ShowLauncher.open. Asynchronous
 * answers are awaited with waitFor on a condition, and many tests then read rows back from the
 * store to confirm that the server side recorded the change. Small helpers (text, type, pick,
 * frames, addAPhoto, changePassword, saveRegisterCard, openLockedRegistration) share the lookup,
 * clicking and seeding steps across tests.
 */
package com.galvoro.app.view;

import static com.galvoro.app.ShowLauncher.reach;
import static com.galvoro.app.view.TabsTest.loggedIn;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.view.ask.AppMenZhenTimeActivity;
import com.galvoro.app.view.ask.ExpertEvaluteActivity;
import com.galvoro.app.view.ask.FormAskDoctActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.NewPayConfirmActivity;
import com.galvoro.app.view.ask.GuaHaoOrderDetailActivity;
import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.RegisterPatient;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.view.ask.NewMyCouponChooseActivity;
import com.galvoro.app.view.ask.MyCouponChooseActivity;
import com.galvoro.app.view.buymedicine.MedicineOrderDetailActivity;
import com.galvoro.app.entity.NewOrderPayInfo4Json;
import com.galvoro.app.view.ask.QuickQuestionActivity;
import com.galvoro.app.view.ask.SearchDoctorActivity;
import com.galvoro.app.view.ask.TalkListActivity;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.galvoro.app.view.my.CardBindActivity;
import com.galvoro.app.view.my.MyListCardActivity;
import com.galvoro.app.view.my.dossier.IllRecordActivity;
import com.galvoro.app.view.photoedit.DrawPhotoActivity;
import cn.com.miverel.app.service.PrefManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixveren.view.mine.account.AccountActivity;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;
import com.ytx.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Executors;

import standin.AskRoutes;
import standin.KeyRoutes;
import standin.StandInServer;
import standin.Store;

/** 图文咨询下单到支付确认, 医生出诊时间, 预约加号, 找医生, 评价咨询单; "我的"页打开的各项: 个人信息, 设置, 我的收入, 家庭成员, 系统消息, 收藏与医生文章; 照片打码与旋转 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before every test, so each test finds StandInServer started. The executor override is
     * set through a static shadow method, so it covers every page the test opens afterwards.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        // 同一 JVM 里前面的测试可能留下未完的 AsyncTask, 占住串行执行器; 本类的页面用自己的线程池
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    /**
     * ShowLauncher.settle is called while StandInServer is still started; StandInServer.stop only
     * comes after it. InterruptedException is declared because settling may be interrupted.
     */
    @After
    public void tearDown() throws InterruptedException {
        ShowLauncher.settle();
        StandInServer.stop();
    }

    /**
     * Walks the settings page. A version check with nothing newer shows a toast, and the same
     * check after a newer version row is stored shows a dialog. Account security leads to the
     * find-password page. Switching account must finish settings, open LoginActivity and clear
     * both the in-memory user and the saved user preference.
     */
    @Test
    public void settingsVersionPasswordLogout() throws Exception {
        Activity home = loggedIn();
        Activity settings = fromMine(home, R.id.tv_setting);
        assertEquals("设置", text(settings, R.id.tv_centerTitle));
        settings.findViewById(R.id.ll_check_version).performClick();
        // The version check answers asynchronously, so the test waits for any toast to appear
        // before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // The row is inserted into the version table before the second check, so the same click
        // now meets a higher versionCode; the dialog must echo its versionName 1.1.
        JsonObject newer = new JsonObject(); // 服务器上出了新版本
        newer.addProperty("type", "0");
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "1.1");
        newer.addProperty("url", "https://download.example/app.apk");
        StandInServer.store().insert("version", newer);
        settings.findViewById(R.id.ll_check_version).performClick();
        // A newer version is reported through a dialog rather than a toast, so this wait watches
        // ShadowDialog instead of ShadowToast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本，版本号1.1，建议更新！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.ll_modify_tel).performClick(); // 账户与安全 → 修改密码 (找回密码页)
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // only activities started after this one.
        Activity security = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        security.findViewById(R.id.tv_modify_pass).performClick();
        // Only the target class of the started intent is compared; FindPassActivity itself is
        // never opened here.
        assertEquals(FindPassActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.btn_logout).performClick();
        // The exit dialog is the latest one shown, because the logout click has just opened it.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_exitlogin).performClick(); // 切换账号: 回到登录页
        // Switching account must close settings before the login page is opened from the queued
        // intent.
        assertTrue(settings.isFinishing());
        Activity login = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        // After logout the application holds no current user, and the saved user entry has fallen
        // back to the empty default passed to SPUtils.get.
        assertEquals(null, MyApplication.getInstance().getCurrUserICare());
        assertEquals("", SPUtils.get(login, "user", ""));
    }

    @Test
    public void changePhone() throws Exception {
        // Runs the account-security phone change. A short number is refused locally, the valid
        // number gets an SMS code that the test reads from StandInServer, and the final submit
        // ends in a re-login dialog with the new number stored for user 1001.
        Activity settings = fromMine(loggedIn(), R.id.tv_setting);
        settings.findViewById(R.id.ll_modify_tel).performClick(); // 账户与安全 → 更改手机号
        Activity security = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        security.findViewById(R.id.tv_modify_tel).performClick();
        Activity modify = ShowLauncher.open(shadowOf(security).getNextStartedActivity());
        ((EditText) modify.findViewById(R.id.et_newtel)).setText("1390000006");
        // Before any send, the button shows its idle label; this makes sure the later click starts
        // from that state.
        assertEquals("获取验证码", text(modify, R.id.tv_send_yzm));
        modify.findViewById(R.id.tv_send_yzm).performClick();
        // "1390000006" has 10 digits, so the click stops at the 11-digit prompt and no toast needs
        // to be awaited; the next number, 13900000066, has 11 digits.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.et_newtel)).setText("13900000066");
        modify.findViewById(R.id.tv_send_yzm).performClick();
        waitFor(() -> "验证码已通过短信形式，发送到您的手机上！".equals(ShadowToast.getTextOfLatestToast())); // 发送的回答先到, 不盖住下面验证的提示
        ((EditText) modify.findViewById(R.id.et_newphone_yzm)).setText(StandInServer.smsCode("13900000066"));
        // Typing the code is enough to trigger verification; no button is pressed before the pass
        // toast is awaited.
        waitFor(() -> "验证码验证通过!".equals(ShadowToast.getTextOfLatestToast()));
        modify.findViewById(R.id.btn_modify).performClick();
        // The change answer arrives asynchronously as a dialog whose message asks the user to log
        // in again.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("您的手机号已更改成功，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Reading user 1001's stored row proves that the server saved the new number, not only the
        // screen.
        assertEquals("13900000066", StandInServer.store().find("users", "id", "1001").get("telephone").getAsString());
    }

    /**
     * Marks order AO1 as paid and opens its chat. Row 0 is the header, so the stored question sits
     * at index 1. The user's message adds index 2 and is stored in orderReplies. A doctor reply
     * arriving as an IM message adds index 3.
     */
    @Test
    public void paidConsultChatOverIm() throws Exception {
        loggedIn();
        SDKCoreHelper.init(RuntimeEnvironment.getApplication(), ECInitParams.LoginMode.FORCE_LOGIN); // 登录时连上 IM
        // The status is changed on the stored row itself, together with status 1 in the intent, so
        // the page opens the order as paid and shows the input bar.
        StandInServer.store().find("advOrders", "id", "AO1").addProperty("status", "1"); // 已支付, 咨询中
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkListActivity.class) // 订单列表里的图文咨询单
                .putExtra("OrderNo", "A20250301093000001").putExtra("status", 1).putExtra("leftTimes", "5").putExtra("doctId", "D001");
        Activity talk = ShowLauncher.open(intent);
        ListView rows = talk.findViewById(R.id.lv_data); // 0 是头部
        // Count 2 is the header plus the one stored question; an exact count also catches
        // duplicated rows.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(talk.findViewById(R.id.et_msg).isShown());
        // The question comes from row 1's tv_msg and the hospital from the page header; joining
        // them with a space lets one assert check both.
        assertEquals("血压150/95，需要吃药吗？ 市第一人民医院", text(rows.getAdapter().getView(1, null, rows), R.id.tv_msg) + " " + text(talk, R.id.tv_doctor_hos));
        ((EditText) talk.findViewById(R.id.et_msg)).setText("这两天早上量是145/90");
        talk.findViewById(R.id.btn_send).performClick();
        // Sending adds the row only after the send completes, hence the wait for count 3 rather
        // than an immediate check.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("这两天早上量是145/90", text(rows.getAdapter().getView(2, null, rows), R.id.tv_msg));
        // The first orderReplies row is the message just sent, so its userId and replyFrom show
        // that the server recorded it as coming from user 1001.
        assertEquals("1001 U", StandInServer.store().table("orderReplies").get(0).get("userId").getAsString() + " "
                + StandInServer.store().table("orderReplies").get(0).get("replyFrom").getAsString());

        ECMessage reply = ECMessage.createECMessage(ECMessage.Type.TXT); // 医生端: 存下回复, 经 IM 发给用户
        reply.setTo("1001");
        // The row text the page shows comes from the user data, not from this body: the assert on
        // index 3 expects the reply text set through AskRoutes.doctorOrderReply.
        reply.setBody(new ECTextMessageBody("1"));
        reply.setUserData(AskRoutes.doctorOrderReply("A20250301093000001", "建议先低盐饮食，一周后复测"));
        // The message goes to 1001 with no callback, and the wait below checks delivery through
        // the row count alone.
        ECDevice.getECChatManager().sendMessage(reply, null);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        assertEquals("建议先低盐饮食，一周后复测", text(rows.getAdapter().getView(3, null, rows), R.id.tv_msg));
    }

    /** 已结束的图文咨询单 (状态 3): 订单页“咨询订单 · 已完成”里点开, 看得到聊天记录, 输入栏收起 */
    @Test
    public void finishedConsultHasNoInput() throws Exception {
        loggedIn();
        // The order list is opened directly by its class, and the consultation tab and its
        // finished sub-tab are then clicked in that order.
        Activity orders = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.my.AllOrderActivity.class)); // 订单页 (本版本没有入口)
        orders.findViewById(R.id.tv_zxdd).performClick();
        orders.findViewById(R.id.rb_ywc).performClick();
        ListView finished = orders.findViewById(R.id.lv_order_data);
        // A one-element array lets the waitFor lambda keep the row it finds, since a lambda cannot
        // assign a local variable.
        View[] order = new View[1];
        waitFor(() -> {
            // The scan is repeated on every poll until the finished tab's adapter holds a row with
            // the question; order[0] == null stops the loop at the first match, so the item is
            // clicked once.
            for (int i = 0; i < finished.getAdapter().getCount() && order[0] == null; i++) {
                View row = finished.getAdapter().getView(i, null, finished);
                if (TabsTest.texts(row).contains("血压150/95")) {
                    finished.performItemClick(order[0] = row, i, i);
                }
            }
            return order[0] != null;
        });
        // The row texts are passed as the failure message, so a failing run prints what the row
        // actually showed.
        assertTrue(TabsTest.texts(order[0]), TabsTest.texts(order[0]).contains("已完成"));
        Activity talk = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        ListView rows = talk.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The talk bar is INVISIBLE rather than GONE. isShown needs every ancestor to be visible,
        // so et_msg inside it is not shown either.
        assertEquals(View.INVISIBLE, talk.findViewById(R.id.ll_talk).getVisibility());
        assertFalse(talk.findViewById(R.id.et_msg).isShown());
    }

    @Test
    public void askQuickQuestion() throws Exception {
        loggedIn();
        Activity ask = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), QuickQuestionActivity.class)); // 选科室后的"快咨询"
        ask.findViewById(R.id.rl_department).performClick(); // 选科室
        // getNextStartedActivityForResult keeps the request intent, so the department page's
        // result can later be handed back with receiveResult.
        Intent choose = shadowOf(ask).getNextStartedActivityForResult().intent;
        Activity depts = ShowLauncher.open(choose);
        ListView deptList = depts.findViewById(R.id.lv_bodypart);
        // Two departments must have loaded before item 1 is chosen; the label afterwards reads 外科.
        waitFor(() -> deptList.getAdapter().getCount() == 2);
        deptList.performItemClick(null, 1, 1);
        // Robolectric does not pass results between activities by itself, so the department page's
        // result code and intent are delivered to ask by hand.
        shadowOf(ask).receiveResult(choose, shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());
        assertEquals("外科", text(ask, R.id.tv_department));
        EditText question = ask.findViewById(R.id.et_question);
        question.setText("头疼三天");
        ask.findViewById(R.id.tv_rightImage).performClick(); // 提交
        // The four-character question is refused synchronously, so the toast is already there
        // without waiting.
        assertEquals("亲，描述太简单不利于医生判断病情哦！", ShadowToast.getTextOfLatestToast());
        question.setText("头疼三天了，伴有低烧，吃了布洛芬不见好");
        ask.findViewById(R.id.tv_rightImage).performClick();
        // Submitting is asynchronous, so the test waits for the page to finish before checking the
        // toast and the next started activity.
        waitFor(ask::isFinishing);
        assertEquals("问题提交成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ixveren.view.HomeActivity", shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        JsonObject saved = StandInServer.store().table("quickOrders").get(0); // 问题后附性别年龄, 患者为本人
        // The expected question is the typed text followed directly by tv_gender_age's text, read
        // from the screen so that the test does not depend on how the age is worked out.
        assertEquals("头疼三天了，伴有低烧，吃了布洛芬不见好" + text(ask, R.id.tv_gender_age) + " 1001 1 WK",
                saved.get("question").getAsString() + " " + saved.get("patientId").getAsString() + " " + saved.get("status").getAsString()
                        + " " + saved.get("dept").getAsString());
    }

    @Test
    public void quickQuestionChat() throws Exception {
        Activity home = loggedIn();
        SDKCoreHelper.init(RuntimeEnvironment.getApplication(), ECInitParams.LoginMode.FORCE_LOGIN); // 登录时连上 IM
        JsonObject asked = new JsonObject(); // 张三提的快咨询
        asked.addProperty("order_no", "Q1");
        asked.addProperty("userId", "1001");
        asked.addProperty("name", "张三");
        asked.addProperty("question", "头疼三天了，伴有低烧，吃了布洛芬不见好");
        asked.addProperty("status", "1");
        asked.addProperty("add_date", "2025-03-02 08:00:00");
        // The question row must be in the store before AskRoutes.doctorQuickReply is called for
        // Q1, since that reply refers to it by order number.
        StandInServer.store().insert("quickOrders", asked);
        AskRoutes.doctorQuickReply("Q1", "D001", "可能是感冒，多喝水，超过38.5度来就诊"); // 医生接单回复, 消息中心多一条快速问答
        Activity msgs = fromMine(home, R.id.ll_message);
        ListView rows = msgs.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 4); // 三条系统消息之上
        // Index 0 is the quick-answer entry, which is listed before the three system messages.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity talk = ShowLauncher.open(shadowOf(msgs).getNextStartedActivity());
        ListView chat = talk.findViewById(R.id.lv_data); // 0 是头部
        // Count 3 is the header, the question and the doctor's first reply, so that reply is read
        // at index 2.
        waitFor(() -> chat.getAdapter().getCount() == 3);
        assertEquals("王建国 可能是感冒，多喝水，超过38.5度来就诊", text(talk, R.id.tv_doctor_name) + " " + text(chat.getAdapter().getView(2, null, chat), R.id.tv_msg));
        ((EditText) talk.findViewById(R.id.et_msg)).setText("现在37.8度，需要吃药吗");
        talk.findViewById(R.id.btn_send).performClick();
        waitFor(() -> chat.getAdapter().getCount() == 4);
        // Index 1 of quickReplies is checked because the user's message follows the doctor's first
        // reply; reply_from U marks it as the user's.
        assertEquals("U 现在37.8度，需要吃药吗", StandInServer.store().table("quickReplies").get(1).get("reply_from").getAsString() + " "
                + StandInServer.store().table("quickReplies").get(1).get("reply_content").getAsString());

        ECMessage reply = ECMessage.createECMessage(ECMessage.Type.TXT); // 医生端经 IM 发来回复
        reply.setTo("1001");
        reply.setBody(new ECTextMessageBody("1"));
        // The return value of doctorQuickReply becomes the IM user data, and the chat takes the
        // text it shows at index 4 from it.
        reply.setUserData(AskRoutes.doctorQuickReply("Q1", "D001", "可以先物理降温"));
        ECDevice.getECChatManager().sendMessage(reply, null);
        waitFor(() -> chat.getAdapter().getCount() == 5);
        assertEquals("可以先物理降温", text(chat.getAdapter().getView(4, null, chat), R.id.tv_msg));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void leaveMessageOverSocket() throws Exception {
        // Authenticates a socket with a token placed both in the server's token map and in
        // SPUtils. The test sends a message with the keyboard's send action and checks that it
        // appears as the user's row and in imMessages. The doctor's reply then shows as a second
        // row, and each row shows only its own side's text view.
        loggedIn();
        StandInServer.store().tokens.put("tokC1001", "1001"); // 登录时拿到的 token, socket 认证用
        SPUtils.put(MyApplication.getContext(), "token", "tokC1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class) // 首页的"留言"
                .putExtra("doctor_id", "D001").putExtra("userId", "1001");
        Activity chat = ShowLauncher.open(intent);
        // The wait also needs KeyRoutes.online("1001") to be 1, so the user's socket is connected
        // before anything is sent.
        waitFor(() -> text(chat, R.id.tv_doctor_name).length() > 0 && KeyRoutes.online("1001") == 1);
        assertEquals("王建国 市第一人民医院", text(chat, R.id.tv_doctor_name) + " " + text(chat, R.id.tv_doctor_hos));
        String question = "医生您好，降压药需要饭后吃吗？";
        EditText input = chat.findViewById(R.id.et_content);
        input.setText(question);
        // Sending goes through onEditorAction with IME_ACTION_SEND, the path the keyboard's send
        // key takes, rather than through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView rows = chat.findViewById(R.id.lv_data);
        // The message counts as arrived only when it is both listed and stored for the doctor D001
        // on the server side.
        waitFor(() -> rows.getAdapter().getCount() == 1 && StandInServer.store().find("imMessages", "toUser", "D001") != null);
        assertEquals(question, text(rows.getAdapter().getView(0, null, rows), R.id.tv_people_content));
        assertEquals(question, Store.str(StandInServer.store().find("imMessages", "toUser", "D001"), "content")); // 经 socket 到了服务器

        assertEquals(1, AskRoutes.doctorReply("D001", "1001", "饭后半小时服用即可")); // 医生的回复经 socket 到达
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("饭后半小时服用即可", text(rows.getAdapter().getView(1, null, rows), R.id.tv_content));
        // getChildAt returns only rows that have been laid out, so the 360x640 qualifier and the
        // list's position decide which row is the last child.
        View doctors = rows.getChildAt(rows.getChildCount() - 1); // 每条留言只显示它那一边: 列表停在医生的回复
        reach(doctors.findViewById(R.id.tv_content));
        assertFalse(doctors.findViewById(R.id.tv_people_content).isShown());
        rows.setSelection(0); // 翻回张三的留言
        // Idling the main looper lets the layout after setSelection run before child 0 is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        reach(rows.getChildAt(0).findViewById(R.id.tv_people_content));
        assertFalse(rows.getChildAt(0).findViewById(R.id.tv_content).isShown());
        JsonObject pushed = StandInServer.store().find("imMessages", "fromUser", "D001");
        // The doctor's stored message must end up flagged as delivered; Store.bool reads that flag
        // on each poll.
        waitFor(() -> Store.bool(pushed, "delivered"));
    }

    @Test
    public void bindVisitCard() throws Exception {
        Activity home = loggedIn();
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "SY01"); // 当前医院: 市第一人民医院
        PrefManager.saveToPref(home, "HOS_NAME", "市第一人民医院");
        PrefManager.saveUrl4Inter(home, "http://his.example/csp/"); // 选医院时存下的 HIS 服务地址
        Activity form = ShowLauncher.open(new Intent(home, CardBindActivity.class).putExtra("from", "my")); // 医院页的"绑定就诊卡"
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_idNo)).setText("11010119800501001");
        form.findViewById(R.id.btn_bind).performClick();
        // "11010119800501001" has 17 digits, so it fails the 15-or-18 rule; the replacement below
        // has 18.
        assertEquals("身份证号码应该为15或18位", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_idNo)).setText("110101198005010018");
        ((EditText) form.findViewById(R.id.et_patientName)).setText("张三");
        form.findViewById(R.id.btn_bind).performClick();
        Activity cards = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        ListView rows = cards.findViewById(R.id.lv_data);
        // The found-card list fills its adapter asynchronously, so the test waits for the adapter
        // before reading row 0.
        waitFor(() -> rows.getAdapter() != null);
        View card = rows.getAdapter().getView(0, null, rows);
        // Building row 0 through getView reads the found card without needing it laid out on
        // screen.
        assertEquals("张三 0000123457", text(card, R.id.tv_patientName) + " " + text(card, R.id.tv_patientCard));
        cards.findViewById(R.id.btn_bind).performClick();
        // Pressing bind with no card ticked is refused synchronously with a toast.
        assertEquals("请选择要绑定的就诊卡", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.iv_check).performClick();
        cards.findViewById(R.id.btn_bind).performClick();
        waitFor(cards::isFinishing);
        // The binding is looked up by phone number, proving that it was saved for that number with
        // the card, patient and hospital ids.
        JsonObject bound = StandInServer.store().find("cardBindings", "phoneNo", "13800000001");
        assertEquals("0000123457 P123457 H001", bound.get("patientCard").getAsString() + " " + bound.get("patientId").getAsString() + " " + bound.get("hospitalId").getAsString());
        assertEquals(MyListCardActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textConsultOrderToPayment() throws Exception {
        Activity home = loggedIn();
        Gson gson = new Gson(); // 医生主页带来的医生与其图文咨询服务
        // The cast selects the Serializable overload of putExtra for the consultation service
        // object parsed by Gson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAskDoctActivity.class)
                .putExtra("Expert", gson.fromJson("{\"doctor_id\":\"D001\",\"name\":\"王建国\"}", Expert.class))
                .putExtra("TuWenData", (java.io.Serializable) gson.fromJson("{\"id\":\"101\",\"service_cost\":\"30.00\"}", ExpertNewDetail4Json.TuWenData.class));
        Activity form = ShowLauncher.open(intent);
        waitFor(() -> text(form, R.id.tv_birt).length() > 0); // 默认患者: 本人
        assertEquals("张三", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        assertFalse(form.findViewById(R.id.tv_modify).isShown()); // 视频咨询才选通话时间
        form.findViewById(R.id.btn_submit).performClick();
        // With no question typed, submitting is refused synchronously with a toast.
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_question)).setText("最近血压偏高，头晕，需要调整用药吗？");
        form.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it further down.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The order is found by its question text, so the test does not need to know the order
        // number the server generated.
        JsonObject order = StandInServer.store().find("advOrders", "question", "最近血压偏高，头晕，需要调整用药吗？");
        assertEquals("D001 1001 30.00", order.get("doctorId").getAsString() + " " + order.get("userId").getAsString() + " " + order.get("service_cost").getAsString());
        Activity pay = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        assertEquals(NewPayConfirmActivity.class, pay.getClass());
        waitFor(() -> text(pay, R.id.tv_all_price).length() > 0);
        assertEquals("订单编号：" + order.get("order_no").getAsString(), text(pay, R.id.tv_ddbh));
        // service_cost 30.00 is shown as ¥30.0 on the payment page, which formats the amount with
        // one decimal place.
        assertEquals("医生：王建国 应付：¥30.0", text(pay, R.id.tv_doct_name) + " " + text(pay, R.id.tv_all_price));
        pay.findViewById(R.id.btn_pay).performClick(); // 确认支付: 生成支付账单, 支付替身答"未支付"
        // A failed payment is reported only by this toast, so the test polls for that exact text.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The bill is keyed by the consultation's order number, with total 30.00 and status
        // unpaid, while the order itself stays at status 0.
        JsonObject bill = StandInServer.store().find("payOrders", "orgOrderNo", order.get("order_no").getAsString());
        assertEquals("30.00 unpaid", bill.get("total").getAsString() + " " + bill.get("status").getAsString());
        assertEquals("0", StandInServer.store().find("advOrders", "question", "最近血压偏高，头晕，需要调整用药吗？").get("status").getAsString());

        // 咨询券抵尽咨询费 (0元购): 发给张三一张 40 元无门槛咨询券, 选上它不用付钱, 订单成了已支付, 券用掉了
        JsonObject coupon = StandInServer.store().find("coupons", "id", "C01").deepCopy();
        coupon.addProperty("id", "C05");
        coupon.addProperty("balance", "40");
        coupon.addProperty("min_use_amount", "0");
        coupon.addProperty("couponDesc", "无门槛40元");
        coupon.addProperty("can_superposition", "1");
        StandInServer.store().insert("coupons", coupon);
        // Both new coupons would cover the 30.00 fee on their own, so ¥0.0 alone cannot tell which
        // one was used; C05 being disabled and C06 still listed settle it.
        JsonObject other = coupon.deepCopy(); // 另一张也抵得尽的券: 没选它, 它不该用掉
        other.addProperty("id", "C06");
        other.addProperty("balance", "30");
        other.addProperty("couponDesc", "无门槛30元");
        StandInServer.store().insert("coupons", other);
        pay.findViewById(R.id.ll_coupon).performClick(); // 优惠方式: 选这张券
        // The coupon chooser is started for result, so its intent is kept for receiveResult below.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity choose = ShowLauncher.open(pick);
        ListView rows = choose.findViewById(R.id.lv_coupon_data);
        waitFor(() -> rows.getAdapter() != null);
        // Row 0 is selected; the later asserts show it is C05.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_coupon_select).performClick();
        choose.findViewById(R.id.btn_coupon_sure).performClick();
        shadowOf(pay).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // 30.00 less the 40-yuan coupon leaves nothing to pay, which is shown as ¥0.0.
        assertEquals("应付：¥0.0", text(pay, R.id.tv_all_price));
        pay.findViewById(R.id.btn_pay).performClick();
        // With nothing due, pressing pay this time finishes the page and shows the success toast.
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order row reads status 1 after the coupon-only payment.
        assertEquals("1", StandInServer.store().find("advOrders", "question", "最近血压偏高，头晕，需要调整用药吗？").get("status").getAsString());
        assertEquals(1, StandInServer.store().find("coupons", "id", "C05").get("disabled").getAsInt());
        Activity mine = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", "Y")); // 我的 → 优惠券
        ListView list = mine.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() > 1); // 头部之下的券
        StringBuilder shown = new StringBuilder();
        // Starting at 1 skips the header; the joined descriptions let one assert check that C06 is
        // listed and C05 is gone.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            shown.append(text(list.getAdapter().getView(i, null, list), R.id.tv_coupon_use_scope_desc)).append(' ');
        }
        assertTrue(shown.toString(), shown.toString().contains("无门槛30元") && !shown.toString().contains("无门槛40元"));

        Activity records = fromMine(home, R.id.ll_consult); // 我的 → 咨询记录 · 图文: 这一单的记录页显示所问的问题
        // RecyclerView children exist only after layout, so the search for the order row is
        // retried on each poll.
        RecyclerView pics = records.findViewById(R.id.rv_list_order_pic);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pics.getChildCount() && row[0] == null; i++) {
                row[0] = TabsTest.texts(pics.getChildAt(i)).contains("最近血压偏高") ? pics.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        row[0].performClick();
        Activity record = ShowLauncher.open(shadowOf(records).getNextStartedActivity());
        // The record page counts as loaded once rcy_session's texts contain the full question.
        waitFor(() -> TabsTest.texts(record.findViewById(R.id.rcy_session)).contains("最近血压偏高，头晕，需要调整用药吗？"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void doctorClinicTimesAndFollow() throws Exception {
        // Opens the doctor's clinic times as a 14-day grid and finds the first Monday by date
        // arithmetic. It checks that day's morning clinic and empty afternoon, scrolls to the
        // fourth and fourteenth cells to compare weekday names against java.time, then follows the
        // doctor.
        loggedIn();
        SFListDocAndTeam4Json.DataBean doctor = new SFListDocAndTeam4Json.DataBean(); // 医生主页的"出诊时间"
        doctor.setDoctorId("D001");
        doctor.setDoctorName("王建国");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMenZhenTimeActivity.class).putExtra("mExpertNewDetail4Json", doctor);
        Activity times = ShowLauncher.open(intent);
        GridView days = times.findViewById(R.id.gridview);
        // getValue runs from 1 for Monday to 7 for Sunday. On a Wednesday (3) the index is
        // (8−3)%7=5, five days ahead; on a Monday it is (8−1)%7=0, today; on a Sunday it is 1.
        int monday = (8 - LocalDate.now().getDayOfWeek().getValue()) % 7; // 两周内的第一个星期一
        // The cell text is empty until the clinic schedule arrives, so the test polls the Monday
        // cell's morning label.
        waitFor(() -> text(days.getAdapter().getView(monday, null, days), R.id.tv_zao).length() > 0);
        View cell = days.getAdapter().getView(monday, null, days);
        assertEquals("星期一 专家门诊", text(cell, R.id.tv_week) + " " + text(cell, R.id.tv_zao));
        assertEquals("", text(cell, R.id.tv_xia));
        // getChildCount counts cells that have been created, so 14 means the whole two-week grid
        // exists, even though some cells are only reached by scrolling.
        assertEquals(14, days.getChildCount());
        for (int day : new int[]{3, 13}) { // 第 4 天和第 14 天: 格子横着滚过去
            reach(days.getChildAt(day));
            // The expected names come from LocalDate with TextStyle.FULL and Locale.CHINA, so cell
            // i must stand for today plus i days.
            assertEquals(LocalDate.now().plusDays(day).getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.CHINA), text(days.getChildAt(day), R.id.tv_week));
        }

        times.findViewById(R.id.ll_is_care).performClick();
        waitFor(() -> ShadowToast.showedToast("关注成功")); // 前一个用例的线程可能晚些再弹别的提示
        // Exactly one attention row for user 1001 also shows that the click stored the follow only
        // once.
        assertEquals(1, StandInServer.store().where("docAttentions", "userId", "1001").size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void bookAppointment() throws Exception {
        // Loads the first clinic with free slots and the default patient, and refuses to submit
        // without a disease name. The test adds two photos side by side and deletes the second
        // from both the form and the uploads table. After submitting, the appointment row holds
        // the shown date, the disease and patient 1001, and its fileUuid points at the remaining
        // upload.
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewListAppointmentActivity.class).putExtra("doctorId", "D001"); // 医生主页的"预约"
        Activity form = ShowLauncher.open(intent);
        waitFor(() -> text(form, R.id.tv_apptime).length() > 0 && text(form, R.id.tv_appname).length() > 0);
        String date = text(form, R.id.tv_apptime); // 两周内第一个有号的出诊
        // LocalDate.parse accepts only the ISO year-month-day form, so this line also checks the
        // format of the date text.
        assertTrue(date, "MONDAY WEDNESDAY FRIDAY".contains(LocalDate.parse(date).getDayOfWeek().name())); // 王医生周一、三、五出诊
        assertEquals("张三", text(form, R.id.tv_appname));
        // The submit button is scrolled into reach before clicking, as are the fields below,
        // because the window is only 360x640.
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_submit));
        assertEquals("请填写疾病名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) reach(form.findViewById(R.id.et_diseaseName))).setText("高血压");
        ((EditText) reach(form.findViewById(R.id.et_diseaseDesc))).setText("血压控制不好，想复诊调药");
        addAPhoto(form); // 病情照片
        addAPhoto(form); // 第二张并排在第一张旁边, 两张都看得见; 点第二张的删除键拿掉它
        ViewGroup photos = form.findViewById(R.id.ll_photo);
        // The first photo's right edge must not pass the second's left edge, so the two sit in one
        // row without overlapping.
        assertTrue(reach(photos.getChildAt(0)).getRight() <= reach(photos.getChildAt(1)).getLeft());
        ShowLauncher.reachAndClick(photos.getChildAt(1).findViewById(R.id.iv_del));
        // Deleting goes through the server, so the form's child count is awaited rather than read
        // at once.
        waitFor(() -> photos.getChildCount() == 1);
        assertEquals(1, StandInServer.store().where("uploads", "businessType", "A").size()); // 服务器上也删了
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("com.galvoro.app.view.AppointmentSuccessActivity", shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The booking is the first appointments row, which holds the date shown on the form.
        JsonObject booked = StandInServer.store().table("appointments").get(0);
        assertEquals(date + " 高血压 1001", booked.get("visitDate").getAsString() + " " + booked.get("disease").getAsString() + " " + booked.get("patientId").getAsString());
        // The upload whose businessId equals the appointment's fileUuid is looked up, tying the
        // remaining photo to this booking.
        assertEquals("A", Store.str(StandInServer.store().find("uploads", "businessId", Store.str(booked, "fileUuid")), "businessType")); // 照片归这次预约
    }

    /** 旧的诊疗预约页 (ListAppointmentActivity, 经旧上传接口 msave/mdel): 相册选的照片上传后显示在表单里, 点它的删除键从服务器删掉并拿下 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void oldAppointmentFormPhotoAddedAndDeleted() throws Exception {
        loggedIn();
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.ask.ListAppointmentActivity.class));
        addAPhoto(form);
        // After one upload exactly one stored file has businessType A.
        assertEquals(1, StandInServer.store().where("uploads", "businessType", "A").size());
        ShowLauncher.reachAndClick(form.findViewById(R.id.iv_del));
        // The wait also ends on the delete-failure toast, so a failure shows up in the asserts
        // below instead of as a timeout.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_photo)).getChildCount() == 0 || "图片删除失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewGroup) form.findViewById(R.id.ll_photo)).getChildCount());
        assertEquals(0, StandInServer.store().where("uploads", "businessType", "A").size());
    }

    /** 视频咨询表单 (本版没有入口, 按它自己的 intent 打开): 在 360x640 上往下滚得到, 加了两张图片后还点得到加图片与提交 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void videoConsultFormScrolls() throws Exception {
        loggedIn();
        Gson gson = new Gson();
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.ask.AskDoctVideoActivity.class)
                .putExtra("Expert", gson.fromJson("{\"doctor_id\":\"D001\",\"name\":\"王建国\"}", Expert.class))
                .putExtra("videoData", (java.io.Serializable) gson.fromJson("{\"id\":\"101\",\"service_cost\":\"30.00\"}", ExpertNewDetail4Json.VideozxData.class)));
        // Two photos are added before submitting to check that the submit button can still be
        // reached below them on the small screen.
        addAPhoto(form);
        addAPhoto(form);
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_submit));
        // Submitting is refused because no start time was chosen, which shows that the click
        // actually reached the button.
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** 点加图片, 从手机相册选一张; 上传后表单里多一张缩略图, 不报“文件上传失败!” */
    static void addAPhoto(Activity form) throws Exception {
        // Camera and storage permissions are granted on the application first, so choosing an
        // image is not halted by a permission check.
        shadowOf(form.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        ViewGroup photos = form.findViewById(R.id.ll_photo);
        // The count before the pick is kept so the check works when the form already shows photos,
        // as on the second call in bookAppointment.
        int shown = photos.getChildCount();
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_image));
        // Forms build the choice dialog with either the AndroidX or the platform AlertDialog, and
        // each class has its own getListView, so both kinds are handled.
        android.widget.ListView ways = ShadowDialog.getLatestDialog() instanceof AlertDialog ? ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                : ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ways.performItemClick(null, 0, 0); // 手机相册
        Intent album = shadowOf(form).getNextStartedActivity();
        // A real 40x30 RGB PNG is written with javax.imageio on the test JVM, so the file the form
        // reads decodes as an image.
        java.io.File picked = java.io.File.createTempFile("photo", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        // The album's result is delivered by hand with RESULT_OK and the file's Uri as data, the
        // shape a gallery pick returns.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        // The wait ends either on one more thumbnail or on the upload-failure toast, so a failed
        // upload ends in the assert below rather than a timeout.
        waitFor(() -> photos.getChildCount() == shown + 1 || "文件上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown + 1, photos.getChildCount());
    }

    /** 随访首页的“预约加号” (王医生开通了预约) 进预约页; 交上的预约在订单页的“预约”一栏里 */
    @Test
    public void bookedAppointmentListedInOrders() throws Exception {
        Activity home = loggedIn();
        // ShowLauncher.followUpUser supplies the follow-up entry on the home screen, which is
        // clicked to open the follow-up page.
        ShowLauncher.reachAndClick(ShowLauncher.followUpUser(home));
        Activity sf = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // The test waits for the doctor's name and title and for the plus button to become
        // clickable, so it does not click before the doctor has loaded.
        waitFor(() -> "王建国 主任医师".equals(text(sf, R.id.tv_doctor_name)) && sf.findViewById(R.id.tv_appointment_plus).isClickable());
        ShowLauncher.reachAndClick(sf.findViewById(R.id.tv_appointment_plus)); // 预约加号
        Activity form = ShowLauncher.open(shadowOf(sf).getNextStartedActivity());
        // The plus button opens the same NewListAppointmentActivity that bookAppointment fills in.
        assertEquals(NewListAppointmentActivity.class, form.getClass());
        waitFor(() -> text(form, R.id.tv_apptime).length() > 0 && text(form, R.id.tv_appname).length() > 0);
        ((EditText) form.findViewById(R.id.et_diseaseName)).setText("高血压");
        ((EditText) form.findViewById(R.id.et_diseaseDesc)).setText("复诊调药");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(form).getNextStartedActivity() != null); // 预约成功页
        Activity orders = ShowLauncher.open(new Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        orders.findViewById(R.id.tv_yydd).performClick(); // 预约
        ListView rows = orders.findViewById(R.id.lv_data);
        // Footer rows are subtracted, so only real appointments are counted, and exactly one must
        // be there.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        String row = TabsTest.texts(rows.getAdapter().getView(0, null, rows));
        // The expected date is read from the booking form's tv_apptime, so the test holds for
        // whatever clinic day was offered.
        assertTrue(row, row.contains("王建国") && row.contains(text(form, R.id.tv_apptime)));
    }

    @Test
    public void findDoctorWithFilters() throws Exception {
        loggedIn(); // 由病历、体检详情页的"问医生"打开
        // The doctor search starts unfiltered, and its list ends with a footer row that counts in
        // the adapter.
        Activity search = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class));
        ListView rows = search.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 4); // 3 位医生 + 底部一行
        search.findViewById(R.id.ll_choosetype).performClick();
        // popupWindow is a field read directly from SearchDoctorActivity; its content view holds
        // the filter buttons.
        View pop = ((SearchDoctorActivity) search).popupWindow.getContentView();
        pop.findViewById(R.id.rb_doct_zrys).performClick(); // 主任医师
        pop.findViewById(R.id.rb_ask_photo).performClick(); // 图文咨询
        pop.findViewById(R.id.tv_ok).performClick();
        // With chief physician and text consultation both chosen, the list drops to one doctor
        // plus the footer row.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王建国 (主任医师) 心血管内科", text(row, R.id.tv_re_name) + " " + text(row, R.id.tv_re_title_name) + " " + text(row, R.id.tv_re_dept_sub_desc));
        // Clicking the row only starts the doctor's home page; its class name and doctorId D001
        // are checked, and the page is not opened.
        rows.performItemClick(row, 0, 0);
        Intent doctor = shadowOf(search).getNextStartedActivity();
        assertEquals("com.ixveren.view.doctor.home.DoctorHomeActivity", doctor.getComponent().getClassName());
        assertEquals("D001", doctor.getStringExtra("doctorId"));
    }

    @Test
    public void personalInfoEdit() throws Exception {
        Activity info = fromMine(loggedIn(), R.id.ll_personMessage);
        // Marital status is the field checked for loaded profile data, so all labels are read only
        // after it has text.
        waitFor(() -> text(info, R.id.tv_marry).length() > 0);
        assertEquals("张三 男 1980-05-01 13800000001 未婚", text(info, R.id.tv_name) + " " + text(info, R.id.tv_gender) + " "
                + text(info, R.id.tv_bir_day) + " " + text(info, R.id.tv_telephone) + " " + text(info, R.id.tv_marry));
        info.findViewById(R.id.ll_name).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of its custom frame, which is
        // androidx.appcompat's R.id.custom.
        EditText input = (EditText) ((ViewGroup) name.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("张三丰");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        info.findViewById(R.id.ll_marry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 已婚
        info.findViewById(R.id.tv_rightImage).performClick(); // 保存
        waitFor(info::isFinishing);
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StandInServer.store().find("users", "id", "1001");
        assertEquals("张三丰 02", saved.get("name").getAsString() + " " + saved.get("maritalCode").getAsString());
        // The saved user string in SPUtils must also contain the new name, so the local cache is
        // updated along with the server.
        assertTrue(SPUtils.get(info, "user", "").toString().contains("张三丰"));
    }

    @Test
    public void evaluateConsultOrder() throws Exception {
        loggedIn();
        Activity orders = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.my.AllOrderActivity.class)); // 订单页 (本版本没有入口)
        orders.findViewById(R.id.tv_zxdd).performClick();
        orders.findViewById(R.id.rb_ywc).performClick(); // 咨询订单 · 已完成: 刘芳看过的胃胀, 去评价
        ListView finished = orders.findViewById(R.id.lv_order_data);
        View[] order = new View[1];
        waitFor(() -> {
            for (int i = 0; i < finished.getAdapter().getCount() && order[0] == null; i++) {
                View row = finished.getAdapter().getView(i, null, finished);
                // Misses set order[0] back to null, so the loop goes on until a row containing the
                // complaint is found.
                order[0] = TabsTest.texts(row).contains("饭后胃胀") ? row : null;
            }
            return order[0] != null;
        });
        assertEquals("去评价", text(order[0], R.id.tv_go_eve));
        order[0].findViewById(R.id.tv_go_eve).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        Activity form = ShowLauncher.open(intent);
        // quesId is read by reflection; a non-empty value means the evaluation items have arrived,
        // and the doctor name must be shown as well.
        waitFor(() -> "刘芳".equals(text(form, R.id.tv_doctor_name)) && !"".equals(org.robolectric.util.ReflectionHelpers.getField(form, "quesId"))); // 医生与评价项已载入
        assertEquals("副主任医师 消化内科 市第一人民医院", text(form, R.id.tv_doctor_title) + " " + text(form, R.id.tv_doctor_dept) + " " + text(form, R.id.tv_doctor_hos));
        ((RatingBar) form.findViewById(R.id.rb_score)).setRating(5);
        // setRating(5) alone updates both label texts; no click is needed before this assert.
        assertEquals("回复及时 非常满意", text(form, R.id.tv_evaluate_1) + " " + text(form, R.id.tv_help_value));
        ((EditText) form.findViewById(R.id.et_remark)).setText("医生回复很快，解答详细");
        form.findViewById(R.id.btn_ok).performClick();
        // Remark and rating are already filled, so the refusal here comes only from the missing
        // service label.
        assertEquals("请对医生的本次服务描述进行选择", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_evaluate_1).performClick();
        form.findViewById(R.id.tv_evaluate_2).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StandInServer.store().find("orderEvaluations", "orderNo", "A20260110083000002");
        // score and labelIds are joined; 11,12 are the ids stored for the two labels tapped.
        assertEquals("5 11,12", saved.get("score").getAsString() + " " + saved.get("labelIds").getAsString());

        // The same intent is reused, so the second page opens for the same order and must now load
        // the saved evaluation.
        Activity again = ShowLauncher.open(intent); // 再打开: 只读
        waitFor(() -> text(again, R.id.et_remark).length() > 0);
        assertEquals("医生回复很快，解答详细 回复及时 解答详细",
                text(again, R.id.et_remark) + " " + text(again, R.id.tv_evaluate_1) + " " + text(again, R.id.tv_evaluate_2));
        // The rating restored from the server is compared with zero tolerance, so it must be
        // exactly 5.
        assertEquals(5f, ((RatingBar) again.findViewById(R.id.rb_score)).getRating(), 0);

        // callActivityOnResume puts the order list through onResume, as when the user returns to
        // it, and the wait below expects the list to reload.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders); // 回到订单列表: 这一单不再去评价
        waitFor(() -> {
            // The lambda returns at the first matching row, whatever its button says, and returns
            // false while no row matches yet.
            for (int i = 0; i < finished.getAdapter().getCount(); i++) {
                View row = finished.getAdapter().getView(i, null, finished);
                if (TabsTest.texts(row).contains("饭后胃胀")) {
                    return "查看评价".equals(text(row, R.id.tv_go_eve));
                }
            }
            return false;
        });
    }

    @Test
    public void myIncome() throws Exception {
        // The payment is inserted before the page opens, with pay_date set to the current time, so
        // it counts toward today's income of ¥10.5.
        JsonObject paidNow = new JsonObject(); // 今天到账的一笔
        paidNow.addProperty("user_id", "1001");
        paidNow.addProperty("doctor_share_amount", 10.5);
        paidNow.addProperty("pay_date", System.currentTimeMillis());
        paidNow.addProperty("type_desc", "推荐奖励");
        StandInServer.store().insert("incomes", paidNow);
        Activity income = fromMine(loggedIn(), R.id.ll_my_income);
        RecyclerView rows = income.findViewById(R.id.rv_myincome);
        // The adapter is cast to BaseQuickAdapter to reach getData and to create and bind holders
        // by hand.
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) rows.getAdapter();
        // Three entries and a total of ¥46.0 must both be present before today's figure is read.
        waitFor(() -> adapter.getData().size() == 3 && text(income, R.id.tv_totalIncome).equals("¥46.0"));
        assertEquals("¥10.5", text(income, R.id.tv_todayIncome));
        // A holder is created and bound by hand for position 1, because RecyclerView rows need not
        // be laid out in the test; the inserted payment is the entry bound there.
        BaseViewHolder first = adapter.createViewHolder(rows, adapter.getItemViewType(1)); // 0 是头部
        adapter.bindViewHolder(first, 1);
        assertEquals("¥10.5 推荐奖励", text(first.itemView, R.id.tv_doctor_share_amount) + " " + text(first.itemView, R.id.tv_type_desc));
    }

    @Test
    public void familyMembersDelete() throws Exception {
        Activity family = fromMine(loggedIn(), R.id.ll_person_family);
        ListView rows = family.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View self = rows.getAdapter().getView(0, null, rows);
        View wife = rows.getAdapter().getView(1, null, rows);
        assertEquals("张三 男 本人", text(self, R.id.tv_family_name) + " " + text(self, R.id.tv_family_gender) + " " + text(self, R.id.tv_family_type));
        assertEquals("李梅 女", text(wife, R.id.tv_family_name) + " " + text(wife, R.id.tv_family_gender));
        // The relationship label is GONE for the relative rather than empty.
        assertEquals(View.GONE, wife.findViewById(R.id.tv_family_type).getVisibility());

        // The user's own row refuses deletion synchronously, so no dialog is needed before the
        // toast.
        self.findViewById(R.id.btn_family_delete).performClick(); // 本人不能删
        assertEquals("默认成员无法删除", ShadowToast.getTextOfLatestToast());
        wife.findViewById(R.id.btn_family_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed delete is asynchronous; the row count dropping to one signals that it
        // finished.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // An empty result for user 1001 shows that the relative's row was removed from the family
        // table.
        assertTrue(StandInServer.store().where("family", "user_id", "1001").isEmpty());
    }

    /** 添加家庭成员: 我的 → 家庭成员 → 添加, 在 360 x 640 dp 的窗口里滚到三页的每一栏, 逐项点选、填写后保存; 服务器存下新成员, 回到列表多出这一位 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void addFamilyMember() throws Exception {
        Activity family = fromMine(loggedIn(), R.id.ll_person_family);
        ListView rows = family.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("添加", text(family, R.id.add_new));
        reach(family.findViewById(R.id.tv_leftImage));
        // The back arrow and the add button are both scrolled into reach, and only the add button
        // is clicked.
        reach(family.findViewById(R.id.add_new)).performClick();
        com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity add =
                (com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity) ShowLauncher.open(shadowOf(family).getNextStartedActivity());
        // allDictBean and provinceData are fields read directly; the dictionaries and the province
        // list must be loaded before any picker is opened.
        waitFor(() -> add.allDictBean != null && !add.provinceData.isEmpty());
        reach(add.findViewById(R.id.et_health_tel)).performClick(); // 新成员还没有 id
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // 连点防护在主线程上复位
        type(add, R.id.et_health_name, "王小红");
        type(add, R.id.et_health_tel, "13900000088");
        type(add, R.id.et_other_lianxi, "043188886666");
        pick(add, R.id.tv_xingbie, 1, "女");
        reach(add.findViewById(R.id.tv_chushengriqi)).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 2 is March and the label then shows the
        // chosen day in year-month-day form.
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback write the label before it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("1990-03-07", text(add, R.id.tv_chushengriqi));
        pick(add, R.id.tv_shenfenzhengjian, 0, "居民身份证");
        type(add, R.id.et_shenfenzheng, "220102199003070027");
        reach(add.findViewById(R.id.iv_health_scanner));
        pick(add, R.id.tv_wenhua, 1, "大学本科");
        pick(add, R.id.tv_hunyin, 0, "未婚");
        pick(add, R.id.tv_zhiye, 0, "专业技术人员");
        type(add, R.id.et_gongzuo, "长春市第一中学");
        pick(add, R.id.tv_minzu, 0, "汉族");
        // Each pair holds the region picker's label id and the detail-address field filled after
        // confirming.
        for (int[] place : new int[][]{{R.id.tv_chushengdi, R.id.et_chushengdi_address}, {R.id.tv_xianzhuzhi, R.id.et_xianzhuzhi_address},
                {R.id.tv_huji, R.id.et_huji_address}}) { // 出生地、现住址、户籍地址: 选省市区, 再填详细地址
            reach(add.findViewById(place[0])).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            // The region dialog is confirmed with its default selection, so only the presence of
            // some region text is asserted.
            reach(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            assertTrue(text(add, place[0]).length() > 0);
            type(add, place[1], "幸福路8号");
        }
        com.google.android.material.tabs.TabLayout tabs = add.findViewById(R.id.tabLayout);
        // Tab 1 holds the basic health fields, and its page must be reached before they are
        // filled.
        reach(tabs.getTabAt(1).view).performClick(); // 基本健康信息
        frames(add); // 翻到这一页
        pick(add, R.id.tv_xuexing, 0, "A型");
        pick(add, R.id.tv_yaowuguomin, 4, "其他"); // 其他: 露出一栏填药名
        type(add, R.id.et_guominshi, "头孢");
        pick(add, R.id.tv_jiwangjibing, 1, "高血压");
        pick(add, R.id.tv_jiazushi, 0, "无");
        pick(add, R.id.tv_canjiqingkuang, 0, "无残疾");
        reach(tabs.getTabAt(2).view).performClick(); // 社会保障信息
        frames(add); // 翻到这一页
        // Item 1 of the insurance list is expected to show the urban residents' basic medical
        // insurance label.
        pick(add, R.id.tv_baoxianleibie, 1, "城镇居民基本医疗保险");
        type(add, R.id.et_baoxianhaoma, "J2201020001");
        reach(add.findViewById(R.id.iv_baoxian_scanner));
        type(add, R.id.et_canjizheng, "无");
        type(add, R.id.et_jiankangkahao, "H2201020001");
        reach(add.findViewById(R.id.iv_jiankangka_scanner));
        // tv_right saves the form, which finishes once the server accepts the new member.
        reach(add.findViewById(R.id.tv_right)).performClick();
        waitFor(add::isFinishing);
        JsonObject member = StandInServer.store().find("family", "name", "王小红");
        // gender_code 2 is stored with the label 女, and the identity number is kept as typed.
        assertEquals("1001 2 女 220102199003070027", member.get("user_id").getAsString() + " " + member.get("gender_code").getAsString() + " "
                + member.get("gender").getAsString() + " " + member.get("identity_card_value").getAsString());
        // The birth date is checked on the users row whose id equals the new family member's id.
        assertEquals("1990-03-07", StandInServer.store().find("users", "id", member.get("id").getAsString()).get("birthDate").getAsString());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(family);
        // Resuming the list must bring the count to three: the user, the earlier relative and the
        // new member.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View added = rows.getAdapter().getView(2, null, rows);
        assertEquals("王小红 女", text(added, R.id.tv_family_name) + " " + text(added, R.id.tv_family_gender));
        // setSelection plus an idle scrolls row 2 into view.
        rows.setSelection(2); // 滚到她, 再点开: 填过的各栏都在
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Children are numbered from the first visible row, so row 2 is child 2 minus
        // getFirstVisiblePosition.
        rows.performItemClick(reach(rows.getChildAt(2 - rows.getFirstVisiblePosition())), 2, 2);
        Activity again = ShowLauncher.open(shadowOf(family).getNextStartedActivity());
        // The reopened form is ready once the ethnicity label shows the saved value.
        waitFor(() -> again.findViewById(R.id.tv_minzu) != null && "汉族".equals(text(again, R.id.tv_minzu)));
        // The household region is read from the add form, so the expected text matches whatever
        // region the picker defaulted to.
        assertEquals("汉族 大学本科 " + text(add, R.id.tv_huji) + "幸福路8号 A型 头孢 J2201020001", text(again, R.id.tv_minzu) + " " + text(again, R.id.tv_wenhua)
                + " " + text(again, R.id.tv_huji) + text(again, R.id.et_huji_address) + " " + text(again, R.id.tv_xuexing) + " "
                + text(again, R.id.et_guominshi) + " " + text(again, R.id.et_baoxianhaoma));
    }

    /** 画上半秒的帧, 让翻页等动画走完 (Robolectric 自己不画) */
    private static void frames(Activity a) {
        // The bitmap takes the decor view's size, so the activity must already be laid out with a
        // non-zero width and height.
        View root = a.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        // 30 steps of 16 ms move the clock on by 480 ms, and a draw after each step lets
        // animations that advance on draw keep moving.
        for (int i = 0; i < 30; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** 点这一栏, 在弹出的选项里点第 item 项, 栏里显示它 */
    private static void pick(Activity a, int id, int item, String shown) {
        reach(a.findViewById(id)).performClick();
        // The first idle lets the option dialog show before it is fetched as the latest dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The second idle lets the item click's result reach the field before the label is
        // compared.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(shown, text(a, id));
    }

    /** 点这一栏, 打字 */
    private static void type(Activity a, int id, String words) {
        EditText field = (EditText) reach(a.findViewById(id));
        // The field is clicked before the text is set, so any click handler on it runs as it would
        // on a real tap; setText then replaces the whole content.
        field.performClick();
        field.setText(words);
    }

    @Test
    public void systemMessagesReadAndDelete() throws Exception {
        Activity msgs = fromMine(loggedIn(), R.id.ll_message);
        ListView rows = msgs.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("您的健康档案已更新", text(first, R.id.sys_message_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_nored).getVisibility()); // 未读
        rows.performItemClick(first, 0, 0);
        Intent detail = shadowOf(msgs).getNextStartedActivity();
        // The detail page is not opened; the message text it would show travels in the msgDetail
        // extra.
        assertEquals("您的健康档案已更新", detail.getStringExtra("msgDetail"));
        // Marking as read happens on the server after the click, so the test polls M1's status
        // until it reads 1.
        waitFor(() -> "1".equals(StandInServer.store().find("messages", "id", "M1").get("status").getAsString()));

        // The long-press listener is called directly with position 1 and a null view, and the
        // confirmation dialog it opens is then accepted.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // find returns null for M2, so the row is gone from the store and not just from the list.
        assertEquals(null, StandInServer.store().find("messages", "id", "M2"));
    }

    /** 随访消息 (P) 推到手机上, 点开通知进到这条消息 */
    @Test
    public void openedPushShowsItsMessage() throws Exception {
        loggedIn();
        // The message row is stored before the broadcast, so the detail page can mark M9 as read
        // on the server.
        JsonObject message = new JsonObject(); // 医院发来的随访消息, 服务器同时推送
        message.addProperty("id", "M9");
        message.addProperty("userId", "1001");
        message.addProperty("code_id", "P");
        message.addProperty("title", "随访提醒");
        message.addProperty("content", "请于下周一上午复诊");
        message.addProperty("status", "0");
        StandInServer.store().insert("messages", message);
        // The extras JSON carries the same id, code and texts as the stored message, and the page
        // shows its title and content from this push.
        JsonObject extras = new JsonObject();
        extras.addProperty("codeId", "P");
        extras.addProperty("id", "M9");
        extras.addProperty("title", "随访提醒");
        extras.addProperty("content", "请于下周一上午复诊");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries the package name as its
        // category.
        app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED) // 推送库: 用户点开了通知
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, extras.toString()));
        // Idling the main looper delivers the broadcast to its receiver before the started
        // activity is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The page is started from the application context, so it is taken from the application's
        // shadow rather than from an activity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue("通知没有打开页面", opened != null);
        Activity detail = ShowLauncher.open(opened);
        assertEquals("随访提醒 请于下周一上午复诊", text(detail, R.id.tv_centerTitle) + " " + text(detail, R.id.tv_sysmessagedetail));
        waitFor(() -> "1".equals(StandInServer.store().find("messages", "id", "M9").get("status").getAsString())); // 已读
    }

    @Test
    public void collectedAndDoctorArticles() throws Exception {
        Activity collected = fromMine(loggedIn(), R.id.ll_myCollection);
        ListView rows = collected.findViewById(R.id.lv_data);
        // The title counter shows that the collection list has loaded; (1) means exactly one
        // collected article.
        waitFor(() -> text(collected, R.id.tv_centerTitle).equals("我的收藏(1)"));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("高血压患者的日常饮食 王建国", text(row, R.id.tv_collection_title) + " " + text(row, R.id.tv_collection_name));
        rows.performItemClick(row, 0, 0);
        Activity article = ShowLauncher.open(shadowOf(collected).getNextStartedActivity());
        waitFor(() -> text(article, R.id.tv_title).length() > 0);
        assertEquals("高血压患者的日常饮食", text(article, R.id.tv_title));
        // view_count 13 is read from the stored article A1 after it has been opened.
        assertEquals(13, StandInServer.store().find("doctorArticles", "id", "A1").get("view_count").getAsInt()); // 阅读数加一

        Intent ofDoctor = new Intent(collected, NewArticleListActivity.class).putExtra("doctorId", "D001"); // 医生主页的"文章"
        Activity list = ShowLauncher.open(ofDoctor);
        ListView articles = list.findViewById(R.id.lv_data);
        // At least two articles are required, so the order of the first one can be checked.
        waitFor(() -> articles.getAdapter().getCount() >= 2);
        assertEquals("冠心病的早期信号", text(articles.getAdapter().getView(0, null, articles), R.id.tv_title)); // 新的在前
    }

    @Test
    public void noRotationWhileMosaic() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawPhotoActivity.class) // 健康资料图片的"编辑"
                .putExtra("filepath", "/sdcard/DCIM/report.jpg");
        Activity edit = ShowLauncher.open(intent);
        View photo = edit.findViewById(R.id.mosaicView);
        edit.findViewById(R.id.ll_phtot_xz).performClick(); // 旋转 90 度
        // Rotation is read from the view property and compared with zero tolerance.
        assertEquals(90f, photo.getRotation(), 0);
        edit.findViewById(R.id.ll_photo_mosaic).performClick(); // 打码中不能旋转
        assertEquals(View.VISIBLE, edit.findViewById(R.id.draw_photo_cancel).getVisibility());
        edit.findViewById(R.id.ll_phtot_xz).performClick();
        assertEquals("当前图片正在打码，不能旋转", ShadowToast.getTextOfLatestToast());
        assertEquals(90f, photo.getRotation(), 0);
        // The title bar is checked last, once the edit page has been through both actions.
        ShowLauncher.assertTitleBar(edit, "编辑");
    }

    @Test
    public void caseRecordsListAndOne() throws Exception {
        loggedIn();
        Activity list = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), IllRecordActivity.class)); // 病历
        ListView rows = list.findViewById(R.id.lv_data);
        // The list needs at least two records and the group spinner three entries, and both have
        // to load before anything is read.
        waitFor(() -> rows.getAdapter().getCount() >= 2 && ((android.widget.Spinner) list.findViewById(R.id.sp_group)).getCount() == 3);
        View first = rows.getAdapter().getView(0, null, rows); // 新建的在前
        assertEquals("李梅 诊断：慢性胃炎 消化内科", text(first, R.id.tv_ill_name) + " " + text(first, R.id.tv_ill_zd) + " " + text(first, R.id.tv_ill_ks));
        // Spinner item 1 is a Map; its groupName and groupCount joined give 高血压(1), one record in
        // that group.
        assertEquals("高血压(1)", ((java.util.Map<?, ?>) ((android.widget.Spinner) list.findViewById(R.id.sp_group)).getItemAtPosition(1)).get("groupName") + ""
                + ((java.util.Map<?, ?>) ((android.widget.Spinner) list.findViewById(R.id.sp_group)).getItemAtPosition(1)).get("groupCount"));
        // Row 1 is the older hypertension record, which is opened for its detail page.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Activity one = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(one, R.id.tv_patient_name).length() > 0);
        assertEquals("张三 心血管内科 诊断：原发性高血压", text(one, R.id.tv_patient_name) + " " + text(one, R.id.tv_depart_name) + " " + text(one, R.id.et_patient_zd));
        ViewGroup steps = one.findViewById(R.id.ll_proess); // 就诊历程
        // ll_proess has two step views, so child 1 is the follow-up visit.
        assertEquals(2, steps.getChildCount());
        assertEquals("复诊 血压130/85，继续服药", text(steps.getChildAt(1), R.id.tv_schedule_type) + " " + text(steps.getChildAt(1), R.id.tv_schedule_remark));
    }

    @Test
    public void chooseConsultCoupons() throws Exception {
        loggedIn();
        // A fee of 60.00 reaches the 50-yuan minimum of C01, shown as 10 off for orders of 50 or
        // more.
        StandInServer.store().find("advOrders", "id", "AO1").addProperty("service_cost", "60.00");
        JsonObject stackable = StandInServer.store().find("coupons", "id", "C01").deepCopy(); // 另一张咨询券, 可叠加
        stackable.addProperty("id", "C03");
        stackable.addProperty("balance", "3");
        stackable.addProperty("can_superposition", "1");
        StandInServer.store().insert("coupons", stackable);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyCouponChooseActivity.class) // 支付确认页的"优惠方式"
                .putExtra("mOrderId", "AO1").putExtra("userId", "1001");
        Activity choose = ShowLauncher.open(intent);
        ListView rows = choose.findViewById(R.id.lv_coupon_data);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount()); // 商城券、过期券不在内
        View c01 = rows.getAdapter().getView(0, null, rows);
        assertEquals("¥10.0 满50元减10元", text(c01, R.id.tv_jiage) + " " + text(c01, R.id.tv_min_use_amount_desc));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_coupon_select).performClick();
        // Picking C01 while C03 is selected drops C03 and shows the no-stacking toast.
        c01.findViewById(R.id.iv_coupon_select).performClick(); // 不可叠加的券: 取消已选的可叠加券
        assertEquals("该优惠券不可与其他优惠券叠加使用", ShadowToast.getTextOfLatestToast());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_coupon_select).performClick();
        // Trying C03 again is refused while the non-stackable C01 is still held.
        assertEquals("已有不可叠加优惠券", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.btn_coupon_sure).performClick();
        assertEquals(4, shadowOf(choose).getResultCode());
        // The returned CouponList follows the list order, so index 0 is C01 (selected) and index 1
        // is C03 (not selected).
        List<NewOrderPayInfo4Json.Coupon> chosen = (List<NewOrderPayInfo4Json.Coupon>) shadowOf(choose).getResultIntent().getSerializableExtra("CouponList");
        assertEquals("true false", chosen.get(0).isCouponSelect + " " + chosen.get(1).isCouponSelect);
    }

    /** 药品订单的优惠方式: 待付款单带出乐币、可抵积分与能用的商城券; 选积分抵扣, 10 积分抵 1 元 */
    @Test
    public void medicineOrderPointsChoice() throws Exception {
        loggedIn();
        Activity order = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), MedicineOrderDetailActivity.class) // 订单列表点一单
                .putExtra("orderId", "O01").putExtra("orderNo", "MO20250301001").putExtra("disabled", "0"));
        waitFor(() -> text(order, R.id.tv_med_avalisble_money).length() > 0);
        // The order page shows 25.5 as the balance available for this order.
        assertEquals("25.5", text(order, R.id.tv_med_avalisble_money));
        order.findViewById(R.id.ll_med_yhq).performClick();
        Intent next = shadowOf(order).getNextStartedActivityForResult().intent;
        // The medicine order opens the mall-coupon chooser, MyCouponChooseActivity, not the
        // consultation one.
        assertEquals(MyCouponChooseActivity.class.getName(), next.getComponent().getClassName());
        Activity choose = ShowLauncher.open(next);
        // 120 points at 10 points per yuan make 12.0 yuan.
        assertEquals("(可抵12.0元)", text(choose, R.id.tv_max_points)); // 积分 120
        assertEquals(2, ((ViewGroup) choose.findViewById(R.id.ll_coupon)).getChildCount()); // 两张商城券, 咨询券与过期券不在内
        choose.findViewById(R.id.ll_points).performClick();
        // Choosing points returns at once with result code 5 and the deduction as the string 12.0
        // under dkje.
        assertEquals(5, shadowOf(choose).getResultCode());
        assertEquals("12.0", shadowOf(choose).getResultIntent().getStringExtra("dkje"));
    }

    /** 账户页 (NewMyBalanceActivity, 本版本没有入口) 的优惠券: 列出张三未用的券, 过期的也在 */
    @Test
    public void balancePageListsTheUsersCoupons() throws Exception {
        loggedIn();
        Activity page = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.my.NewMyBalanceActivity.class)
                .putExtra("type", "Y").putExtra("ye_balance", "25.5").putExtra("jf_balance", "120"));
        ListView list = page.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() == 6); // 头部之下五张券
        StringBuilder shown = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.append(text(row, R.id.tv_jiage)).append(' ').append(text(row, R.id.tv_coupon_use_scope_desc)).append(' ').append(text(row, R.id.tv_min_use_amount_desc)).append(';');
        }
        // This page shows whole amounts such as ¥10 and ¥3, and the joined text is searched for
        // two coupons' complete rows.
        assertTrue(shown.toString(), shown.toString().contains("¥10 满50元减10元 满50元可用;") && shown.toString().contains("¥3 商城无门槛3元 无门槛;"));
    }

    @Test
    public void registrationOrderPaymentStaysUnpaid() throws Exception {
        Activity home = loggedIn();
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "SY01"); // 当前医院及其支付中心 (不验签)
        PrefManager.saveToPref(home, "HOS_NAME", "市第一人民医院");
        PrefManager.saveToPref(home, "HOS_IF_SIGN", "0");
        PrefManager.saveToPref(home, "HOS_SIGN_INTERFACE", "http://pay.example/");
        // saveRegisterCard stores patient P123456, which matches the patientId of the locked
        // register inserted next.
        saveRegisterCard(home);
        JsonObject locked = new JsonObject(); // HIS 锁下的号 (20226)
        locked.addProperty("kind", "L");
        locked.addProperty("tradeNo", "L9003");
        locked.addProperty("fee", "15.00");
        locked.addProperty("patientId", "P123456");
        StandInServer.store().insert("hisRegisters", locked);
        Activity order = openLockedRegistration(home); // 锁号后的待支付挂号单
        assertEquals("未支付 李梅 心血管内科 15.00元 (未支付)", text(order, R.id.tv_gh_status) + " " + text(order, R.id.tv_patient_name) + " "
                + text(order, R.id.tv_patient_dept) + " " + text(order, R.id.tv_gh_fee));
        order.findViewById(R.id.btn_gh_pay).performClick();
        // The failure arrives as a toast after the payment request, so the test polls for that
        // text.
        waitFor(() -> "支付失败，请重新支付！".equals(ShadowToast.getTextOfLatestToast()));
        // The bill is keyed by the HIS trade number L9003 and holds the 15.00 fee.
        JsonObject payOrder = StandInServer.store().find("payOrders", "orgOrderNo", "L9003");
        assertEquals("15.00 unpaid", payOrder.get("total").getAsString() + " " + payOrder.get("status").getAsString());
        assertEquals("未支付", text(order, R.id.tv_gh_status));
        assertTrue(!order.isFinishing());
        // An empty appRecords table shows that no registration record is written while the fee is
        // unpaid.
        assertTrue(StandInServer.store().table("appRecords").isEmpty()); // 未付款不存挂号记录
        ShowLauncher.assertTitleBar(order, "预约信息");
    }

    @Test
    public void emptyListsAndRefusedSave() throws Exception {
        Activity home = loggedIn();
        // Clearing both tables before the pages open leaves each list with nothing to load.
        StandInServer.store().table("articleCollections").clear(); // 没有收藏、没有消息
        StandInServer.store().table("messages").clear();
        Activity collected = fromMine(home, R.id.ll_myCollection);
        waitFor(() -> text(collected, R.id.tv_centerTitle).equals("我的收藏(0)"));
        assertEquals(View.VISIBLE, collected.findViewById(R.id.ll_nodata).getVisibility());
        Activity msgs = fromMine(home, R.id.ll_message);
        waitFor(() -> msgs.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        // The message list view is GONE while its no-data panel is visible.
        assertEquals(View.GONE, msgs.findViewById(R.id.lv_data).getVisibility());

        // Removing birthDate from the stored user makes the profile show the incomplete marker and
        // the save check refuse.
        StandInServer.store().find("users", "id", "1001").remove("birthDate"); // 出生日期未填: 不能保存
        Activity info = fromMine(home, R.id.ll_personMessage);
        waitFor(() -> text(info, R.id.tv_bir_day).equals("待完善"));
        info.findViewById(R.id.tv_rightImage).performClick();
        assertEquals("请完善出生日期！", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the profile page open.
        assertTrue(!info.isFinishing());
    }

    // ---------------------------------------------------------------- 设置等页面的请求有了替身服务器的回答

    /** 修改密码 (UpdatePwdActivity, 本版本没有入口): 原密码不对不改; 对了改成新密码 (带 # 的也行), 我的 → 设置 → 退出登录后用新密码登录 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void updatePasswordThenLogInWithTheNewOne() throws Exception {
        // The first attempt uses a wrong old password, the second the login password, and the
        // third changes from the password containing #, which shows it was stored. Logging in with
        // the final password afterwards must reach HomeActivity as the current user.
        Activity home = loggedIn();
        changePassword(home, "Test@2023", "Yx#4172kd");
        assertEquals("修改密码失败！原密码错误", ShadowToast.getTextOfLatestToast());
        changePassword(home, "Test@2024", "Yx#4172kd");
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        changePassword(home, "Yx#4172kd", "Qe5168zt");
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());
        Activity settings = fromMine(home, R.id.tv_setting);
        ShowLauncher.reachAndClick(settings.findViewById(R.id.btn_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exitlogin).performClick(); // 切换账号
        Activity login = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        // StartTest.passwordLogin returns the page the login lands on, which must be HomeActivity
        // for the final password.
        assertEquals(com.ixveren.view.HomeActivity.class, com.galvoro.app.StartTest.passwordLogin(login, "13800000001", "Qe5168zt").getClass());
        assertEquals("张三", MyApplication.getInstance().getCurrUserICare().getName());
    }

    /**
     * Each call opens its own UpdatePwdActivity and waits for it to finish, so the page finishes
     * after a failed change as well, which the first call in updatePasswordThenLogInWithTheNewOne
     * relies on.
     */
    private static void changePassword(Activity home, String oldPwd, String newPwd) throws Exception {
        Activity pwd = ShowLauncher.open(new Intent(home, com.galvoro.app.view.my.UpdatePwdActivity.class));
        type(pwd, R.id.et_pwd, oldPwd);
        type(pwd, R.id.et_pwd_new, newPwd);
        // The new password is typed a second time into the confirmation field.
        type(pwd, R.id.et_pwd_new_next, newPwd);
        ShowLauncher.reachAndClick(pwd.findViewById(R.id.btn_submit));
        waitFor(pwd::isFinishing);
    }

    /** 修改手机号 (ChangePhoneStep1Activity, 本版本没有入口): 原号码收验证码过第一步, 新号码收的验证码提交后账户换成新号码 */
    @Test
    public void changePhoneInTwoSteps() throws Exception {
        // Step one checks the current number with an SMS code and finishes. Step two sends a code
        // to the new number and, once submitted, the user row holds that number.
        Activity step1 = ShowLauncher.open(new Intent(loggedIn(), com.galvoro.app.view.my.ChangePhoneStep1Activity.class));
        ShowLauncher.reachAndClick(step1.findViewById(R.id.btn_get_vercode));
        // smsCode is polled until it is non-null, which shows the send request has reached the
        // server for that number.
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        type(step1, R.id.et_vercode, StandInServer.smsCode("13800000001"));
        ShowLauncher.reachAndClick(step1.findViewById(R.id.btn_submit));
        waitFor(step1::isFinishing);
        // Step two is opened from the intent step one started before finishing.
        Activity step2 = ShowLauncher.open(shadowOf(step1).getNextStartedActivity());
        type(step2, R.id.et_phone, "13900000077");
        ShowLauncher.reachAndClick(step2.findViewById(R.id.btn_get_vercode));
        waitFor(() -> StandInServer.smsCode("13900000077") != null);
        type(step2, R.id.et_vercode, StandInServer.smsCode("13900000077"));
        ShowLauncher.reachAndClick(step2.findViewById(R.id.btn_submit));
        waitFor(step2::isFinishing);
        assertEquals("修改手机号成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000077", StandInServer.store().find("users", "id", "1001").get("telephone").getAsString());
    }

    /** 已绑定的就诊卡 (ListCardBindActivity, 本版本没有入口): 列出绑定页绑下的卡, 取消绑定后卡不在了 */
    @Test
    public void boundCardsListedAndCancelled() throws Exception {
        Activity home = loggedIn();
        // The hospital code and HIS address are stored first so the bind flow below can look up
        // the card.
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "SY01"); // 医院页的"绑定就诊卡": 张三的卡绑到他的手机号
        PrefManager.saveUrl4Inter(home, "http://his.example/csp/");
        Activity form = ShowLauncher.open(new Intent(home, CardBindActivity.class).putExtra("from", "my"));
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_idNo, "110101198005010018");
        type(form, R.id.et_patientName, "张三");
        form.findViewById(R.id.btn_bind).performClick();
        Activity found = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        ListView foundRows = found.findViewById(R.id.lv_data);
        waitFor(() -> foundRows.getAdapter() != null);
        foundRows.getAdapter().getView(0, null, foundRows).findViewById(R.id.iv_check).performClick();
        found.findViewById(R.id.btn_bind).performClick();
        waitFor(found::isFinishing);
        // The queued intent is taken off and ignored, because the test opens the card list
        // directly below.
        shadowOf(found).getNextStartedActivity(); // 绑好后转去的"我的就诊卡"页

        Activity cards = ShowLauncher.open(new Intent(home, com.galvoro.app.view.my.ListCardBindActivity.class));
        ListView rows = cards.findViewById(R.id.lv_data);
        // The wait needs a laid-out row holding its card-number view, since the row is read with
        // getChildAt.
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_patientCard) != null);
        View card = rows.getChildAt(0);
        assertEquals("市第一人民医院 张三 0000123457", text(card, R.id.tv_hospitalName) + " " + text(card, R.id.tv_patientName) + " " + text(card, R.id.tv_patientCard));
        ShowLauncher.reachAndClick(card.findViewById(R.id.btn_cancle_bind));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Footers are subtracted, so zero real rows must remain after cancelling.
        assertEquals(0, rows.getCount() - rows.getFooterViewsCount());
        assertTrue(StandInServer.store().table("cardBindings").isEmpty());
    }

    /** 增加新用户 (AddRealtiveUserActivity, 本版本没有入口): 保存后带回新成员的 id, 我的 → 家庭成员里有她 */
    @Test
    public void addRelativeUserKeptAsFamilyMember() throws Exception {
        Activity home = loggedIn();
        Activity add = ShowLauncher.open(new Intent(home, com.galvoro.app.view.ask.AddRealtiveUserActivity.class));
        type(add, R.id.username, "王小红");
        ShowLauncher.reachAndClick(add.findViewById(R.id.iv_sex_woman));
        ShowLauncher.reachAndClick(add.findViewById(R.id.userbrithday));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, because DatePickerDialog months start at zero.
        date.updateDate(1990, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(add, R.id.useridentityCardValue, "220102199003070021");
        type(add, R.id.userphone, "13900000088");
        ShowLauncher.reachAndClick(add.findViewById(R.id.tv_rightImage));
        waitFor(add::isFinishing);
        // The new member's id comes from the serialized UserRelative in the page's result under
        // reuser, and the family row is then found by it.
        String id = ((com.galvoro.app.entity.UserRelative) shadowOf(add).getResultIntent().getSerializableExtra("reuser")).id;
        Activity family = fromMine(home, R.id.ll_person_family);
        ListView rows = family.findViewById(R.id.lv_data);
        // Three rows: the user, the seeded relative and the member just added.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View added = rows.getAdapter().getView(2, null, rows);
        assertEquals("王小红 女", text(added, R.id.tv_family_name) + " " + text(added, R.id.tv_family_gender));
        assertEquals("1001 220102199003070021", StandInServer.store().find("family", "id", id).get("user_id").getAsString() + " "
                + StandInServer.store().find("family", "id", id).get("identity_card_value").getAsString());
    }

    /** 注销账户 (DeleteInfoWebviewActivity, 本版本没有入口): 查过可以注销, 凭手机收到的验证码注销, 回到登录; 这个账户再登录不上 */
    @Test
    public void deleteAccountWithSmsCode() throws Exception {
        // The login here goes through the password form, so the session matches a real sign-in
        // before the deletion starts.
        Activity home = com.galvoro.app.StartTest.passwordLogin(ShowLauncher.launch(), "13800000001", "Test@2024");
        ShowLauncher.settle(); // 首页自己的弹窗 (新人券) 先到, 下面取的最后一个弹窗才是注销的
        Activity page = ShowLauncher.open(new Intent(home, com.ixveren.view.web.DeleteInfoWebviewActivity.class)
                .putExtra("url", "about:blank").putExtra("title", "注销账户"));
        waitFor(() -> Boolean.TRUE.equals(org.robolectric.util.ReflectionHelpers.getField(page, "canDelete"))); // 账户可否注销的回答到了
        ShowLauncher.reachAndClick(page.findViewById(R.id.tv_delete));
        // The verification popup is taken as the application's latest PopupWindow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_send_yzm).performClick();
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        ((EditText) pop.findViewById(R.id.et_yzm)).setText(StandInServer.smsCode("13800000001"));
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(page::isFinishing);
        // The users row for 1001 is already gone by the time the page finishes.
        assertEquals(null, StandInServer.store().find("users", "id", "1001"));
        Activity login = ShowLauncher.open(shadowOf(page).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.tv_psw_login).performClick();
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_pass, "Test@2024");
        // The image code is read from the Code singleton, so only the account check can make this
        // login fail.
        type(login, R.id.et_random_code1, com.ixveren.utils.Code.getInstance().getCode());
        ((android.widget.CheckBox) login.findViewById(R.id.cb_pwd)).setChecked(true);
        login.findViewById(R.id.btn_login_button).performClick();
        // The old credentials are rejected with the wrong-name-or-password toast.
        waitFor(() -> "用户名或密码错误，请重新输入！".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        // Looks through the window's decor view rather than the content view, so ids anywhere in
        // the activity's window are found, fragments included.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // A missing id throws NullPointerException and a view that is not a TextView throws
        // ClassCastException, so a wrong id fails the test at once.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 挂号用的就诊卡: 李梅 */
    static void saveRegisterCard(Activity home) {
        RegisterPatient card = new RegisterPatient();
        card.patientName = "李梅";
        card.patientCard = "0000123456";
        card.patientId = "P123456";
        card.phoneNo = "13800000001";
        // The card is turned into JSON with Gson and AES-encrypted before being saved under
        // registerpatient.
        PrefManager.saveToPref(home, "registerpatient", AES.encrypt(new Gson().toJson(card)));
    }

    /** HIS 锁下的号 L9003 (王建国, 15.00 元) 的待支付挂号单 */
    static Activity openLockedRegistration(Activity home) throws Exception {
        LockOrder lock = new LockOrder();
        // L9003 is the trade number that the payment tests later look up as orgOrderNo in
        // payOrders.
        lock.HISTradeNo = "L9003";
        lock.Fee = "15.00";
        lock.admDept = "心血管内科";
        lock.doctorName = "王建国";
        lock.admDate = "2025-03-03";
        lock.RemaindTime = "1";
        // The LockOrder travels as the lockInfo extra, from which the order page shows the
        // department, fee and doctor.
        return ShowLauncher.open(new Intent(home, GuaHaoOrderDetailActivity.class).putExtra("lockInfo", lock));
    }

    /** 主界面点"我的", 再点其中一项, 打开它的页面 */
    static Activity fromMine(Activity home, int entry) throws Exception {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(entry).performClick();
        // The fifth bottom-bar child is tapped first so the fragment tagged 我的 exists before its
        // entry is clicked; the intent the entry started is then taken from the queue and opened.
        Intent next = shadowOf(home).getNextStartedActivity();
        return ShowLauncher.open(next);
    }

    /** 已评价的咨询单再打开是只读的, 只显示当时选的两个标签, 第五、六个标签不再冒出来 */
    @Test
    public void evaluatedOrderShowsOnlyTheChosenLabels() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertEvaluteActivity.class).putExtra("orderNo", "A20260110083000002");
        Activity form = ShowLauncher.open(intent);
        // quesId is read by reflection, and a non-empty value means the evaluation items are ready
        // to be chosen.
        waitFor(() -> !"".equals(org.robolectric.util.ReflectionHelpers.getField(form, "quesId"))); // 评价项已载入
        ((RatingBar) form.findViewById(R.id.rb_score)).setRating(5);
        form.findViewById(R.id.tv_evaluate_1).performClick();
        form.findViewById(R.id.tv_evaluate_2).performClick();
        ((EditText) form.findViewById(R.id.et_remark)).setText("医生回复很快，解答详细");
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(form::isFinishing);

        Activity again = ShowLauncher.open(intent);
        waitFor(() -> text(again, R.id.et_remark).length() > 0);
        StringBuilder shown = new StringBuilder();
        // Each label adds Y when VISIBLE and - otherwise, so YY---- means only the first two
        // labels show.
        for (int id : new int[]{R.id.tv_evaluate_1, R.id.tv_evaluate_2, R.id.tv_evaluate_3, R.id.tv_evaluate_4, R.id.tv_evaluate_5, R.id.tv_evaluate_6}) {
            shown.append(again.findViewById(id).getVisibility() == View.VISIBLE ? "Y" : "-");
        }
        assertEquals("YY----", shown.toString());
    }

    /** 就医评价页头上的 "+关注" 点了就关注这位医生 */
    @Test
    public void followDoctorFromEvaluationPage() throws Exception {
        loggedIn();
        SFListDocAndTeam4Json.DataBean doctor = new SFListDocAndTeam4Json.DataBean(); // 医生主页的"就医评价"
        doctor.setDoctorId("D002");
        doctor.setDoctorName("刘芳");
        Activity page = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.ask.AppEvalActivity.class).putExtra("mExpertNewDetail4Json", doctor));
        waitFor(() -> page.findViewById(R.id.ll_is_care) != null);
        // trim removes spaces around the label text before it is compared.
        assertEquals("+关注", text(page, R.id.tv_is_care).trim());
        page.findViewById(R.id.ll_is_care).performClick();
        // The label switches once the follow is stored, so the test polls its text.
        waitFor(() -> "已关注".equals(text(page, R.id.tv_is_care).trim()));
        // One attention row for D002 confirms the follow reached the server.
        assertEquals(1, StandInServer.store().where("docAttentions", "doctorId", "D002").size());
    }

    /** 要验签的医院没有可用的支付方式: 挂号单点支付, 提示没有支付方式, 页面不崩 */
    @Test
    public void registrationPayWithoutPayModes() throws Exception {
        Activity home = loggedIn();
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "SY01");
        PrefManager.saveToPref(home, "HOS_NAME", "市第一人民医院");
        PrefManager.saveToPref(home, "HOS_IF_SIGN", "1"); // 先从 HIS 取医院的支付方式
        PrefManager.saveUrl4Inter(home, "http://his.example/csp/");
        saveRegisterCard(home);
        StandInServer.store().table("hisPayModes").clear(); // 医院一个支付方式也没有
        Activity order = openLockedRegistration(home);
        // With no pay modes stored, the click must end in a toast, not a crash.
        order.findViewById(R.id.btn_gh_pay).performClick();
        waitFor(() -> "未获取到支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // The order keeps its unpaid status after the refusal.
        assertEquals("未支付", text(order, R.id.tv_gh_status));
    }

    /** 快咨询写了一半点左上角返回: 先问要不要离开, 离开后再进来, 写的问题还在 */
    @Test
    public void backArrowKeepsTheQuickQuestionDraft() throws Exception {
        loggedIn();
        Activity ask = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), QuickQuestionActivity.class));
        ((EditText) ask.findViewById(R.id.et_question)).setText("头疼三天了，伴有低烧");
        ShowLauncher.reachAndClick(ask.findViewById(R.id.tv_leftImage));
        // The back arrow leaves the page open because a confirmation dialog is shown first.
        assertFalse("left without asking", ask.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ask::isFinishing);
        Activity again = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), QuickQuestionActivity.class));
        // The draft is read right after opening, without waiting, so it is restored while the page
        // is being created.
        assertEquals("头疼三天了，伴有低烧", text(again, R.id.et_question));
    }

    /** 绑定就诊卡页: 填到一半切出程序再回来, 填的字还在 */
    @Test
    public void bindFormKeepsTypingAfterLeavingTheApp() throws Exception {
        Activity home = loggedIn();
        org.robolectric.android.controller.ActivityController<CardBindActivity> form = org.robolectric.Robolectric.buildActivity(
                CardBindActivity.class, new Intent(home, CardBindActivity.class).putExtra("from", "my")).setup();
        type(form.get(), R.id.et_patientName, "张三");
        // The controller runs pause, stop, restart, start and resume on the same instance, as when
        // the user leaves the app and comes back without the activity being recreated.
        form.pause().stop().restart().start().resume();
        assertEquals("张三", text(form.get(), R.id.et_patientName));
    }

    /** 密码登录后个人信息不改直接保存, 当前用户与缓存的用户里身份证号都还在 */
    @Test
    public void profileSaveKeepsTheIdCard() throws Exception {
        // Logs in with the password so the current user carries the identity number, saves the
        // profile untouched, and checks that the number remains both in the in-memory user and in
        // the saved user preference.
        Activity home = com.galvoro.app.StartTest.passwordLogin(ShowLauncher.launch(), "13800000001", "Test@2024");
        assertEquals("110101198005010018", MyApplication.getInstance().getCurrUserICare().getIdentityCardValue());
        Activity info = fromMine(home, R.id.ll_personMessage);
        waitFor(() -> text(info, R.id.tv_marry).length() > 0);
        // Nothing is edited before saving, so any loss of the identity number would come from the
        // save itself.
        info.findViewById(R.id.tv_rightImage).performClick(); // 保存
        waitFor(info::isFinishing);
        assertEquals("110101198005010018", MyApplication.getInstance().getCurrUserICare().getIdentityCardValue());
        assertTrue(SPUtils.get(info, "user", "").toString().contains("110101198005010018"));
    }
}
