package com.ixveren.view.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** 健康商城: 从首页进商城首页 (E1) */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class MallTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void e1_mallHome() throws Exception {
        Activity home = ShowLauncher.launch();
        home.findViewById(R.id.tv_health_mall).performClick();
        Activity mall = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        assertEquals(HealthyMallMainActivity.class, mall.getClass());
        waitFor(() -> find(mall, "板蓝根颗粒") != null);
        assertNotNull(find(mall, "家庭常备"));   // 功能区
        assertNotNull(find(mall, "感冒用药"));   // 推荐分类
        assertNotNull(find(mall, "¥15.80"));
    }

    /** 商品详情 (E7), 加入购物车, 购物车里有它 (E9) */
    @Test
    public void e7_e9_goodsDetailAddToCart() throws Exception {
        Activity home = ShowLauncher.launch();
        home.findViewById(R.id.tv_health_mall).performClick();
        Activity mall = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        waitFor(() -> find(mall, "板蓝根颗粒") != null);
        View cell = find(mall, "板蓝根颗粒");
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity detail = ShowLauncher.open(shadowOf(mall).getNextStartedActivity());
        waitFor(() -> "板蓝根颗粒".contentEquals(((TextView) detail.findViewById(R.id.tv_goods_name)).getText()));
        assertEquals("15.80", ((TextView) detail.findViewById(R.id.tv_goods_price)).getText().toString());

        detail.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.tv_cart_count)).getText()));
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_cart_count)).getText().toString());

        detail.findViewById(R.id.iv_goods_detail_cart).performClick();
        Activity cart = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> find(cart, "康安大药房") != null);
        assertNotNull(find(cart, "板蓝根颗粒"));
    }


    /** 看得见的、文字为 text 的控件 */
    static View find(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
