package com.raltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.KeyRoutes;
import standin.StandInServer;
import standin.Store;

/** 区域 F: 帮助与反馈的会话 (F29) 与提交 (F30) */
@RunWith(RobolectricTestRunner.class)
public class AreaFJobsTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setUnifiedUserId("U1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        StandInServer.store().tokens.put("tokF1001", "1001");
        SPUtils.put(MyApplication.getContext(), "token", "tokF1001");
        MyApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void f29_f30_feedbackSentOverHttpAndSocketAndTheReplyArrives() throws Exception {
        Activity talk = Robolectric.buildActivity(HelpAndFeedBackTalkListActivity.class).setup().get();
        ListView list = talk.findViewById(R.id.lv_feed_back);
        waitFor(() -> list.getAdapter().getCount() == 1); // 只有客服的问候
        Intent open = null;
        for (int i = 0; i < 200 && open == null; i++) { // socket 连上之前按钮不放行
            talk.findViewById(R.id.ll_feedback).performClick();
            open = shadowOf(talk).getNextStartedActivity();
            if (open == null) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
        assertNotNull("socket never connected", open);
        assertEquals("2", open.getStringExtra("lastStatus"));

        Activity submit = Robolectric.buildActivity(HelpAndFeedbackSubmitActivity.class, open).setup().get();
        ((EditText) submit.findViewById(R.id.et_text_input)).setText("太短了");
        submit.findViewById(R.id.tv_rightImage).performClick();
        assertEquals("问题描述少于10个字", ShadowToast.getTextOfLatestToast());
        String text = "挂号以后看不到检验报告，请帮忙查一下";
        ((EditText) submit.findViewById(R.id.et_text_input)).setText(text);
        submit.findViewById(R.id.tv_rightImage).performClick();
        waitFor(() -> StandInServer.store().find("feedbacks", "content", text) != null);
        waitFor(() -> { ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); return submit.isFinishing(); });
        assertEquals(2, shadowOf(submit).getResultCode());
        String feedBackId = Store.str(StandInServer.store().find("feedbacks", "content", text), "id");

        waitFor(() -> KeyRoutes.online("1001") == 1); // 连上后 0.5 秒认证
        shadowOf(talk).receiveResult(open, 2, shadowOf(submit).getResultIntent()); // 消息经 socket 发给客服
        waitFor(() -> StandInServer.store().find("imMessages", "toUser", feedBackId) != null);
        assertEquals("1001", Store.str(StandInServer.store().find("imMessages", "toUser", feedBackId), "fromUser"));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(talk);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(text, content(list, 1));

        assertEquals(1, KeyRoutes.serviceReply(feedBackId, "已为您补发报告，请刷新查看")); // 客服回复经 socket 到达
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("已为您补发报告，请刷新查看", content(list, 2));
        JsonObject pushed = StandInServer.store().find("imMessages", "fromUser", feedBackId);
        waitFor(() -> Store.bool(pushed, "delivered")); // 程序确认收到
    }

    @Test
    public void f21_signTheConsentWithTheMobileKey() throws Exception {
        UserInfo user = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
        user.setKey_id("K1001"); // 实名认证后得到的手机盾
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(user));
        Activity consent = Robolectric.buildActivity(com.ixveren.view.mine.healthchain.InformedConsentActivity.class).setup().get();
        consent.findViewById(R.id.tv_accept).performClick();
        JsonObject key = StandInServer.store().find("mokey_keys", "keyId", "K1001");
        waitFor(() -> Store.bool(key, "activated") && StandInServer.store().find("mokeyEvents", "type", "8") != null
                && "signed".equals(Store.str(StandInServer.store().find("mokeyEvents", "type", "8"), "status")));
        assertEquals("signed", Store.str(StandInServer.store().find("mokeyEvents", "type", "2"), "status")); // 先登录再盖章
        assertEquals("1", Store.str(key, "activation"));
        assertTrue(SPUtils.getString(consent, "user", "").contains("\"key_activation\":\"1\""));
    }

    @Test
    public void refusals_unknownKeyAndForeignFeedback() throws Exception {
        UserInfo user = new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class);
        user.setKey_id("K9999"); // 服务器不认识的手机盾
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(user));
        Activity consent = Robolectric.buildActivity(com.ixveren.view.mine.healthchain.InformedConsentActivity.class).setup().get();
        consent.findViewById(R.id.tv_accept).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("811015"));
        assertEquals("激活：手机盾业务账号不存在：811015", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.store().table("mokeyEvents").isEmpty());

        SaveFeedBack reply = new SaveFeedBack(); // 回复别人的反馈被拒
        reply.userId = "U1002";
        reply.content = "我也遇到同样的问题了";
        reply.feedBackId = Store.str(StandInServer.store().insert("feedbacks", new Gson().fromJson(
                "{\"userId\":\"U1001\",\"status\":\"1\",\"replies\":[]}", JsonObject.class)), "id");
        SaveFeedBackBaseBean refused = com.galvoro.app.service.AskExpertService.getInstance().saveFeedBack(reply);
        assertEquals("不是您的反馈", refused.msg);
    }

    private static String content(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    /** 等后台线程把结果交回主线程 */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
