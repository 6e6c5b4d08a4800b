/*
 * Each test starts StandInServer in setUp and stops it in tearDown, then calls the shared login
 * helper from DoctorJobsTest so that a stored user 1001 exists. Requests go through HttpRetrofit's
 * apiService and are read with blockingFirst. The first test checks that recommended coupons
 * disappear once their status is updated. The second test expires the stored token on the server
 * side and checks that the same call still succeeds with a new stored token.
 */
package com.ixveren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.service.Tokenservice;
import com.galvoro.app.util.SPUtils;
import com.ixveren.bean.CouponRecommendBean;
import com.ixveren.view.doctor.DoctorJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.Store;

/** HttpRetrofit 的请求经 AESInterceptor 加密（mhealthkey:4），替身服务器解密作答，回答解密后读回；首页优惠券弹窗的两步 */
@RunWith(RobolectricTestRunner.class)
public class AESInterceptorTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void couponsShownOnceAreNotRecommendedAgain() {
        // startLoggedIn writes user 1001 into SPUtils and re-runs MyApplication.onCreate; it also
        // calls StandInServer.start, as setUp did.
        DoctorJobsTest.startLoggedIn(); // 张三的优惠券: 登录后头一个请求换来 token
        HttpService api = HttpRetrofit.getInstance().apiService;
        Map<String, Object> user = Collections.singletonMap("unifiedUserId", "U1001");

        // blockingFirst waits on the test thread for the first emission, so the assertions below
        // see the converted list and not a pending Observable.
        List<CouponRecommendBean> coupons = api.couponRecommend(user).compose(HttpRetrofit.toTransformer()).blockingFirst();
        assertEquals(1, coupons.size()); // 过期的那张不推荐
        assertEquals("满50元减10元", coupons.get(0).getCouponDesc());

        // The status update is sent for the same user map, so the repeated recommendation call
        // below is the one it affects.
        assertTrue(api.updateCouponStatus(user).compose(HttpRetrofit.toTransformer1()).blockingFirst().isSuccess());
        // The same recommendation call that returned one coupon now returns none, which ties the
        // emptiness to the status update in between.
        assertTrue(api.couponRecommend(user).compose(HttpRetrofit.toTransformer()).blockingFirst().isEmpty());
    }

    /** 服务器发的 token 过期后，请求答 100001：拦截器取新 token、存下并重发，请求照样成功 */
    @Test
    public void anExpiredTokenIsRenewedAndTheRequestResent() {
        DoctorJobsTest.startLoggedIn();
        // The token is fetched for user 1001 first and then saved under "token", so the next
        // request carries a token that the server knows.
        String old = Tokenservice.getInstance().getTokenNew("1001").getData().getAccess_token();
        SPUtils.put(MyApplication.getContext(), "token", old);
        Store server = StandInServer.store();
        // An expiry one millisecond in the past makes the server treat this token as expired on
        // the very next request.
        server.tokenExpiry.put(old, System.currentTimeMillis() - 1);

        List<CouponRecommendBean> coupons = HttpRetrofit.getInstance().apiService
                .couponRecommend(Collections.singletonMap("unifiedUserId", "U1001"))
                .compose(HttpRetrofit.toTransformer()).blockingFirst();
        assertEquals(1, coupons.size());
        // The empty default cannot pass both checks: a missing token gives "", which differs from
        // old, but tokens.get("") would not map to "1001".
        String renewed = SPUtils.getString(MyApplication.getContext(), "token", "");
        assertNotEquals(old, renewed);
        assertEquals("1001", server.tokens.get(renewed));
    }
}
