package com.ixveren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixveren.bean.CouponRecommendBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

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
        HttpService api = HttpRetrofit.getInstance().apiService;
        Map<String, Object> user = Collections.singletonMap("unifiedUserId", "U1001");

        List<CouponRecommendBean> coupons = api.couponRecommend(user).compose(HttpRetrofit.toTransformer()).blockingFirst();
        assertEquals(1, coupons.size()); // 过期的那张不推荐
        assertEquals("满50元减10元", coupons.get(0).getCouponDesc());

        assertTrue(api.updateCouponStatus(user).compose(HttpRetrofit.toTransformer1()).blockingFirst().isSuccess());
        assertTrue(api.couponRecommend(user).compose(HttpRetrofit.toTransformer()).blockingFirst().isEmpty());
    }
}
