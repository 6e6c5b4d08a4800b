/*
 * Robolectric tests that drive the health mall screens end to end. Each test opens activities
 * through ShowLauncher, clicks views, waits for answers, and then checks two things: what the
 * screen shows and which rows StandInServer's store holds afterwards. setUp starts the server and
 * signs in user 1001 before every test, and tearDown settles pending work before stopping it, so
 * each test starts from the seeded store plus the rows it inserts itself. Static helpers at the
 * bottom find views by exact visible text, climb from a cell to its list row, read adapter data,
 * and run shared flows such as buying from a goods detail page or opening the coupon chooser.
 * Tests chain screens by taking the intent an activity started and opening it. They hand activity
 * results back by hand with receiveResult.
 */
package com.ixveren.view.mall;

import static com.galvoro.app.ShowLauncher.waitFor;
import static com.galvoro.app.ShowLauncher.reach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixveren.bean.MallSearchBean;
import com.ixveren.bean.ShopSearchResultBean;
import com.ixveren.view.mall.coupon.ChooseCouponActivity;
import com.ixveren.view.mall.search.MallSearchActivity;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultActivity;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultAdpter;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.order.orderdetail.HealthMallOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;
import standin.Store;

/** 健康商城: 从首页进商城首页 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class MallTest {

    /**
     * Runs before every test. It starts the server, saves user 1001 as JSON under the "user"
     * preference key, and then reruns the application's onCreate so the application starts again
     * with that user already stored.
     */
    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
    }

    /**
     * Settles before stopping the server, so work still queued by the test runs while the server
     * is up rather than after it is gone.
     */
    @After
    public void tearDown() throws Exception {
        ShowLauncher.settle();
        StandInServer.stop();
    }

    @Test
    public void mallHome() throws Exception {
        // Launches the home screen. The intent started by the click is then opened as the mall
        // activity; most tests below chain screens this same way.
        Activity home = ShowLauncher.launch();
        home.findViewById(R.id.tv_health_mall).performClick();
        Activity mall = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        assertEquals(HealthyMallMainActivity.class, mall.getClass());
        waitFor(() -> find(mall, "板蓝根颗粒") != null && find(mall, "家庭常备") != null);   // 各块的回答先后不定
        assertNotNull(find(mall, "家庭常备"));   // 功能区
        assertNotNull(find(mall, "感冒用药"));   // 推荐分类
        // The list shows the price with the ¥ sign and two decimals. The detail page test below
        // reads the same price without the sign.
        assertNotNull(find(mall, "¥15.80"));
    }

    /** 商城首页领券: 待领的券为"立即领取", 领到后为"去使用", 再点不再领而是去看能用它的商品 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void receiveCouponOnMallHome() throws Exception {
        // Seeds one offer with scope "2" before launch, so the mall home's coupon block finds it
        // on its first load.
        StandInServer.store().insert("mallCoupons", offer("MT1", "2", "满30元减8元"));
        Activity home = ShowLauncher.launch();
        home.findViewById(R.id.tv_health_mall).performClick();
        Activity mall = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        waitFor(() -> find(mall, "立即领取") != null);
        // The block joins the description and its range on two lines. This offer's empty
        // medicine_type is shown as valid store-wide.
        assertNotNull(find(mall, "满30元减8元\n全场通用"));
        // reach is called on the button before its row is clicked. This test overrides to the
        // smaller +w360dp-h640dp screen, where the block may sit lower on the page.
        reach(find(mall, "立即领取"));
        rowOf(find(mall, "立即领取")).performClick();
        waitFor(() -> find(mall, "去使用") != null);
        reach(find(mall, "去使用"));
        // Read after the button has flipped, so the latest toast is the one from the receive call.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Receiving stores a row in "coupons" whose templateId is the offer id. Owner, amount and
        // scope are joined with spaces so one assertion checks all three.
        JsonObject mine = StandInServer.store().find("coupons", "templateId", "MT1");
        assertEquals("U1001 8 2", Store.str(mine, "unifield_user_id") + " " + Store.str(mine, "balance") + " " + Store.str(mine, "coupon_use_scope"));
        // Second click on the same row. The started intent carries the offer id as couponId, and
        // "coupons" still holds exactly one MT1 row, so nothing was received twice.
        rowOf(find(mall, "去使用")).performClick();
        assertEquals("MT1", shadowOf(mall).getNextStartedActivity().getStringExtra("couponId"));
        assertEquals(1, StandInServer.store().where("coupons", "templateId", "MT1").size());
    }

    /** 商品详情的领券: 只限某类药的券写明它的适用范围 */
    @Test
    public void goodsDetailCouponNamesItsScope() throws Exception {
        // The same 8-off-30 offer, but medicine_type is set, and the detail popup has to turn that
        // into a scope line.
        JsonObject limited = offer("MT2", "2", "满30元减8元");
        limited.addProperty("medicine_type", "11"); // 只限感冒用药
        StandInServer.store().insert("mallCoupons", limited);
        // Opened directly with medicineId 2001, without passing through the mall home.
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("medicineId", "2001"));
        waitFor(() -> find(detail, "满30元减8元") != null);   // 详情里的满减标签
        detail.findViewById(R.id.tv_receive_coupon).performClick();
        // A one-slot array lets the waitFor lambda store the popup it finds, because a lambda can
        // only capture effectively final locals.
        android.widget.PopupWindow[] pw = new android.widget.PopupWindow[1];
        waitFor(() -> (pw[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pw[0].isShowing()
                && ((RecyclerView) pw[0].getContentView().findViewById(R.id.recycler_detail)).getChildCount() > 0);
        // The first row of the popup's coupon list, which holds the only offer seeded in this
        // test.
        View row = ((RecyclerView) pw[0].getContentView().findViewById(R.id.recycler_detail)).getChildAt(0);
        assertEquals("限感冒用药可用", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString()); // 适用范围
    }

    /** 一种待领的券 (每人一张, 领后 30 天有效): 满 30 减 8, 范围 scope (1 咨询, 2 商城) */
    public static JsonObject offer(String id, String scope, String desc) {
        // Builds one row for the "mallCoupons" table with string values. Only id, scope and
        // description vary per call; every other field is fixed.
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", "1");
        t.addProperty("balance", "8");
        t.addProperty("couponDesc", desc);
        t.addProperty("coupon_use_scope", scope);
        t.addProperty("min_use_amount", "30");
        // An empty medicine_type leaves the offer unrestricted by drug kind.
        // goodsDetailCouponNamesItsScope overwrites it with "11", the cold-medicine sub-category
        // used in the categories test.
        t.addProperty("medicine_type", "");
        // add_date is the insert time in milliseconds. end_date is a fixed constant in the same
        // unit.
        t.addProperty("add_date", System.currentTimeMillis());
        t.addProperty("end_date", 4102416000000L);
        t.addProperty("receive_period", "30");
        return t;
    }

    /** 商品详情, 加入购物车, 购物车里有它 */
    @Test
    public void goodsDetailAddToCart() throws Exception {
        Activity home = ShowLauncher.launch();
        home.findViewById(R.id.tv_health_mall).performClick();
        Activity mall = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        waitFor(() -> find(mall, "板蓝根颗粒") != null);
        View cell = find(mall, "板蓝根颗粒");
        // Climbs from the name text to the ancestor that is a direct RecyclerView child, so the
        // click goes to the whole list cell.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity detail = ShowLauncher.open(shadowOf(mall).getNextStartedActivity());
        // Waits until the name is bound. The price is then checked as plain 15.80, without the ¥
        // sign the mall list showed.
        waitFor(() -> "板蓝根颗粒".contentEquals(((TextView) detail.findViewById(R.id.tv_goods_name)).getText()));
        assertEquals("15.80", ((TextView) detail.findViewById(R.id.tv_goods_price)).getText().toString());

        // performClick would still fire on a gone or collapsed view, so the layout height is
        // checked separately before the clicks.
        assertTrue(detail.findViewById(R.id.tv_add).getHeight() > 0 && detail.findViewById(R.id.tv_buy).getHeight() > 0); // 加入购物车、立即购买点得到
        detail.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "1".contentEquals(((TextView) detail.findViewById(R.id.tv_cart_count)).getText()));
        detail.findViewById(R.id.tv_buy).performClick();   // 立即购买购物车里也有的它, 下单后购物车仍有它
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity commit = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        // The submit page is ready once the default address has loaded into tv_choice_add.
        waitFor(() -> text(commit, R.id.tv_choice_add).contains("和平街2号"));
        commit.findViewById(R.id.tv_submit).performClick();
        // Cash is due and no payment app is present, so submit ends at this toast with the placed
        // order left unpaid.
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));

        // The cart icon on the same detail page opens the cart, which must still list the goods
        // bought above.
        detail.findViewById(R.id.iv_goods_detail_cart).performClick();
        Activity cart = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> find(cart, "康安大药房") != null);
        assertNotNull(find(cart, "板蓝根颗粒"));
        // The shop header row is found through the shop name. Its coupon hint must be hidden.
        assertTrue(!rowOf(find(cart, "康安大药房")).findViewById(R.id.tv_coudan).isShown()); // 店铺没有满减券: 满减提示和它的去凑单不显示
    }

    /** 购物车: 数量 1 时减号不动; 加号后数量与合计由服务器的购物车行算出; 长按删除, 行消失 */
    @Test
    public void cartAmountAndDelete() throws Exception {
        // Opened directly, so the cart holds only the one add made here.
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("medicineId", "2001"));
        waitFor(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        detail.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "1".equals(text(detail, R.id.tv_cart_count)));
        detail.findViewById(R.id.iv_goods_detail_cart).performClick();
        Activity cart = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> find(cart, "板蓝根颗粒") != null);
        View row = find(cart, "板蓝根颗粒");
        // Climbs to the goods row container, which holds the reduce and add buttons and the count.
        while (row.getId() != R.id.ll_container) {
            row = (View) row.getParent();
        }
        View goods = row;

        goods.findViewById(R.id.tv_med_reduce).performClick();   // 已是 1, 不再减
        // The reduce click may start a request. Sleeping and then idling the main looper gives any
        // answer time to land before checking that nothing changed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) goods.findViewById(R.id.tv_med_num)).getText().toString());
        // The server row is checked as well, so an unchanged count cannot be just a display lag.
        assertEquals("1", Store.str(StandInServer.store().find("carts", "userId", "1001"), "buyAmount"));

        Thread.sleep(1000);   // 两次点按隔开 1 秒, 不算连点
        goods.findViewById(R.id.tv_med_add).performClick();
        // 31.6 is 2 × 15.80, with the trailing zero dropped.
        waitFor(() -> text(cart, R.id.tv_total).contains("31.6"));
        assertEquals("合计:¥31.6", text(cart, R.id.tv_total));
        assertEquals("2", Store.str(StandInServer.store().find("carts", "userId", "1001"), "buyAmount"));

        // The row is looked up again because the list may be rebound after the server answer,
        // which would leave the earlier view stale.
        View shown = find(cart, "板蓝根颗粒");
        while (shown.getId() != R.id.ll_container) {
            shown = (View) shown.getParent();
        }
        assertEquals("2", ((TextView) shown.findViewById(R.id.tv_med_num)).getText().toString());
        shown.performLongClick();
        // DeletePop keeps its popup in a static mPopWindow, so the delete button is reached
        // through that class rather than through the cart's views.
        com.ixveren.dialog.DeletePop.mPopWindow.getContentView().findViewById(R.id.tv_delete).performClick();
        // Both the store and the list are awaited, because the server delete and the list refresh
        // are separate steps.
        waitFor(() -> StandInServer.store().where("carts", "userId", "1001").isEmpty());
        waitFor(() -> find(cart, "板蓝根颗粒") == null);
        assertEquals(0, StandInServer.store().where("carts", "userId", "1001").size());
    }

    /** 立即购买, 提交订单: 默认地址与金额, 乐币抵扣全部后下单, 进订单详情; 服务器记下待发货的订单 */
    @Test
    public void submitOrderPaidByCoins() throws Exception {
        // buyNow opens goods 2001, priced 15.80, and returns once the default address shows.
        Activity commit = buyNow("2001");
        assertEquals("¥15.80", text(commit, R.id.tv_med_sum));
        assertEquals("¥8.00", text(commit, R.id.tv_fre));   // 未满 69 元收运费
        assertEquals("请选择", text(commit, R.id.tv_discount)); // 两张券可用
        // Sum is goods plus freight: 15.80 + 8.00 = 23.80. No coupon is taken off while the
        // discount line still asks for a choice.
        assertEquals("¥23.80", text(commit, R.id.tv_sum));
        commit.findViewById(R.id.iv_select).performClick();  // 用乐币 (余额 25.5)
        // Coins cover the whole 23.80, so the payable sum drops to 0.00 and the coin line shows
        // the amount taken.
        waitFor(() -> "¥0.00".equals(text(commit, R.id.tv_sum)));
        assertEquals("-¥23.80", text(commit, R.id.tv_lebi));
        commit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> shadowOf(commit).peekNextStartedActivity() != null);
        Activity detail = ShowLauncher.open(shadowOf(commit).getNextStartedActivity());
        assertEquals(HealthMallOrderDetailActivity.class, detail.getClass());
        waitFor(() -> find(detail, "板蓝根颗粒") != null);
        // newOrder skips the seeded O-prefixed orders, so this is the order just submitted. Status
        // "1" goes with this paid-by-coins path, against "0" for the unpaid order in the next
        // test.
        JsonObject order = newOrder();
        assertEquals("1", Store.str(order, "status"));
        assertEquals("北京市北京市东城区和平街2号", Store.str(order, "address"));
        // Account A1 held 25.5 coins, and 25.5 − 23.80 leaves 1.70.
        assertEquals("1.70", Store.str(StandInServer.store().find("accounts", "id", "A1"), "balance"));
    }

    /** 微信支付: 要付现金时去微信预下单; 这里没有微信, 提示开启微信, 订单仍待付款 */
    @Test
    public void payWithoutWeChatStaysUnpaid() throws Exception {
        // Neither coins nor a coupon are picked, so the full 23.80 is cash and submit goes to the
        // payment app.
        Activity commit = buyNow("2001");
        commit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        // The order is still written: status "0" and the 8.00 freight saved as expressPrice.
        assertEquals("0", Store.str(newOrder(), "status"));
        assertEquals("8.00", Store.str(newOrder(), "expressPrice"));
    }

    /** 选优惠券: 选满10减5的券, 确认后提交订单页减 5 元 */
    @Test
    public void chooseCoupon() throws Exception {
        Activity commit = buyNow("2001");
        // Opens the chooser with the submit page's coupon list and waits until the ¥5 coupon
        // shows.
        Activity chooser = chooseCoupons(commit);
        assertEquals(null, find(chooser, "您的账户中没有可用优惠券")); // 有可用的券: 只显示券的列表
        tapCoupon(chooser, "¥5");
        chooser.findViewById(R.id.btn_coupon_sure).performClick();
        // The confirm button finishes the chooser, and its result is read only once it is
        // finishing.
        waitFor(chooser::isFinishing);
        // Robolectric does not return the result of an activity built on its own to its caller.
        // The submit page's for-result intent and the chooser's result are therefore handed to
        // receiveResult here.
        shadowOf(commit).receiveResult(shadowOf(commit).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("-¥5.00", text(commit, R.id.tv_discount));
        // 23.80 − 5.00 = 18.80.
        assertEquals("¥18.80", text(commit, R.id.tv_sum));
    }

    /** 券的规则: 不可叠加的券选上时撤掉别的券; 未满门槛的券列在不可用里并说明原因 */
    @Test
    public void couponRules() throws Exception {
        // The rules are checked on the chooser alone; the submit page is only needed to start it.
        Activity chooser = chooseCoupons(buyNow("2001"));
        tapCoupon(chooser, "¥5");
        // ¥3 is the coupon that cannot be stacked. Picking it while ¥5 is selected shows this
        // toast.
        tapCoupon(chooser, "¥3");
        assertEquals("该优惠券不可与其他优惠券叠加使用", ShadowToast.getTextOfLatestToast());
        // Tapping ¥5 again is refused because the non-stackable ¥3 is still selected.
        tapCoupon(chooser, "¥5");
        assertEquals("已有不可叠加优惠券", ShadowToast.getTextOfLatestToast());
        // Switches to the unavailable list. Idling lets it bind before the reason text is looked
        // up.
        chooser.findViewById(R.id.ll_yhq_no).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(chooser, "未满100元"));
    }

    /** 订单列表: 待付款的单取消订单, 确认后服务器上作废, 列表里显示已取消; 待收货的单确认收货后显示已完成 */
    @Test
    public void cancelOrderFromList() throws Exception {
        // Moving O02 to status "2" gives the list one order to cancel (O01) and one to receive
        // (O02).
        StandInServer.store().find("medOrders", "id", "O02").addProperty("status", "2"); // 商家已发货
        Activity orders = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), FragmengContainerActivity.class)
                .putExtra("isOrder", true));
        waitFor(() -> find(orders, "取消订单") != null);
        // requireView throws if the fragment has no view yet, so this line also shows that the
        // order fragment is attached in fragment_container.
        assertTrue(!((androidx.fragment.app.FragmentActivity) orders).getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.iv_back).isShown()); // 页面自己有标题栏: 订单页的标题栏不显示
        find(orders, "取消订单").performClick();
        // Idling lets the confirm dialog be shown before ShadowDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认取消订单?", ((TextView) confirm.findViewById(R.id.txt_ios_alert_msg)).getText().toString());
        confirm.findViewById(R.id.btn_positive).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling marks the server row as disabled instead of removing it.
        assertEquals("1", Store.str(StandInServer.store().find("medOrders", "id", "O01"), "disabled"));
        waitFor(() -> find(orders, "已取消") != null);
        // reachAndClick is used on the second row, which may lie lower in the list.
        ShowLauncher.reachAndClick(find(orders, "确认收货"));
        ShadowLooper.idleMainLooper();
        ShowLauncher.reachAndClick(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // After the button goes, position 1 (the O02 row) is read for its new status.
        waitFor(() -> find(orders, "确认收货") == null); // 按钮已换成删除订单
        RecyclerView rows = orders.findViewById(R.id.rv_list_order_pic);
        assertEquals("已完成", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_status)).getText().toString());
    }

    /** 订单详情: 待付款的单去付款 (没有微信, 仍待付款), 再取消订单, 页面显示已取消 */
    @Test
    public void orderDetailPayThenCancel() throws Exception {
        // O01 is the seeded unpaid order, so its primary action is pay.
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), HealthMallOrderDetailActivity.class)
                .putExtra("orderId", "O01").putExtra("orderNo", "MO20250301001"));
        waitFor(() -> "付款".equals(text(detail, R.id.tv_action)));
        detail.findViewById(R.id.tv_action).performClick();
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.tv_action1).getHeight() > 0); // 取消订单在屏上, 点得到
        detail.findViewById(R.id.tv_action1).performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the cancel dialog. The page then swaps its primary action to delete order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> "已取消".equals(text(detail, R.id.tv_order_status)));
        assertEquals("删除订单", text(detail, R.id.tv_action));
        assertEquals("1", Store.str(StandInServer.store().find("medOrders", "id", "O01"), "disabled"));
    }

    /** 物流: 已完成的单查看物流, 显示快递公司、单号和最新的轨迹在前 */
    @Test
    public void logistics() throws Exception {
        // O02 is a finished order, so its secondary action is view logistics.
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), HealthMallOrderDetailActivity.class)
                .putExtra("orderId", "O02").putExtra("orderNo", "MO20250210002"));
        waitFor(() -> "查看物流".equals(text(detail, R.id.tv_action1)));
        detail.findViewById(R.id.tv_action1).performClick();
        Activity trace = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> find(trace, "已签收, 签收人: 张三") != null);
        assertEquals("顺丰速运", text(trace, R.id.tv_company));
        assertEquals("SF1000000001", text(trace, R.id.tv_no));
        RecyclerView rows = trace.findViewById(R.id.rv_logistics);
        // Row 0 of the trace list must be the sign-off entry, which shows the newest entry comes
        // first.
        assertEquals("已签收, 签收人: 张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }

    /** 找医生: 推荐医生与按大科分组的科室; 点科室去搜医生并带上科室 */
    @Test
    public void findDoctor() throws Exception {
        Activity find = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.ixveren.view.doctor.FindDoctorActivity.class));
        // A doctor name and a department group name are both awaited before any check.
        waitFor(() -> find(find, "王建国") != null && find(find, "外科") != null);
        assertNotNull(find(find, "刘芳"));
        assertNotNull(find(find, "常见科室"));
        assertTrue(find(find, "外科").getWidth() > 0); // 常见科室之后的大科也有宽度
        View dep = find(find, "普外科");
        // Climbs to the department cell that is a direct RecyclerView child, because its click
        // starts the doctor search.
        while (!(dep.getParent() instanceof RecyclerView)) {
            dep = (View) dep.getParent();
        }
        dep.performClick();
        // DP21 is the id the store gives this department.
        assertEquals("DP21", shadowOf(find).getNextStartedActivity().getStringExtra("depId"));
    }

    /** 分类: 左边大类, 右边小类; 点小类去结果页并带上两级分类, 只列这一类的商品 */
    @Test
    public void categories() throws Exception {
        // Opened directly. Child 1 of the bottom bar bbl switches to the category page.
        Activity mall = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), HealthyMallMainActivity.class));
        ((ViewGroup) mall.findViewById(R.id.bbl)).getChildAt(1).performClick();
        waitFor(() -> find(mall, "慢病用药") != null);   // 左边大类
        assertNotNull(find(mall, "常用药"));
        // Tapping the sub-category starts the result page with parent id 1 and sub id 11.
        rowOf(find(mall, "感冒用药")).performClick();
        Intent open = shadowOf(mall).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("typeId"));
        assertEquals("11", open.getStringExtra("secondTypeId"));
        Activity found = ShowLauncher.open(open);
        // Waits up to 1200 rounds of 25 ms, about 30 seconds, idling the main looper each round so
        // posted list updates run.
        for (int i = 0; i < 1200 && !"[板蓝根颗粒]".equals(goodsOf(found)); i++) { // 等结果页的列表到达
            Thread.sleep(25);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // Only goods of sub-category 11 come back, and in the seed that is one product.
        assertEquals("[板蓝根颗粒]", goodsOf(found));
    }

    /** 结果页排序: 按销量, 按价格 (两次点击换方向); 加入购物车 */
    @Test
    public void sortAndAddToCart() throws Exception {
        // Opened with type 1. The first page lists both products in the server's default order.
        Activity result = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ShopSearchResultActivity.class)
                .putExtra("typeId", "1").putExtra("typeName", "常用药"));
        assertEquals("[板蓝根颗粒, 维生素C片]", goodsOf(result));
        result.findViewById(R.id.rl_sales).performClick();   // 先按销量, 再点价格: 高到低, 再点: 低到高
        waitFor(() -> names(result).equals("[板蓝根颗粒, 维生素C片]"));
        result.findViewById(R.id.rl_price).performClick();
        waitFor(() -> names(result).equals("[板蓝根颗粒, 维生素C片]"));
        assertEquals("[板蓝根颗粒, 维生素C片]", goodsOf(result));
        result.findViewById(R.id.rl_price).performClick();
        // After the second price click the order is low to high, so 维生素C片 comes first.
        waitFor(() -> names(result).equals("[维生素C片, 板蓝根颗粒]"));
        assertEquals("[维生素C片, 板蓝根颗粒]", goodsOf(result));
        RecyclerView list = result.findViewById(R.id.rv_goods_list);
        // Position 0 after the last sort is 维生素C片, so the cart row holds goods 2002.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> !StandInServer.store().where("carts", "userId", "1001").isEmpty());
        assertEquals("2002", Store.str(StandInServer.store().find("carts", "userId", "1001"), "medicineId"));
    }

    /** 商城搜索: 从商城首页进搜索页, 列出本人的历史与热搜; 搜一个词去结果页并记入历史; 清空历史 */
    @Test
    public void searchHistory() throws Exception {
        Activity mall = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), HealthyMallMainActivity.class));
        waitFor(() -> mall.findViewById(R.id.ll_search) != null);
        mall.findViewById(R.id.ll_search).performClick();
        Activity search = ShowLauncher.open(shadowOf(mall).getNextStartedActivity());
        waitFor(() -> find(search, "板蓝根") != null);
        assertNotNull(find(search, "维生素"));
        assertEquals("维生素", hot(search).get(0).getKey_word());   // 两人都搜过
        android.widget.EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);   // Robolectric 不跟随焦点, getCurrentFocus() 会为空
        box.setText("感冒");
        // Search starts the result page with the typed word as key. The result page is opened, and
        // the history row it leads to is awaited below.
        search.findViewById(R.id.tv_search).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("感冒", open.getStringExtra("key"));
        ShowLauncher.open(open);
        // Three rows for user 1001: the two seeded ones plus 感冒.
        waitFor(() -> StandInServer.store().where("mallSearches", "userId", "1001").size() == 3);
        // Clearing hides the clear icon once the user's history is empty.
        search.findViewById(R.id.iv_clear).performClick();
        waitFor(() -> search.findViewById(R.id.iv_clear).getVisibility() == View.GONE);
        assertEquals(0, StandInServer.store().where("mallSearches", "userId", "1001").size());
        assertEquals(null, find(search, "板蓝根"));
        // The other user's search stays, so the hot list keeps one entry.
        assertEquals(1, hot(search).size());   // 别人的搜索仍是热搜
    }

    /** 搜索历史: 多于两行时只显示两行, 末尾是展开标记; 点开显示全部和收起标记, 点收起又只显示两行 */
    @Test
    public void historyExpandCollapse() throws Exception {
        for (int i = 0; i < 40; i++) {   // 种子里本人只有 2 条; 标签 48px 宽, 800px 一行 16 个
            JsonObject row = new JsonObject();
            row.addProperty("userId", "1001");
            // Keywords 药0 to 药39 are inserted in order, so 药39 is the newest.
            row.addProperty("keyWord", "药" + i);
            StandInServer.store().insert("mallSearches", row);
        }
        Activity search = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), MallSearchActivity.class));
        TagFlowLayout tags = search.findViewById(R.id.tf_his);
        // 999 is the id of the expand tag. It being last means the folded list is in place.
        waitFor(() -> "999".equals(lastTag(tags)));
        // 42 rows in all (2 seeded + 40). Two lines of 16 tags hold 32 tags, which is 31 history
        // tags plus the expand tag.
        assertEquals(32, tags.getAdapter().getCount());   // 两行: 31 条历史 + 展开
        // Newest first: the last inserted keyword leads.
        assertEquals("药39", ((MallSearchBean.SearchHistoryBean) tags.getAdapter().getItem(0)).getKey_word());
        // Child 31 is the expand tag.
        tags.getChildAt(31).performClick();
        ShadowLooper.idleMainLooper();
        // Expanded, the list shows all 42 history tags plus the collapse tag, whose id is 998.
        assertEquals(43, tags.getAdapter().getCount());   // 42 条历史 + 收起
        assertEquals("998", lastTag(tags));
        // Index 41 is the oldest entry, one of the seeded keywords.
        assertEquals("板蓝根", ((MallSearchBean.SearchHistoryBean) tags.getAdapter().getItem(41)).getKey_word());
        // Child 42 is the collapse tag. Clicking it folds the list back to 32 with the expand tag
        // last.
        tags.getChildAt(42).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(32, tags.getAdapter().getCount());
        assertEquals("999", lastTag(tags));
    }

    /**
     * Returns the id of the last item in the tag adapter, or null when the adapter is empty. The
     * expand and collapse markers are told apart by this id.
     */
    static String lastTag(TagFlowLayout tags) {
        int n = tags.getAdapter().getCount();
        return n == 0 ? null : ((MallSearchBean.SearchHistoryBean) tags.getAdapter().getItem(n - 1)).getId();
    }

    /** 热销排行: 商城首页点功能区 "家庭常备", 按销量列出带该标签的商品; 加入购物车 */
    @Test
    public void rankListAddToCart() throws Exception {
        Activity mall = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), HealthyMallMainActivity.class));
        waitFor(() -> find(mall, "家庭常备") != null);
        // rowOf climbs from the label to its cell, whose click starts the ranking page.
        rowOf(find(mall, "家庭常备")).performClick();
        Activity rank = ShowLauncher.open(shadowOf(mall).getNextStartedActivity());
        RecyclerView list = rank.findViewById(R.id.recycle_view);
        // By sales, 板蓝根颗粒 ranks ahead of 维生素C片.
        waitFor(() -> listed(list).equals("[板蓝根颗粒, 维生素C片]"));
        assertEquals("家庭常备热销排行榜", text(rank, R.id.tv_title));
        // Position 1 is 维生素C片, so the cart row must hold goods 2002.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2002", Store.str(StandInServer.store().find("carts", "userId", "1001"), "medicineId"));
    }

    /** 凑单: "我的优惠券" 里商城券的去使用打开该券能用的商品; 加入购物车 */
    @Test
    public void couponGoodsAddToCart() throws Exception {
        Activity yh = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.ixveren.view.mall.preference.YHGoodsListActivity.class)
                .putExtra("couponId", "MC1"));   // AccountCouponAdapter 的去使用
        RecyclerView list = yh.findViewById(R.id.recycle_view);
        waitFor(() -> listed(list).equals("[板蓝根颗粒, 维生素C片]"));   // 无货的不列
        assertNotNull(find(yh, "商城满10元减5元"));
        // The adapter's data holds only goods, so view position 1 maps to data item 0, 板蓝根颗粒, and
        // the cart row holds goods 2001.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_add_cart).performClick();   // 0 为券的头部
        waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2001", Store.str(StandInServer.store().find("carts", "userId", "1001"), "medicineId"));
    }

    /** 店铺首页: 商品详情里进店, 店铺信息与按分类的商品页; 在一类里加入购物车, 角标变为 1 */
    @Test
    public void shopHomeByKind() throws Exception {
        // Goods 2002 belongs to the shop opened from its detail page.
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("medicineId", "2002"));
        waitFor(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        detail.findViewById(R.id.tv_into_shop).performClick();
        androidx.fragment.app.FragmentActivity shop = (androidx.fragment.app.FragmentActivity) ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "康安大药房".equals(text(shop, R.id.tv_shop_name)));
        com.google.android.material.tabs.TabLayout tabs = shop.findViewById(R.id.tab_layout);
        assertEquals("全部 感冒用药 维生素", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // Fragments 0 and 2 are taken as the all tab and the vitamin tab, matching the tab order
        // checked above.
        java.util.List<androidx.fragment.app.Fragment> pages = shop.getSupportFragmentManager().getFragments();
        RecyclerView all = pages.get(0).getView().findViewById(R.id.rv_list_order_pic);
        RecyclerView vitamins = pages.get(2).getView().findViewById(R.id.rv_list_order_pic);
        waitFor(() -> listed(all).equals("[板蓝根颗粒, 维生素C片]"));
        tabs.getTabAt(2).select();
        waitFor(() -> listed(vitamins).equals("[维生素C片]"));
        // The view holder is awaited separately, because data arriving does not mean the row is
        // laid out yet.
        waitFor(() -> vitamins.findViewHolderForAdapterPosition(0) != null);
        vitamins.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_cart).performClick();
        waitFor(() -> "1".equals(text(shop, R.id.tv_cart_count)));
        assertEquals("2002", Store.str(StandInServer.store().find("carts", "userId", "1001"), "medicineId"));
    }

    /** 支付结果: 微信回报成功后提交订单页打开它 (替身微信只回未付, 故按那一页的 intent 打开); 金额, 查看订单进订单详情 */
    @Test
    public void payResultToOrder() throws Exception {
        // Opened with the extras the submit page passes: cash, order id and order number.
        Activity result = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.ixveren.view.mall.payresult.PayResultActivity.class)
                .putExtra("cash", "23.80").putExtra("orderId", "O01").putExtra("orderNo", "MO20250301001"));
        assertEquals("¥23.80", text(result, R.id.tv_pay_money));
        result.findViewById(R.id.tv_order).performClick();
        // View order finishes the result page and starts the order detail.
        assertEquals(true, result.isFinishing());
        Activity detail = ShowLauncher.open(shadowOf(result).getNextStartedActivity());
        assertEquals(HealthMallOrderDetailActivity.class, detail.getClass());
        waitFor(() -> "付款".equals(text(detail, R.id.tv_action)));   // 种子里的 O01 仍待付款
    }

    /**
     * 处方信息: 处方药立即预约, 提交订单页没有处方信息时不提交; 添加处方信息: 先要选用药人, 新增用药人后
     * 写确诊疾病, 相机取消一次再拍一张上传, 提交后服务器记下处方单; 回到提交订单页带着用药人, 预约单记下处方单号
     */
    @Test
    public void prescriptionInfo() throws Exception {
        // Camera and storage are granted up front, so choosing the camera later is not held up by
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInServer.store().find("goods", "id", "2003").addProperty("stock", 10);   // 种子里这味处方药无货
        Activity commit = buyNow("2003");
        // A prescription drug turns the submit button into a booking button.
        assertEquals("提交预约", text(commit, R.id.tv_submit));
        commit.findViewById(R.id.tv_submit).performClick();
        // PopPrescriptionTip keeps its popup in a static field. It being set shows that submit was
        // held back for the missing prescription info.
        assertNotNull(com.ixveren.dialog.PopPrescriptionTip.mPopWindow);   // 先填处方信息
        // Dismissed and idled so the popup no longer covers the add-prescription row.
        com.ixveren.dialog.PopPrescriptionTip.mPopWindow.dismiss();
        ShadowLooper.idleMainLooper();
        commit.findViewById(R.id.rl_add_prescription).performClick();
        // The intent is kept so it can be passed to receiveResult at the end, returning the form's
        // result to the submit page.
        Intent toInfo = shadowOf(commit).getNextStartedActivityForResult().intent;
        Activity info = ShowLauncher.open(toInfo);
        // Submitting with no drug user is refused with a toast.
        info.findViewById(R.id.tv_action).performClick();
        assertEquals("请选择用药人", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();   // ButterKnife 的点击防抖在下一轮才放开
        info.findViewById(R.id.ct_person_info).performClick();
        // The drug user page is started for result. The same intent is reused when its result is
        // handed back.
        Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity user = ShowLauncher.open(choose);
        ((android.widget.EditText) user.findViewById(R.id.et_name)).setText("李梅");
        ((android.widget.EditText) user.findViewById(R.id.et_card_num)).setText("110101199003071244");
        ((android.widget.EditText) user.findViewById(R.id.et_phone)).setText("13900000002");
        // Saving finishes the new-user page. Its result is then handed to the form by hand.
        user.findViewById(R.id.tv_save).performClick();
        waitFor(user::isFinishing);
        shadowOf(info).receiveResult(choose, shadowOf(user).getResultCode(), shadowOf(user).getResultIntent());
        // Name, gender and a masked phone number show on the form once the result arrives.
        assertEquals("李梅 女 139****0002", text(info, R.id.tv_drug_user_name) + " " + text(info, R.id.tv_drug_user_gender) + " " + text(info, R.id.tv_drug_user_phone));
        ((android.widget.EditText) info.findViewById(R.id.et_description)).setText("高血压");
        info.findViewById(R.id.tv_action).performClick();
        assertEquals("请添加复诊资料", ShadowToast.getTextOfLatestToast());   // 成人要复诊资料
        ShadowLooper.idleMainLooper();
        // The image list starts with one item, the add slot.
        RecyclerView images = info.findViewById(R.id.rv_img);
        takePhoto(info, images, false);   // 相机里取消
        // Still one item after the cancelled shot, so nothing was added.
        assertEquals(1, images.getAdapter().getItemCount());
        takePhoto(info, images, true);
        // The photo joins the add slot, so the count becomes 2.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        info.findViewById(R.id.tv_action).performClick();
        // A complete form saves and finishes. The store then holds a prescription row that can be
        // found by its disease text.
        waitFor(info::isFinishing);
        JsonObject rx = StandInServer.store().find("advOrders", "disease", "高血压");
        assertEquals("2003", Store.str(rx.getAsJsonArray("medicineList").get(0).getAsJsonObject(), "medicineId"));
        // patientId on the prescription row points at the drug user just created.
        assertEquals("李梅", Store.str(StandInServer.store().find("drugUsers", "id", Store.str(rx, "patientId")), "name"));

        // The form's result goes back to the submit page through the intent kept above.
        shadowOf(commit).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("李梅", text(commit, R.id.tv_name));
        commit.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> newOrder() != null);
        // The new order stores the prescription's order_no as advOrderNo.
        assertEquals(Store.str(rx, "order_no"), Store.str(newOrder(), "advOrderNo"));
    }

    /** 点加号, 选拍照; 相机回来时拍了一张 (shot) 或取消了 */
    static void takePhoto(Activity form, RecyclerView images, boolean shot) throws Exception {
        // The last child of the image list is the add slot. Clicking it opens the picture-source
        // popup.
        images.getChildAt(images.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView ways = com.ixveren.dialog.AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView);
        shadowOf(ways).performItemClick(1);   // 拍照
        // The camera is started for result, and its intent is reused to return the outcome.
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        if (!shot) {
            // A cancel is answered with RESULT_CANCELED and no data intent.
            shadowOf(form).receiveResult(camera, Activity.RESULT_CANCELED, null);
            return;
        }
        // Writes a three-byte temp file, so the path handed back names a file that exists.
        java.io.File photo = java.io.File.createTempFile("visit", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The kvList extra is a list of KeyValueList whose dataList holds file paths. Here it is
        // one list with one path.
        com.galvoro.app.view.healthfile.KeyValueList kv = new com.galvoro.app.view.healthfile.KeyValueList();
        kv.dataList.add(photo.getPath());
        ArrayList<com.galvoro.app.view.healthfile.KeyValueList> kvs = new ArrayList<>();
        kvs.add(kv);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("kvList", kvs));
    }

    /** 列表适配器里的商品名 (排行、凑单、店铺的商品行) */
    static String listed(RecyclerView list) {
        // Reads the adapter's data rather than its views, so rows not laid out still count. Any
        // item that is not a GoodsListBean.PageDataBean is read as a
        // YHGoodsListBean.GoodsListBean.
        java.util.List<String> names = new ArrayList<>();
        for (Object d : ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(d instanceof com.ixveren.bean.GoodsListBean.PageDataBean ? ((com.ixveren.bean.GoodsListBean.PageDataBean) d).getGoodsName()
                    : ((com.ixveren.bean.YHGoodsListBean.GoodsListBean) d).getGoods_name());
        }
        // List.toString gives the "[a, b]" form the tests compare against.
        return names.toString();
    }

    /** 结果页列表里的商品名 (等第一页到) */
    static String goodsOf(Activity result) throws Exception {
        waitFor(() -> !names(result).equals("[]"));   // 空列表视图也算一行, 等到货品
        // Read again after the wait, so the result is the first non-empty list.
        return names(result);
    }

    /**
     * Reads names straight from ShopSearchResultAdpter's data. Empty data gives "[]".
     */
    static String names(Activity result) {
        RecyclerView list = result.findViewById(R.id.rv_goods_list);
        java.util.List<String> names = new ArrayList<>();
        for (Object d : ((ShopSearchResultAdpter) list.getAdapter()).getData()) {
            names.add(((ShopSearchResultBean.DrugInfo) d).getGoodsName());
        }
        return names.toString();
    }

    /**
     * Returns the data behind the hot-search list. The unchecked cast assumes its adapter holds
     * SearchHistoryBean items.
     */
    @SuppressWarnings("unchecked")
    static java.util.List<MallSearchBean.SearchHistoryBean> hot(Activity search) {
        return ((com.chad.library.adapter.base.local.BaseQuickAdapter<MallSearchBean.SearchHistoryBean, ?>)
                ((RecyclerView) search.findViewById(R.id.rv_hot)).getAdapter()).getData();
    }

    /**
     * Climbs from a view to its ancestor that is a direct child of a RecyclerView, which is the
     * list cell. The view has to lie inside a RecyclerView.
     */
    static View rowOf(View cell) {
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    /**
     * Clicks choose coupon, builds ChooseCouponActivity from the intent the submit page started
     * for result, and waits for the ¥5 coupon. peek leaves that intent queued, so chooseCoupon can
     * take it later to pass the result back.
     */
    static Activity chooseCoupons(Activity commit) throws Exception {
        commit.findViewById(R.id.rl_choose_coupon).performClick();
        Activity chooser = Robolectric.buildActivity(ChooseCouponActivity.class,
                shadowOf(commit).peekNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> find(chooser, "¥5") != null);
        return chooser;
    }

    /**
     * Climbs from the amount text to the ll_all coupon row and clicks it. It then idles the main
     * looper so toasts and selection changes run before the caller checks them.
     */
    static void tapCoupon(Activity chooser, String amount) {
        View row = find(chooser, amount);
        while (row.getId() != R.id.ll_all) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 商品详情里点立即购买, 等提交订单页带出默认地址 */
    static Activity buyNow(String medicineId) throws Exception {
        // Opens the detail page for the given goods id directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("medicineId", medicineId);
        Activity detail = ShowLauncher.open(intent);
        waitFor(() -> !text(detail, R.id.tv_goods_name).isEmpty());
        detail.findViewById(R.id.tv_buy).performClick();
        // Only peeks while waiting, so the wait does not consume the intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity commit = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        // Returns only once the default address shows, so callers can read the submit page's
        // amounts.
        waitFor(() -> text(commit, R.id.tv_choice_add).contains("和平街2号"));
        return commit;
    }

    /** 本次下的单 (种子订单的 id 以 O 开头) */
    static JsonObject newOrder() {
        // Returns the first order of user 1001 whose id does not start with O, or null if none has
        // been placed yet.
        return StandInServer.store().where("medOrders", "userId", "1001").stream()
                .filter(o -> !Store.str(o, "id").startsWith("O")).findFirst().orElse(null);
    }

    /**
     * Reads the text of the view with this id. That view must be a TextView.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 看得见的、文字为 text 的控件 */
    public static View find(Activity a, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains the string,
        // ignoring case, so each hit is checked for exact text. isShown skips views that are
        // hidden themselves or under a hidden parent. The first match in traversal order is
        // returned, or null if there is none.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** 一元购药: 活动网页 (原生 WebView, 页面经 WVJB 桥调原生) 里点一种药, 药品详情带 activeId 打开, 显示活动价而不是 ¥0.0 */
    @Test
    public void oneBuyMedicineShowsTheOfferPrice() throws Exception {
        // oneBuyDetail opens goods 2001 under activity A1. The offer price and the regular price
        // are joined so one assertion checks both.
        Activity detail = oneBuyDetail();
        assertEquals("¥1.0 15.80", text(detail, R.id.tv_onebuy_price) + " " + text(detail, R.id.medicine_now_price));
    }

    /** 一元购药加入购物车: 购物车行显示活动价, 合计按活动价, 运费说明为活动包邮; 加到 2 件, 合计为原价+活动价, 行上说明活动价只算一件 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void oneBuyCartRowShowsTheOffer() throws Exception {
        Activity detail = oneBuyDetail();
        // The one-buy add shows a dialog instead of a toast, and its positive button closes it.
        ShowLauncher.reachAndClick(detail.findViewById(R.id.tv_add_to_cart));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // 加入购物车成功
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShowLauncher.reachAndClick(detail.findViewById(R.id.rl_gotocart));
        Activity cart = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> find(cart, "板蓝根颗粒") != null);
        // The name view's direct parent holds the row's offer price, add button and rule note.
        View row = (View) find(cart, "板蓝根颗粒").getParent();
        // Row offer price, cart sum and postage note are joined into one string.
        assertEquals("¥1.0 ¥1.0 1元购药活动包邮", ((TextView) row.findViewById(R.id.tv_shopcart_one)).getText() + " "
                + text(cart, R.id.tv_sum) + " " + text(cart, R.id.tv_show_postage));
        assertTrue(row.findViewById(R.id.tv_shopcart_one).isShown());

        Thread.sleep(1000);   // 与上次点按隔开 1 秒, 不算连点
        ShowLauncher.reachAndClick(row.findViewById(R.id.tv_med_add));   // 数量 2: 活动价只算一件, 另一件按原价, 行上说明这条规则
        // Two pieces, one at the offer price and one at 15.80, give 1.0 + 15.80 = 16.8.
        waitFor(() -> "¥16.8".equals(text(cart, R.id.tv_sum)));
        assertTrue(row.findViewById(R.id.tv_yh_info).isShown());
        assertEquals("活动价仅限一件，其余按原价计算", ((TextView) row.findViewById(R.id.tv_yh_info)).getText().toString());
    }

    /** 一元购药立即购买: 提交订单页的商品金额是活动价 (不是 0.0); 提交后订单详情的商品金额为活动价, 活动包邮不收运费 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void oneBuyOrderKeepsTheOfferAmount() throws Exception {
        Activity detail = oneBuyDetail();
        ShowLauncher.reachAndClick(detail.findViewById(R.id.tv_current_buy));
        Activity commit = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        // The goods sum shows as 1.0 straight away, before the address has loaded.
        assertEquals("1.0", text(commit, R.id.tv_med_sum));
        waitFor(() -> text(commit, R.id.tv_add).contains("和平街2号"));
        ShowLauncher.reachAndClick(commit.findViewById(R.id.tv_submit));
        waitFor(() -> shadowOf(commit).peekNextStartedActivity() != null);
        Activity order = ShowLauncher.open(shadowOf(commit).getNextStartedActivity());
        waitFor(() -> !text(order, R.id.tv_med_sum_money).isEmpty());
        // Goods 1.00 plus freight 0.0 gives 1.00, because the activity's free postage applies.
        assertEquals("1.00 0.0 1.00", text(order, R.id.tv_med_sum) + " " + text(order, R.id.tv_med_freight) + " " + text(order, R.id.tv_med_sum_money));
    }

    /** 首页活动弹窗的去购药: 活动网页 (页面经 WVJB 桥调原生) 里点板蓝根颗粒, 药品详情带活动 A1 打开 */
    static Activity oneBuyDetail() throws Exception {
        // Opens the activity web screen. The bridge object registered on its WebView under
        // WVJBInterface is then called directly.
        Activity promo = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.fenrivan.followup.view.OneBuyWebViewActivity.class)
                .putExtra("url", "https://shop.example/api/apphtm/active/medinceActivity.html"));
        Object bridge = shadowOf((android.webkit.WebView) promo.findViewById(R.id.one_buy_web_show)).getJavascriptInterface("WVJBInterface");
        // notice is looked up by reflection because the bridge's class is only known at run time.
        // setAccessible lets the call go through even if that class is not public.
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The message names the medicineDetail handler with goodsId 2001 and activeId A1.
        notice.invoke(bridge, "{\"handlerName\":\"medicineDetail\",\"data\":{\"goodsId\":\"2001\",\"activeId\":\"A1\"},\"callbackId\":\"js_cb_1\"}");
        // Idling lets the bridge's work on the main looper run before the started intent is read.
        ShadowLooper.idleMainLooper();
        Activity detail = ShowLauncher.open(shadowOf(promo).getNextStartedActivity());
        waitFor(() -> "板蓝根颗粒".equals(text(detail, R.id.medicine_name)));
        return detail;
    }

    /** 订单列表: 取消第一单后, 回答到之前又点了第二单的确认收货 (不确认), 标成已取消的仍是第一单 */
    @Test
    public void cancelledRowStaysTheCancelledOrder() throws Exception {
        StandInServer.store().find("medOrders", "id", "O02").addProperty("status", "2"); // 商家已发货
        Activity orders = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), FragmengContainerActivity.class)
                .putExtra("isOrder", true));
        // Both rows must be bound before clicking, so the second click lands while the cancel
        // answer is still pending.
        waitFor(() -> find(orders, "取消订单") != null && find(orders, "确认收货") != null);
        find(orders, "取消订单").performClick();
        ShadowLooper.idleMainLooper();
        // Confirms the cancel. The confirm-receipt click follows at once, with no idle in between.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        find(orders, "确认收货").performClick();   // 取消的回答还没到
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rows = orders.findViewById(R.id.rv_list_order_pic);
        // Row 0 (O01) shows cancelled and row 1 does not, so the late answer updated the order it
        // belonged to.
        assertEquals("已取消", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_status)).getText().toString());
        assertTrue(!"已取消".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_status)).getText().toString()));
    }

    /** 购物车: 同店两种药只勾后一种, 再点它的加号; 店铺不算全选 (另一种没勾) */
    @Test
    public void plusOnTheOnlyCheckedGoodsKeepsTheShopUnchecked() throws Exception {
        // Adds 2001 and then 2002 from their detail pages, waiting for each cart row. The cart is
        // opened only after the second add.
        for (String id : new String[]{"2001", "2002"}) {
            Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("medicineId", id));
            waitFor(() -> !text(detail, R.id.tv_goods_name).isEmpty());
            detail.findViewById(R.id.tv_add).performClick();
            waitFor(() -> StandInServer.store().where("carts", "userId", "1001").stream().anyMatch(r -> id.equals(Store.str(r, "medicineId"))));
            if (id.equals("2002")) {
                // Badge 2 means both goods are in the cart.
                waitFor(() -> "2".equals(text(detail, R.id.tv_cart_count)));
                detail.findViewById(R.id.iv_goods_detail_cart).performClick();
                Activity cart = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
                waitFor(() -> find(cart, "板蓝根颗粒") != null);
                // Toggles the check box of the shop's second goods.
                secondGoodsOfShop(cart).findViewById(R.id.iv_compose_select).performClick();
                ShadowLooper.idleMainLooper();
                Thread.sleep(1000);   // 与上次点按隔开 1 秒, 不算连点
                secondGoodsOfShop(cart).findViewById(R.id.tv_med_add).performClick();
                // The plus click raises buyAmount for goods 2002 to 2 in the store.
                waitFor(() -> "2".equals(Store.str(StandInServer.store().find("carts", "medicineId", "2002"), "buyAmount")));
                // Settling lets the list rebind after the update before the shop check icon is
                // read.
                ShowLauncher.settle();
                android.widget.ImageView shop = cart.findViewById(R.id.iv_supplier_select);
                // getCreatedFromResId tells which drawable the shop icon was set from.
                // icon_no_select means the shop is not fully checked.
                assertEquals(R.drawable.icon_no_select, shadowOf(shop.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** 店里第二种药 (维生素C片) 的行: 店铺的药品列表滚到它 */
    static View secondGoodsOfShop(Activity cart) throws Exception {
        ((RecyclerView) cart.findViewById(R.id.rv_shopping_goods)).scrollToPosition(1);
        // scrollToPosition(1) brings the second row into the laid-out part of the list so find can
        // see it.
        waitFor(() -> find(cart, "维生素C片") != null);
        View goods = find(cart, "维生素C片");
        // Climbs to the row container that holds the check box and quantity buttons.
        while (goods.getId() != R.id.ll_container) {
            goods = (View) goods.getParent();
        }
        return goods;
    }

    /** 商品列表多于两页 (每页 20 条): 往下滚, 第三页也载进来 */
    @Test
    public void goodsListLoadsEveryPage() throws Exception {
        // Copies goods 2001 41 times. The copies keep its type and tag, and only id and name
        // change.
        JsonObject first = StandInServer.store().find("goods", "id", "2001");
        for (int i = 0; i < 41; i++) { // 同类 (感冒用药) 共 42 种
            // deepCopy leaves the seed row itself unchanged.
            JsonObject g = first.deepCopy();
            g.addProperty("id", "G" + i);
            g.addProperty("goodsName", "感冒药" + i);
            StandInServer.store().insert("goods", g);
        }
        // Type 1 with tag 11 selects the 42 cold-medicine goods.
        Activity list = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.ixveren.view.mall.list.GoodsListActivity.class)
                .putExtra("name", "感冒用药").putExtra("type", "1").putExtra("tagId", "11"));
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        com.ixveren.view.mall.list.GoodsListAdpter adapter = (com.ixveren.view.mall.list.GoodsListAdpter) rows.getAdapter();
        // The first page holds 20 goods.
        waitFor(() -> adapter.getData().size() == 20);
        // Each large scroll reaches the list end and may load the next page. 20 + 20 + 2 = 42
        // takes at least two more loads, and the loop gives up after 10 tries.
        for (int i = 0; i < 10 && adapter.getData().size() < 42; i++) {
            rows.scrollBy(0, 100000);
            ShowLauncher.settle();
        }
        assertEquals(42, adapter.getData().size());
    }
}
