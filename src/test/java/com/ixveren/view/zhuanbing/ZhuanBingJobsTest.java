/*
 * Robolectric tests that drive the disease-management screens end to end and check what they show
 * and what reaches the StandInServer store. Before each test, setUp restores a logged-in state.
 * Each test seeds the rows it needs, opens an activity either through the home page (fromHome) or
 * straight from an intent, clicks views, and then asserts on text, visibility, toasts and stored
 * orders. chooseAddress answers the address picker that the buy popup starts for a result, and
 * slot scans the schedule grid for a bookable cell. tearDown settles pending work, stops the
 * server and clears two static HomeFragment fields, so a team switch in one test does not leak
 * into the next.
 */
package com.ixveren.view.zhuanbing;

import static com.galvoro.app.ShowLauncher.reach;
import static com.ixveren.view.mall.MallTest.text;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.view.buymedicine.AddressList;
import com.google.gson.JsonObject;
import com.ixveren.bean.ZhuanBingGoodsListBean;
import com.ixveren.dialog.PopBuyGoods;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.view.zhuanbing.goods.ZhuanBingGoodsListActivity;
import com.ixveren.view.zhuanbing.goodsdetail.ZhuanBingGoodsDetailActivity;
import com.ixveren.view.zhuanbing.sf.ZBSFActivity;
import com.ixveren.view.zhuanbing.web.FuWuWebviewActivity;
import com.ixveren.view.zhuanbing.doctor.ZBDoctorHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** 专病健康管理: 服务包页, 专病随访首页, 血糖仪商品, 专病医生主页 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class ZhuanBingJobsTest {

    /**
     * Runs before each test, so every test starts from the logged-in state that
     * DoctorJobsTest.startLoggedIn builds, and only adds the rows it needs on top.
     */
    @Before
    public void setUp() {
        com.ixveren.view.doctor.DoctorJobsTest.startLoggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // The launcher is settled while the server is still running; stopping the server first
        // would leave whatever settle still drains without a server to talk to.
        ShowLauncher.settle();
        StandInServer.stop();
        // The chained assignment nulls both static fields; without it, the team chosen in
        // switchedTeamLeavesNoOldSlotToBook would still be set for later tests in the same JVM.
        com.ixveren.view.home.HomeFragment.doctorId = com.ixveren.view.home.HomeFragment.teamId = null; // 换过的团队是静态的, 程序启动时没有
    }

    /** 本人买过的服务包 (到 2099 年) */
    private static void ownPack() {
        // With this row the home click leads to ZBSFActivity (followUpHomeAndMemberSwitch,
        // switchedTeamLeavesNoOldSlotToBook); without it, as in servicePackPage, the same click
        // leads to FuWuWebviewActivity.
        JsonObject pack = new JsonObject();
        pack.addProperty("userId", "1001");
        pack.addProperty("diseaseId", "1");
        pack.addProperty("endDate", "2099-12-31");
        // Inserted before any screen opens, so the first server read already sees the pack for
        // user 1001 and disease 1.
        StandInServer.store().insert("servicePacks", pack);
    }

    /** 启动程序 (已登录), 首页数据到了后点专病健康管理图, 打开它去的页面 */
    private static Activity fromHome() throws Exception {
        FragmentActivity home = (FragmentActivity) ShowLauncher.launch();
        // The home tab is found by its fragment tag, and requireView throws if that fragment has
        // no view yet.
        View zhuanBing = home.getSupportFragmentManager().findFragmentByTag("首页").requireView().findViewById(R.id.iv_zhuanbing);
        // The image becomes clickable only once home data has arrived; clicking before then would
        // start nothing, and getNextStartedActivity would return null.
        waitFor(zhuanBing::isClickable);
        zhuanBing.performClick();
        // The click only records the intent on the home activity's shadow; open turns that next
        // started intent into a running activity, whose class tells the caller which page the
        // click chose.
        return ShowLauncher.open(shadowOf(home).getNextStartedActivity());
    }

    /** 专病随访首页: 有服务包的本人看到到期日与服务内容 (未填的表单数, 医生的文章); 换成没有服务包的家人, 只剩购买提示 */
    @Test
    public void followUpHomeAndMemberSwitch() throws Exception {
        ownPack();
        // The row belongs to doctor D001, so the article section on the follow-up page has content
        // and rl_doctor_article is shown.
        JsonObject article = new JsonObject(); // 王建国 (D001) 发来一张还没填的随访表 (csmMessages), 他有一篇文章
        article.addProperty("doctorId", "D001");
        article.addProperty("title", "冬季血压管理");
        article.addProperty("addDate", "2026-12-01");
        StandInServer.store().insert("doctorArticles", article);
        Activity sf = fromHome();
        assertEquals(ZBSFActivity.class, sf.getClass());
        // The wait ends only when the end date text arrives, which means the pack request has
        // returned; the assertions that follow rely on that.
        waitFor(() -> text(sf, R.id.tv_end_date).contains("2099"));
        assertEquals("服务到期时间:2099-12-31", text(sf, R.id.tv_end_date));
        // The count of one comes from an unfilled form already in the store, not from anything
        // this test inserts.
        assertEquals("还有 1 条表单未完成", text(sf, R.id.tv_form_filling_title_tip));
        assertEquals(View.VISIBLE, sf.findViewById(R.id.rl_doctor_article).getVisibility());
        assertEquals(View.VISIBLE, sf.findViewById(R.id.ll_sf_container).getVisibility());
        assertEquals(View.GONE, sf.findViewById(R.id.rl_no_buy_tip).getVisibility());
        // The meter icon only records the start of ZhuanBingGoodsListActivity; the test checks the
        // class name and never opens that screen.
        sf.findViewById(R.id.iv_buy_shizhi).performClick();
        assertEquals(ZhuanBingGoodsListActivity.class.getName(), shadowOf(sf).getNextStartedActivity().getComponent().getClassName());
        // Without idling, the next click could still fall inside the debounce window and be
        // dropped.
        ShadowLooper.idleMainLooper();   // 点击防抖
        sf.findViewById(R.id.rl_change_user).performClick();
        // mPopWindow is a static field, so the wait watches it directly instead of looking for the
        // popup in the activity.
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        shadowOf(members).performItemClick(1);   // 李梅, 没有服务包
        // The wait ends once the server has stored user 1002 as the selected member; the
        // visibility checks after it assume the page has redrawn for that member.
        waitFor(() -> StandInServer.store().find("selectedUsers", "userId", "1002") != null);
        // The member chosen at index 1 has no service pack, so the content container goes away and
        // only the buy tip remains.
        assertEquals(View.GONE, sf.findViewById(R.id.ll_sf_container).getVisibility());
        assertEquals(View.VISIBLE, sf.findViewById(R.id.rl_no_buy_tip).getVisibility());
    }

    /** 血糖仪商品: 列表两件, 点进详情; 没选收货地址不能下单; 选了地址下单 2 件, 微信付不成, 单仍待付款 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void glucoseMeterOrder() throws Exception {
        Activity list = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ZhuanBingGoodsListActivity.class));
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Both conditions are needed: the adapter must hold the two products, and at least one row
        // view must exist, because the next step clicks getChildAt(0).
        waitFor(() -> goods.getData().size() == 2 && rows.getChildCount() > 0);
        assertEquals("血糖仪套装", ((ZhuanBingGoodsListBean.ProductListBean) goods.getData().get(0)).getProduct_name());
        rows.getChildAt(0).performClick();
        Activity detail = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        assertEquals(ZhuanBingGoodsDetailActivity.class, detail.getClass());
        waitFor(() -> "血糖仪套装".equals(text(detail, R.id.tv_goods_name)));
        // Price and image counter are joined so one assertion checks both; "1/2" is the counter
        // shown on the first image.
        assertEquals("199.00 1/2", text(detail, R.id.tv_goods_price) + " " + text(detail, R.id.tv_img_count));
        detail.findViewById(R.id.tv_buy).performClick();
        // The buy button shows PopBuyGoods, whose content view is reached through its static
        // window, outside the activity's view tree.
        View pop = PopBuyGoods.mPopWindow.getContentView();
        pop.findViewById(R.id.tv_commit_buy).performClick();
        // With no address chosen, committing is refused with a toast, and no address picker has
        // been started yet.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Raises the quantity from 1 to 2, which later gives num 2 and amount 2 × 199.00 = 398.00.
        pop.findViewById(R.id.tv_med_add).performClick();
        // The receiver row starts the address screen for a result, and chooseAddress must answer
        // it before anything else is started for a result.
        pop.findViewById(R.id.rl_receiver_info).performClick();
        chooseAddress(detail);
        // The address line is province, city, district and street joined with no separators.
        assertEquals("浙江省杭州市西湖区文三路1号", textIn(pop, R.id.tv_receiver_address));
        // The filled address text and then its row are brought within reach; once an address is
        // chosen, clicking that row again lets the user change it.
        reach(pop.findViewById(R.id.tv_receiver_address));
        reach(pop.findViewById(R.id.rl_receiver_info)); // 选过的地址这一行再点可换
        pop.findViewById(R.id.rl_receiver_info).performClick();
        chooseAddress(detail);
        // Commit now has an address and quantity 2; the payment step then fails with a toast,
        // leaving the order stored.
        pop.findViewById(R.id.tv_commit_buy).performClick();
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StandInServer.store().find("zsmOrders", "userId", "1001");
        // The four fields are joined so one assertion checks them; status 0 is the unpaid state
        // the method comment calls pending payment.
        assertEquals("ZP1 2 398.00 0", Store.str(order, "productId") + " " + Store.str(order, "num") + " "
                + Store.str(order, "amount") + " " + Store.str(order, "status"));
    }

    /** 商品的规则: 售罄的不能买; 超过库存的件数服务器拒绝, 不生成订单 */
    @Test
    public void soldOutAndOverStockRefused() throws Exception {
        // ZP2 is opened directly by medicineId; it is the sold-out product, so its detail must
        // show tv_sell_out and disable tv_buy.
        Activity soldOut = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ZhuanBingGoodsDetailActivity.class).putExtra("medicineId", "ZP2"));
        waitFor(() -> text(soldOut, R.id.tv_goods_name).length() > 0);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_sell_out).getVisibility());
        assertEquals(false, soldOut.findViewById(R.id.tv_buy).isEnabled());
        Activity detail = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ZhuanBingGoodsDetailActivity.class).putExtra("medicineId", "ZP1"));
        waitFor(() -> text(detail, R.id.tv_goods_name).length() > 0);
        detail.findViewById(R.id.tv_buy).performClick();
        View pop = PopBuyGoods.mPopWindow.getContentView();
        // Five clicks on top of the initial 1 give 6, one more than the stock of 5.
        for (int i = 0; i < 5; i++) {
            pop.findViewById(R.id.tv_med_add).performClick();   // 6 件, 库存 5
        }
        pop.findViewById(R.id.rl_receiver_info).performClick();
        chooseAddress(detail);
        pop.findViewById(R.id.tv_commit_buy).performClick();
        // The refusal comes from the server after commit, so the wait is on the toast text rather
        // than on an immediate result.
        waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // An empty table shows that the refused order left no row behind.
        assertEquals(0, StandInServer.store().table("zsmOrders").size());
    }

    /** 收货地址页选回张三的地址 */
    private static void chooseAddress(Activity detail) {
        // Builds the address the picker would return; the popup reads the province, city, country
        // and address fields to build the line checked in glucoseMeterOrder.
        AddressList address = new AddressList();
        address.username = "张三";
        address.mobilePhone = "13800000001";
        address.province = "浙江省";
        address.city = "杭州市";
        address.country = "西湖区";
        address.address = "文三路1号";
        // Needs an activity already started for a result from detail; otherwise
        // getNextStartedActivityForResult returns null and .intent throws. The result is delivered
        // with RESULT_OK under the "address" extra.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", address));
    }

    /**
     * Looks the view up under v instead of an activity, which is needed for popup content views
     * that are not part of any activity's hierarchy.
     */
    private static String textIn(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** 服务包页: 没有服务包时首页点专病图到这里, 服务与价格注入页面; 点购买, 选服务包与推荐医生下单, 微信付不成, 单仍待付款 */
    @Test
    public void servicePackPage() throws Exception {
        // No pack is seeded here, so the same home click that leads to ZBSFActivity elsewhere
        // leads to the service pack web page.
        Activity page = fromHome();
        assertEquals(FuWuWebviewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.homepage_webview);
        // onPageFinished is fired again on every poll, because the page data may not have arrived
        // the first time; the wait ends once the activity has loaded a javascript:init( call.
        waitFor(() -> {
            shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/healthManage.html");
            return shadowOf(web).getLastLoadedUrl().startsWith("javascript:init(");
        });
        String injected = shadowOf(web).getLastLoadedUrl();
        // The injected script must carry the pack name, its price and the current doctor; the URL
        // itself is the assertion message, so it shows up when the check fails.
        assertTrue(injected, injected.contains("糖尿病健康管理服务包（一年）") && injected.contains("365.00") && injected.contains("王建国"));
        page.findViewById(R.id.tv_buy).performClick();
        Activity buy = ShowLauncher.open(shadowOf(page).getNextStartedActivity());
        assertEquals(BuyZhuanBingServiceActivity.class, buy.getClass());
        // The wait ends once the price has been formatted with a currency sign, showing that the
        // pack data has loaded on the buy screen.
        waitFor(() -> "¥365.00".equals(text(buy, R.id.tv_pay_money)));
        assertEquals("王建国", text(buy, R.id.tv_recommend_doctor));   // 首页当前的医生
        reach(buy.findViewById(R.id.rl_recommend_doctor)).performClick(); // 签约医生各列一次 (刘芳在两个团队里)
        // Three rows, because a doctor who is in two teams is listed once.
        assertEquals(3, ((ListView) com.ixveren.dialog.SeclectedRecommendPop.mPopWindow.getContentView().findViewById(R.id.listView)).getCount());
        // The recommend popup is closed without a choice, so the order keeps the doctor shown at
        // first, D001.
        reach(com.ixveren.dialog.SeclectedRecommendPop.mPopWindow.getContentView().findViewById(R.id.tv_cancel)).performClick();
        buy.findViewById(R.id.tv_commit_pay).performClick();
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StandInServer.store().find("zsmOrders", "userId", "1001");
        // The order records serviceId ZS1, recommended doctor D001, amount 365.00 and status 0,
        // unpaid after the failed payment.
        assertEquals("ZS1 D001 365.00 0", Store.str(order, "serviceId") + " " + Store.str(order, "recommendDoctorId") + " "
                + Store.str(order, "amount") + " " + Store.str(order, "status"));
    }

    /** 专病医生主页: 团队医生的主页带出医生信息 */
    @Test
    public void doctorHome() throws Exception {
        // Opened with fromSF set, as the follow-up page would open it, and with D001 as the
        // doctor.
        Activity home = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ZBDoctorHomeActivity.class)
                .putExtra("doctorId", "D001").putExtra("fromSF", true));
        waitFor(() -> "王建国".equals(text(home, R.id.tv_doctor_name)));
        // Drains the main looper after the name appears, so nothing is left pending when tearDown
        // settles and stops the server.
        ShadowLooper.idleMainLooper();
    }

    /** 换成刘芳 (她没有排班): 王建国的号不再留在格子里, 点那一格也不去预约 */
    @Test
    public void switchedTeamLeavesNoOldSlotToBook() throws Exception {
        // The pack makes the home click reach ZBSFActivity, whose schedule grid this test needs.
        ownPack();
        Activity sf = fromHome();
        android.widget.GridView grid = sf.findViewById(R.id.gridview);
        waitFor(() -> slot(grid) != null); // 王建国有号的一格
        // This TextView is kept so that, after the switch, the test checks this same cell object
        // rather than looking the grid up again.
        android.widget.TextView slot = slot(grid);
        reach(sf.findViewById(R.id.iv_switch_doc)).performClick();
        ((ListView) com.ixveren.dialog.ChooseTeamPop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // The doctor name changes once the chosen team has loaded; its text includes the title.
        waitFor(() -> "刘芳 副主任医师".equals(text(sf, R.id.tv_doctor_name)));
        ShowLauncher.settle();
        // Each call removes one queued started activity, so the loop empties the queue; the null
        // check at the end then sees only what the slot click itself starts.
        while (shadowOf(sf).getNextStartedActivity() != null) {
            // 之前打开过的页面不算
        }
        // The old doctor's slot text is cleared after the switch, because the new doctor has no
        // schedule.
        assertEquals("", slot.getText().toString());
        reach(slot).performClick();
        assertEquals(null, shadowOf(sf).getNextStartedActivity());
    }

    /** 排班格子里上午有号的第一格 */
    private static android.widget.TextView slot(android.widget.GridView grid) {
        // Returns the first child whose tv_zao has text, or null when none has or when the grid
        // has no children laid out yet; every child must contain tv_zao, or the lookup throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView zao = grid.getChildAt(i).findViewById(R.id.tv_zao);
            if (zao.getText().length() > 0) {
                return zao;
            }
        }
        return null;
    }
}
