/*
 * Drives the app's start, login, registration, password recovery and home-screen tabs end to end
 * against StandInServer, which each test starts in setUp. tearDown settles pending answers before
 * it stops the server. Each test types with setText, clicks real views by id, waits with waitFor
 * for background results, and follows the next started activity through ShowLauncher.open. The
 * checks read the home activity's public mUser field by reflection, the application's current
 * user, and records in StandInServer's store. passwordLogin, next, familyConfirm, texts, user and
 * type are the shared steps.
 */
package com.galvoro.app;

import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.hospital.LoginSelectHosActivity;
import com.google.gson.Gson;
import com.ixveren.utils.Code;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** 程序启动: 无用户到登录页, 手机号密码、短信验证码、登记号登录, 注册后登录, 找回密码后登录, 主界面切换各页, 已登录用户直接进主界面 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * These are compared with the class name of the page where launch or open finally lands.
     */
    private static final String LOGIN = "com.galvoro.app.view.LoginActivity";
    private static final String HOME = "com.ixveren.view.HomeActivity";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Settling while the server is still up lets late answers be handled now rather than leak
        // into the next test.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    @Test
    public void noUserOpensLogin() throws Exception {
        // With no stored user, the launch chain ends on the login page.
        Activity a = ShowLauncher.launch();
        assertEquals(LOGIN, a.getClass().getName());
        assertTrue(a.findViewById(R.id.et_phone_login).isShown());
        assertTrue(a.findViewById(R.id.btn_yzm_login).isShown());
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity login = ShowLauncher.launch();
        // Switches the login page to the password form.
        login.findViewById(R.id.tv_psw_login).performClick();
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_pass, "wrong");
        // The captcha field takes the code that Code currently holds.
        type(login, R.id.et_random_code1, Code.getInstance().getCode());
        ((CheckBox) login.findViewById(R.id.cb_pwd)).setChecked(true);
        login.findViewById(R.id.btn_login_button).performClick();
        // Waits for any toast. A wrong password must give the error toast and leave the login page
        // open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The other fields keep their values, so only the password is typed again.
        type(login, R.id.et_login_pass, "Test@2024");
        login.findViewById(R.id.btn_login_button).performClick();
        waitFor(login::isFinishing);
        // The login page finishes after it starts the home page; open follows that intent.
        Activity home = ShowLauncher.open(shadowOf(login).getNextStartedActivity());
        assertEquals(HOME, home.getClass().getName());
        assertEquals("张三", user(home).getName());
        assertEquals("张三", MyApplication.getInstance().getCurrUserICare().getName());
    }

    @Test
    public void logInWithSmsCode() throws Exception {
        Activity login = ShowLauncher.launch();
        login.findViewById(R.id.tv_yzm_login).performClick();
        type(login, R.id.et_phone_login, "13800000001");
        type(login, R.id.et_random_code, Code.getInstance().getCode());
        // Sending the code makes StandInServer record one for the number; the test polls for it
        // before typing it in.
        login.findViewById(R.id.tv_send_yzm).performClick();
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        type(login, R.id.et_phone_yzm, StandInServer.smsCode("13800000001"));
        ((CheckBox) login.findViewById(R.id.cb_yzm)).setChecked(true);
        login.findViewById(R.id.btn_yzm_login).performClick();
        waitFor(login::isFinishing);
        Activity home = ShowLauncher.open(shadowOf(login).getNextStartedActivity());
        assertEquals(HOME, home.getClass().getName());
        assertEquals("张三", user(home).getName());
    }

    @Test
    public void logInWithRegistrationNumber() throws Exception {
        Activity login = ShowLauncher.launch();
        login.findViewById(R.id.tv_dengjihao).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife 的点击防抖在主线程放开
        login.findViewById(R.id.et_dengji_hospital).performClick();
        // Choosing a hospital starts the picker for a result. The picker is built here with that
        // same intent, so its result can be handed back to the login page.
        Intent pick = shadowOf(login).getNextStartedActivity();
        Activity hospitals = Robolectric.buildActivity(LoginSelectHosActivity.class, pick).setup().get();
        RecyclerView rv = hospitals.findViewById(R.id.rv);
        waitFor(() -> texts(rv).contains("市第一人民医院"));
        // Clicks the row whose text holds the hospital name; choosing it finishes the picker.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("市第一人民医院")) {
                rv.getChildAt(i).performClick();
            }
        }
        assertTrue(hospitals.isFinishing());
        // Hands the picker's result code and intent to the login page, as if the picker had
        // returned.
        shadowOf(login).receiveResult(pick, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        type(login, R.id.et_dengji_name, "李梅");
        type(login, R.id.et_dengji_num, "0000123456");
        type(login, R.id.et_random_code2, Code.getInstance().getCode());
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.btn_dengji_login).performClick();
        // Either the login finishes at once or the family confirmation dialog appears; the test
        // accepts both outcomes.
        waitFor(() -> login.isFinishing() || familyConfirm() != null);
        if (!login.isFinishing()) { // 家庭成员确认: 李梅是张三账户下的成员, 问她张三是否为家庭成员
            Dialog confirm = familyConfirm();
            assertTrue(texts(confirm.getWindow().getDecorView()).contains("请确认张三是否为您的家庭成员"));
            confirm.findViewById(R.id.tv_yes).performClick();
            waitFor(login::isFinishing);
        }
        Activity home = ShowLauncher.open(shadowOf(login).getNextStartedActivity());
        assertEquals(HOME, home.getClass().getName());
        assertEquals("1001", user(home).getId()); // 进的是张三的账户, 以李梅 (1002) 的身份
        assertEquals("1002", user(home).getCurrentlyLoggedInUserId());
        assertEquals("李梅", StandInServer.store().find("users", "id", "1002").get("name").getAsString());
        assertEquals(1, StandInServer.store().find("users", "id", "1002").get("regNoLoginTimes").getAsInt()); // 确认过了
    }

    @Test
    public void storedUserGoesStraightHome() throws Exception {
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        // Saves the user as JSON under the "user" key. Running onCreate again makes the
        // application load it, so launch goes straight to home.
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate(); // 重新启动: 恢复登录时保存的用户

        Activity a = ShowLauncher.launch();
        assertEquals(HOME, a.getClass().getName());
        assertEquals("1001", user(a).getId());
    }

    /** 服务器上有了新版本: 登录后主界面提示更新, 点"立即更新"打开安装包的下载地址 */
    @Test
    public void newVersionOpensItsDownload() throws Exception {
        com.google.gson.JsonObject newer = new com.google.gson.JsonObject();
        newer.addProperty("type", "0");
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "1.1");
        newer.addProperty("content", "修复已知问题");
        newer.addProperty("url", "https://download.example/app-1.1.apk");
        // The version record is inserted before login, so the home page's version check finds an
        // entry with versionCode 2.
        StandInServer.store().insert("version", newer);
        Activity home = passwordLogin(ShowLauncher.launch(), "13800000001", "Test@2024");
        // Waits until the latest dialog is an AlertDialog, which is the update prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(Dialog.BUTTON_POSITIVE).performClick(); // 立即更新
        ShadowLooper.idleMainLooper();
        Intent download = shadowOf(home).getNextStartedActivity();
        // Action and data are joined into one string, so a single assertion checks both.
        assertEquals(Intent.ACTION_VIEW + " https://download.example/app-1.1.apk", download.getAction() + " " + download.getDataString());
    }

    /**
     * The qualifiers fix the screen at 360 by 640 dp, so the reach checks run against a known
     * window size.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void registerThenLogIn() throws Exception {
        Activity login = ShowLauncher.launch();
        // On the login page, tv_rightImage opens the first registration step.
        Activity step1 = next(login, R.id.tv_rightImage);
        type(step1, R.id.et_register_phone, "13900000009");
        Activity step2 = next(step1, R.id.tv_rightImage);
        // The SMS code is read without waiting, so it must already be stored by the time step 2
        // has opened.
        type(step2, R.id.et_register_vcode, StandInServer.smsCode("13900000009"));
        type(step2, R.id.et_register_pass, "Hy#2026reg");
        type(step2, R.id.et_register_repass, "Hy#2026reg");
        ((CheckBox) step2.findViewById(R.id.cb_login)).setChecked(true);
        View submit = ShowLauncher.reach(step2.findViewById(R.id.btn_register_next)); // 下一步在它提交的密码栏之后
        assertTrue(submit.getTop() > step2.findViewById(R.id.et_register_repass).getTop());
        Activity home = next(step2, R.id.btn_register_next);
        assertEquals(HOME, home.getClass().getName());
        assertEquals("13900000009", user(home).getLoginName());
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(1).performClick(); // 健康: 新账户的病历、日记、体检都显示空的那张图
        View health = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("健康").requireView();
        // Each row holds the tab to click, the empty container to wait for, and the image that
        // must have a drawable. The diary tab appears three times, for its sugar, pressure and
        // weight panels.
        int[][] empties = {{R.id.tv_tab_bingli, R.id.rl_bingli_empty, R.id.iv_health_bingli_empty}, {R.id.tv_tab_riji, R.id.rl_sugar_empty, R.id.iv_sugar_empty},
                {R.id.tv_tab_riji, R.id.rl_presure_empty, R.id.iv_presure_empty}, {R.id.tv_tab_riji, R.id.rl_weight_empty, R.id.iv_weight_empty},
                {R.id.tv_tab_tijian, R.id.rl_tijian_empty, R.id.iv_health_tijian_empty}};
        for (int[] e : empties) {
            health.findViewById(e[0]).performClick();
            waitFor(() -> health.findViewById(e[1]).isShown() && !health.isLayoutRequested()); // 换了标签, 等它重新排好
            assertTrue(((android.widget.ImageView) ShowLauncher.reach(health.findViewById(e[2]))).getDrawable() != null);
        }
        health.findViewById(R.id.tv_tab_bingli).performClick(); // 所选的标签是静态的, 别把体检留给后面的测试
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(4).performClick(); // 我的: 新账户的余额、积分、优惠券为 0, 卡券充值进积分账户
        TextView yue = home.findViewById(R.id.tv_yue);
        // Waits until the balance reads "0.0", which means the account data has arrived.
        waitFor(() -> "0.0".contentEquals(yue.getText()));
        assertEquals("0 0", ((TextView) home.findViewById(R.id.tv_jifen)).getText() + " " + ((TextView) home.findViewById(R.id.tv_youhuiquan)).getText());
        Activity card = next(home, R.id.ll_chongzhi);
        type(card, R.id.et_card_mima, "1234567890123456");
        // Submitting the card opens the success page, whose tip must name 100 points.
        assertEquals("成功充值100积分  至您的账户", ((TextView) next(card, R.id.tv_chongzhi).findViewById(R.id.tv_card_success_tips)).getText().toString());

        // The login page from the start of the test is still alive and is used again here.
        home = passwordLogin(login, "13900000009", "Hy#2026reg"); // 回到登录页, 用新账户登录
        assertEquals("13900000009", user(home).getTelephone());
    }

    @Test
    public void findPasswordThenLogIn() throws Exception {
        Activity login = ShowLauncher.launch();
        Activity validate = next(login, R.id.tv_login_forget);
        type(validate, R.id.et_validate_phone, "13800000001");
        Activity find = next(validate, R.id.tv_rightImage);
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        type(find, R.id.et_validate_vcode, StandInServer.smsCode("13800000001"));
        type(find, R.id.et_validate_pass, "Fo?und#2025");
        type(find, R.id.et_re_pass, "Fo?und#2025");
        find.findViewById(R.id.btn_validate_next).performClick();
        waitFor(find::isFinishing);
        // showedToast searches every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("密码修改成功！")); // 发短信的提示可能晚到

        Activity home = passwordLogin(login, "13800000001", "Fo?und#2025");
        assertEquals("张三", user(home).getName());
    }

    @Test
    public void switchTabs() throws Exception {
        Activity login = ShowLauncher.launch();
        Activity home = passwordLogin(login, "13800000001", "Test@2024");
        ViewGroup bbl = home.findViewById(R.id.bbl);
        // Tags and expected texts pair up by index; the loop clicks bottom-bar child i and waits
        // until that fragment's visible text holds the expected string.
        String[] tags = {"首页", "健康", "医院", "消息", "我的"};
        String[] shows = {"张三", "心血管内科", "市第一人民医院", "您的健康档案已更新", "138******01"};
        for (int i = 0; i < tags.length; i++) {
            bbl.getChildAt(i).performClick();
            // k is an effectively final copy of i for the lambda.
            int k = i;
            waitFor(() -> {
                Fragment g = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tags[k]);
                return g != null && g.getView() != null && texts(g.getView()).contains(shows[k]);
            });
            Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(tags[i], f.isVisible());
            String text = texts(f.getView());
            assertTrue(tags[i] + ": " + text, text.contains(shows[i]));
        }
    }

    /** 登录页用手机号和密码登录, 返回主界面 */
    public static Activity passwordLogin(Activity login, String phone, String pwd) throws Exception {
        // The login page must be on screen. The steps match the password login in
        // logInWithPhoneAndPassword.
        login.findViewById(R.id.tv_psw_login).performClick();
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_pass, pwd);
        type(login, R.id.et_random_code1, Code.getInstance().getCode());
        ((CheckBox) login.findViewById(R.id.cb_pwd)).setChecked(true);
        login.findViewById(R.id.btn_login_button).performClick();
        waitFor(login::isFinishing);
        return ShowLauncher.open(shadowOf(login).getNextStartedActivity());
    }

    /** 点一下, 等它打开下一页, 返回那一页 */
    private static Activity next(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Peeking does not consume the intent, so open can still take it afterwards.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return ShowLauncher.open(shadowOf(a).getNextStartedActivity());
    }

    private static Dialog familyConfirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the dialog only when it is showing and holds tv_yes; otherwise it returns null,
        // so waitFor can poll it.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_yes) != null ? d : null;
    }

    private static String texts(View v) {
        // Null or non-visible views give an empty string. A TextView gives its text and a newline,
        // and groups join their children depth-first. Unlike describe, this ignores hints and
        // clickability.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static UserInfo user(Activity home) throws Exception {
        // getField finds only public fields and throws NoSuchFieldException if mUser is missing.
        return (UserInfo) home.getClass().getField("mUser").get(home);
    }

    /**
     * setText fills the field directly, without sending key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 登录页: 按一次返回只提示再按一次退出; 提示过了两秒再按返回, 又只提示, 不退出 */
    @Test
    public void backAfterTheHintRunsOutOnlyHintsAgain() throws Exception {
        Activity login = ShowLauncher.launch();
        // The first back press should only show the exit hint.
        login.onBackPressed();
        ShowLauncher.settle();
        assertEquals(login.getString(R.string.msg_exit_next), ShadowToast.getTextOfLatestToast());
        // Moves the main looper clock forward 3 seconds, past the two-second window after the
        // hint.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Clearing the toasts means the next assertion sees only the toast from the second press.
        ShadowToast.reset();
        login.onBackPressed();
        ShowLauncher.settle();
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.msg_exit_next), ShadowToast.getTextOfLatestToast());
    }
}
