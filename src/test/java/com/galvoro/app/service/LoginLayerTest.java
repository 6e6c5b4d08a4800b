/*
 * Calls UserService, Tokenservice and RequestUtil directly against StandInServer, without any UI.
 * One test sends an SMS code, checks it, registers, logs in and fetches a token. Another sends
 * requests to unknown paths and then checks that a later request still gets an answer. A third
 * checks that a closed server port gives a null answer.
 */
package com.galvoro.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvoro.app.entity.UserInfo4j;
import com.galvoro.app.entity.UserRec;

import com.solsanix.app.util.RequestUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** 登录用到的 RequestUtil 线路（mhealthkey:4 加密）：注册新用户、用它登录、取 token（选就诊人时用，StartTest 走不到） */
@RunWith(RobolectricTestRunner.class)
public class LoginLayerTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void registerLogInAndGetToken() throws Exception {
        UserService users = UserService.getInstance();
        assertTrue(users.sendCms("13900000002").success);
        // The argument is a "/phone/code" path, and a wrong code must be rejected.
        assertFalse(users.validateCode("/13900000002/000000x"));
        assertTrue(users.validateCode("/13900000002/" + StandInServer.smsCode("13900000002")));
        UserRec rec = users.userRegister("13900000002", "Abc@12345", "dev1"); // 注册页传原文, 登录页传编码后的路径
        assertTrue(rec.msg, rec.success);

        // A wrong password must not give status 200.
        assertNotEquals(200, users.loginIcare("/13900000002/wrong").status);
        // %40 is the percent-encoded "@" of the registered password.
        UserInfo4j login = users.loginIcare("/13900000002/Abc%4012345");
        assertEquals(login.msg, 200, login.status);
        // Login must return the same user id that registration created.
        assertEquals(rec.data.userId, login.data.getId());

        assertFalse(Tokenservice.getInstance().getTokenNew(login.data.getId()).getData().getAccess_token().isEmpty());
    }

    /** 失败的回答也读完、解密交给调用者，连接随即放回（池每台主机两条）：两次之后的请求照常有回答 */
    @Test
    public void unknownPathsFreeTheirConnections() throws Exception {
        for (int i = 0; i < 2; i++) {
            JSONObject answer = new JSONObject(RequestUtil.getRequest("https://health-service.example/mhealthApi/rest/nowhere/" + i, true));
            assertFalse(answer.getBoolean("success"));
        }
        // This third request gets an answer only if both earlier requests gave back their
        // connections.
        assertTrue(UserService.getInstance().sendCms("13900000003").success);
    }

    /** 服务器连不上: 没有回答, 调用者拿到 null 照常处理 (不在收尾时抛出) */
    @Test
    public void unreachableServerGivesNoAnswer() throws Exception {
        String server = System.getProperty("app.server");
        StandInServer.stop();
        // Puts back the address read before stopping, so the request goes to the closed port.
        System.setProperty("app.server", server); // 仍指向这台机器上已关掉的端口
        try {
            // The call must return null rather than throw.
            assertNull(RequestUtil.getRequest("https://health-service.example/mhealthApi/rest/nowhere/0", true));
        } finally {
            System.clearProperty("app.server");
        }
    }
}
