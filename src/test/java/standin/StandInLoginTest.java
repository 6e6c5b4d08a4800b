package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsanix.app.util.AES;
import com.solsanix.app.util.HttpClientManager;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 注册、登录、取 token 走 RequestUtil 的线路：HttpClientManager 发往 app.server 指向的替身服务器，
 * mhealthkey:4 时地址参数和请求体加密、回答解密（RequestUtil 本身还等着 MyApplication/SPUtils 进来）。
 */
public class StandInLoginTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private static JsonObject send(HttpRequestBase request, boolean key4) throws Exception {
        request.addHeader("mhealthkey", key4 ? "4" : "1");
        String text = EntityUtils.toString(HttpClientManager.getHttpClient(true).execute(request).getEntity(), "UTF-8");
        return JsonParser.parseString(key4 ? AES.decrypt(text) : text).getAsJsonObject();
    }

    private static JsonObject get(String url) throws Exception {
        return send(new HttpGet(AES.replaceUrl(url)), true);
    }

    private static JsonObject post(String url, String body) throws Exception {
        HttpPost post = new HttpPost(AES.replaceUrl(url));
        post.setEntity(new StringEntity(AES.encrypt(body), "UTF-8"));
        return send(post, true);
    }

    @Test
    public void registerWithSmsCodeThenLogInAndGetToken() throws Exception {
        String host = "https://health-service.example/";
        assertTrue(get(host + "mhealthApi/rest/register/sendsms/13900000002?uType=0").get("success").getAsBoolean());
        String code = StandInServer.smsCode("13900000002");
        assertFalse(get(host + "mhealthApi/rest/register/validate/13900000002/000000x").get("success").getAsBoolean());
        assertTrue(get(host + "mhealthApi/rest/register/validate/13900000002/" + code).get("success").getAsBoolean());
        JsonObject rec = post(host + "mhealthApi/rest/register/userRegister/13900000002/Abc%4012345/dev1?utype=0", "");
        assertTrue(rec.get("msg").getAsString(), rec.get("success").getAsBoolean());
        String userId = rec.getAsJsonObject("data").get("userId").getAsString();

        assertNotEquals(200, get(host + "appApi/rest/userLogin/userPwdLogin/13900000002/wrong").get("status").getAsInt());
        JsonObject login = get(host + "appApi/rest/userLogin/userPwdLogin/13900000002/Abc%4012345");
        assertEquals(200, login.get("status").getAsInt());
        assertEquals(userId, login.getAsJsonObject("data").get("id").getAsString());

        JsonObject token = send(new HttpGet("https://api.health.example/auth/api/token?user_id=" + userId + "&user_type=U"), false);
        assertFalse(token.getAsJsonObject("data").get("access_token").getAsString().isEmpty());
        assertEquals(302, send(new HttpGet(host + "appApi/rest/user/testNewPhone/13900000002"), false).get("status").getAsInt());
    }
}
