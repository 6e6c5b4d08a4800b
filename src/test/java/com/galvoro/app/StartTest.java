package com.galvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.ixveren.utils.Code;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** 程序启动: 无用户到登录页 (A1), 手机号密码登录 (A2), 已登录用户直接进主界面 (A6) */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final String LOGIN = "com.galvoro.app.view.LoginActivity";
    private static final String HOME = "com.ixveren.view.HomeActivity";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void a1_noUserOpensLogin() throws Exception {
        Activity a = ShowLauncher.launch();
        assertEquals(LOGIN, a.getClass().getName());
        assertTrue(a.findViewById(R.id.et_phone_login).isShown());
        assertTrue(a.findViewById(R.id.btn_yzm_login).isShown());
    }

    @Test
    public void a2_logInWithPhoneAndPassword() throws Exception {
        Activity login = ShowLauncher.launch();
        login.findViewById(R.id.tv_psw_login).performClick();
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_pass, "wrong");
        type(login, R.id.et_random_code1, Code.getInstance().getCode());
        ((CheckBox) login.findViewById(R.id.cb_pwd)).setChecked(true);
        login.findViewById(R.id.btn_login_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        type(login, R.id.et_login_pass, "Test@2024");
        login.findViewById(R.id.btn_login_button).performClick();
        waitFor(login::isFinishing);
        Activity home = ShowLauncher.open(shadowOf(login).getNextStartedActivity());
        assertEquals(HOME, home.getClass().getName());
        assertEquals("张三", user(home).getName());
        assertEquals("张三", MyApplication.getInstance().getCurrUserICare().getName());
    }

    @Test
    public void a6_storedUserGoesStraightHome() throws Exception {
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate(); // 重新启动: 恢复登录时保存的用户

        Activity a = ShowLauncher.launch();
        assertEquals(HOME, a.getClass().getName());
        assertEquals("1001", user(a).getId());
    }

    private static UserInfo user(Activity home) throws Exception {
        return (UserInfo) home.getClass().getField("mUser").get(home);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 等后台线程把结果交回主线程 */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
