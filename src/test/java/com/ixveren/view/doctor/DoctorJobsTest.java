/*
 * Tests doctor search, doctor home, consult ordering and payment, consult records and nearby
 * screens under Robolectric on a tall 800x2400dp screen; two tests narrow it to 360x640dp. setUp
 * logs in user 1001 against StandInServer, and each test opens screens through open or
 * ShowLauncher. Tests poll with waitFor until asynchronous replies change the views, then assert
 * on view text and visibility and on rows in StandInServer.store(). Tests also edit store rows
 * directly to set up order states. The helpers doctors and consultLiuFangForLiMei are shared by
 * several tests, and startLoggedIn is also used by AESInterceptorTest.
 */
package com.ixveren.view.doctor;

import static com.ixveren.view.mall.MallTest.find;
import static com.ixveren.view.mall.MallTest.text;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixveren.dialog.ChoosePop;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.view.doctor.consult.ConsultActivity;
import com.ixveren.view.doctor.consult.commit.ConsultCommitActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.doctor.search.SearchDoctorsActivity;
import com.ixveren.view.mine.record.PictureTextRecordDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** 找医生、医生主页、咨询下单与支付 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class DoctorJobsTest {

    @Before
    public void setUp() {
        // Every test begins with the server running and user 1001 stored locally.
        startLoggedIn();
    }

    /** 替身服务器起来, 本地存着已登录的张三 */
    public static void startLoggedIn() {
        StandInServer.start();
        // The user is saved as Gson JSON under the key "user". MyApplication.onCreate runs only
        // after this write, so whatever it reads at start sees user 1001.
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        stored.setUnifiedUserId("U1001");
        stored.setTelephone("13800000001");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The screens are settled before StandInServer.stop, so the server is still running while
        // they settle.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    /**
     * extras are read as key/value pairs. For example, ("doctorId", "D001") gives one string
     * extra. An odd count throws ArrayIndexOutOfBoundsException when the last key looks up its
     * missing value.
     */
    static Activity open(Class<?> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return ShowLauncher.open(intent);
    }

    /** 在弹出的表格里点一项 */
    static void tapIn(RecyclerView grid, String text) {
        // Only laid-out children are scanned, and every cell whose R.id.text matches is clicked,
        // not just the first. Each child must hold an R.id.text TextView, or the cast chain
        // throws.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (text.contentEquals(((TextView) cell.findViewById(R.id.text)).getText())) {
                cell.performClick();
            }
        }
        // Idling after the taps runs the work that the clicks posted before the caller's next tap.
        ShadowLooper.idleMainLooper();
    }

    /** 搜医生: 全部医生带出图文/电话价格; 筛选只看电话咨询的主任医师 */
    @Test
    public void searchAndFilterDoctors() throws Exception {
        Activity search = open(SearchDoctorsActivity.class);
        // doctors() ends every name with a space. split drops the trailing empty piece, so three
        // names give length 3.
        waitFor(() -> doctors(search).split(" ").length == 3);
        assertTrue(doctors(search), doctors(search).contains("王建国") && doctors(search).contains("刘芳") && doctors(search).contains("陈明"));
        // Prices are read from adapter data, so doctors not scrolled into view are checked too.
        for (Object d : ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycle_view)).getAdapter()).getData()) {
            com.ixveren.bean.ListDoctorsBean.PageDataBean doctor = (com.ixveren.bean.ListDoctorsBean.PageDataBean) d;
            if ("王建国".equals(doctor.getDoctorName())) {
                assertEquals("30.00 50.00", doctor.getPicPrice() + " " + doctor.getPhonePrice());
            }
        }
        search.findViewById(R.id.ll_choosetype).performClick();
        // The filter popup is reached through the static ChoosePop.mPopWindow that the click above
        // set.
        View pop = ChoosePop.mPopWindow.getContentView();
        tapIn(pop.findViewById(R.id.rv1), "电话咨询");
        tapIn(pop.findViewById(R.id.rv2), "主任医师");
        // After confirming, the list must hold exactly one doctor. The expected string keeps the
        // trailing space that doctors() adds.
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> doctors(search).equals("王建国 "));
    }

    /** 列表里的医生 (按适配器的数据, 不论是否滚进屏幕) */
    static String doctors(Activity search) {
        // Each name is followed by one space. An empty adapter gives "", and split(" ") on "" has
        // length 1.
        StringBuilder names = new StringBuilder();
        for (Object d : ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycle_view)).getAdapter()).getData()) {
            names.append(((com.ixveren.bean.ListDoctorsBean.PageDataBean) d).getDoctorName()).append(' ');
        }
        return names.toString();
    }

    /** 医生主页: 医生信息、服务价格、公开的问答; 关注后服务器记下, 再进来显示已关注 */
    @Test
    public void doctorHomeFollow() throws Exception {
        // With the follow rows cleared, the page opens unfollowed, which the exact text check
        // below relies on.
        StandInServer.store().table("docAttentions").clear(); // 种子里已关注的先去掉
        Activity home = open(DoctorHomeActivity.class, "doctorId", "D001");
        RecyclerView qa = home.findViewById(R.id.rv_doc_record);
        // Waiting until the question-and-answer list is non-empty also means the page's requests
        // have come back before the header texts are read.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) qa.getAdapter()).getData().isEmpty());   // 公开问答
        assertTrue(((BaseQuickAdapter<?, ?>) qa.getAdapter()).getData().stream().anyMatch(o ->
                "血压150/95，需要吃药吗？".equals(((com.ixveren.bean.DoctorQABean.OrderListBean) o).getQuestion())));
        assertEquals("王建国", text(home, R.id.tv_doctor_name));
        assertEquals("图文咨询 ¥30.00", text(home, R.id.tv_pic));
        assertEquals("电话咨询 ¥50.00", text(home, R.id.tv_phone));
        // The comparison includes the padding spaces, so any change to that padding fails the
        // test.
        assertEquals("  +关注   ", text(home, R.id.tv_is_care));
        home.findViewById(R.id.ll_is_care).performClick();
        waitFor(() -> text(home, R.id.tv_is_care).contains("已关注"));
        // The follow must reach the server as a docAttentions row for user 1001, not only change
        // the label.
        assertNotNull(StandInServer.store().find("docAttentions", "userId", "1001"));
        // A second instance reads the follow state fresh from the server, which is what shows the
        // follow was stored.
        Activity again = open(DoctorHomeActivity.class, "doctorId", "D001");
        waitFor(() -> again.findViewById(R.id.tv_is_care) != null && text(again, R.id.tv_is_care).contains("已关注"));
        assertEquals("  已关注  ", text(again, R.id.tv_is_care));
    }

    /** 图文咨询下单: 选就诊人、写病情后提交; 确认付款用乐币抵扣后微信支付 (没有微信, 单仍待付款) */
    @Test
    public void consultOrderAndPay() throws Exception {
        // The "type" extra is passed as an empty string.
        Activity consult = open(ConsultActivity.class, "doctorId", "D001", "title", "图文咨询", "type", "");
        // The price and the "请选择" placeholder come from separate replies, so both are awaited
        // before submitting.
        waitFor(() -> "¥30.00".equals(text(consult, R.id.tv_price)) && "请选择".equals(text(consult, R.id.tv_name))); // 两个请求都已回来
        // Submitting with no patient chosen must stop at a toast. The patient row is chosen only
        // afterwards.
        consult.findViewById(R.id.tv_save_order).performClick();
        assertEquals("请选择咨询患者！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();   // 点击防抖
        // A zero height would mean the row was never laid out, and the click below would test
        // nothing.
        assertTrue(consult.findViewById(R.id.rl_family).getHeight() > 0); // 咨询患者一行有它的高度, 点得到
        consult.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Index 1 picks the second member in the popup list, member 1002.
        shadowOf(members).performItemClick(1);   // 李梅
        // The choice is first saved on the server as a selectedUsers row, and the screen's
        // memberId is checked afterwards.
        waitFor(() -> StandInServer.store().find("selectedUsers", "userId", "1002") != null);
        // 保存后页面再取一次选中的成员, 到了才记下所选患者
        waitFor(() -> "1002".equals(org.robolectric.util.ReflectionHelpers.getField(consult, "memberId")));
        ((EditText) consult.findViewById(R.id.et_description)).setText("头晕两周，血压偏高");
        consult.findViewById(R.id.tv_save_order).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(consult).peekNextStartedActivity() != null);
        Activity pay = ShowLauncher.open(shadowOf(consult).getNextStartedActivity());
        assertEquals(ConsultCommitActivity.class, pay.getClass());
        waitFor(() -> "乐币余额25.5".equals(text(pay, R.id.tv_lb_count)));
        assertEquals("头晕两周，血压偏高", text(pay, R.id.tv_question));
        assertEquals("李梅", text(pay, R.id.tv_user_name));
        assertEquals("¥30.00", text(pay, R.id.tv_pay_money));
        pay.findViewById(R.id.rl_lb_choose).performClick();
        // Choosing the coin balance takes it off the price: 30.00 − 25.5 = 4.50.
        assertEquals("¥4.50", text(pay, R.id.tv_pay_money));
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.tv_commit_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> mine = StandInServer.store().where("advOrders", "userId", "1001");
        // The last match for user 1001 is taken as the order just placed.
        JsonObject order = mine.get(mine.size() - 1);
        // Doctor, patient, status and cost are joined into one string, so one assertion reports
        // every field that differs. Status 0 is the unpaid state this flow leaves.
        assertEquals("D001 1002 0 30.00", Store.str(order, "doctorId") + " " + Store.str(order, "patientId") + " "
                + Store.str(order, "status") + " " + Store.str(order, "service_cost"));
    }

    /** 可开方医生 (刘芳) 的图文咨询: 复诊带初诊资料; 就诊人没有身份证号时先补全信息 (改姓名、填身份证号), 存到该成员名下后才下单 */
    @Test
    public void prescribingDoctorAsksForPatientInfo() throws Exception {
        // Removing the identity card value from family member 1002 is what makes submitting open
        // the info popup later.
        StandInServer.store().find("family", "id", "1002").remove("identity_card_value"); // 李梅还没有身份证号
        Activity consult = consultLiuFangForLiMei();
        assertTrue(((android.widget.RadioButton) consult.findViewById(R.id.rb_y)).isChecked()); // 表单按复诊开着 (初诊资料一栏显示), 复诊已勾上
        // Camera and storage permissions are granted before the upload tap that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        consult.findViewById(R.id.iv_upload_fuzhen).performClick(); // 复诊: 拍一张初诊资料
        // Item 1 of the add-picture popup is chosen, and that opens an activity for result.
        shadowOf((ListView) com.ixveren.dialog.AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(1);
        java.io.File photo = java.io.File.createTempFile("first-visit", ".jpg");
        // Only the file's path travels in the result, so three bytes are enough to give it
        // content.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        com.galvoro.app.view.healthfile.KeyValueList shot = new com.galvoro.app.view.healthfile.KeyValueList();
        shot.dataList.add(photo.getPath());
        // The KeyValueList holding the path is returned as the "kvList" extra, answering the exact
        // intent the screen started for a result.
        shadowOf(consult).receiveResult(shadowOf(consult).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("kvList", new java.util.ArrayList<>(List.of(shot))));
        // This drains the camera intent from the plain started-activity queue. The later peek then
        // sees only the intent started after submitting.
        shadowOf(consult).getNextStartedActivity(); // 拍照页已送回结果
        waitFor(() -> ((android.view.ViewGroup) consult.findViewById(R.id.ll_img_container1)).getChildCount() > 0);
        ((EditText) consult.findViewById(R.id.et_description)).setText("反酸烧心一个月");
        consult.findViewById(R.id.tv_save_order).performClick();
        View info = com.ixveren.dialog.PopAlterPersonInfo.mPopWindow.getContentView();
        // The district is read before editing, as prefilled by the popup.
        assertEquals("西湖区", ((TextView) info.findViewById(R.id.tv_district)).getText().toString());
        // iv_edit is clicked before the name and card fields are set.
        info.findViewById(R.id.iv_edit).performClick();
        ((EditText) info.findViewById(R.id.tv_name)).setText("李美");
        ((EditText) info.findViewById(R.id.et_card)).setText("110101198203120023");
        info.findViewById(R.id.tv_to_complete).performClick();
        // A dialog appears because an unpaid order with the same doctor already exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // 与刘芳还有未付款的单
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick(); // 重新提交
        waitFor(() -> shadowOf(consult).peekNextStartedActivity() != null);
        // The new name must land on the family row and the card number on the users row, both
        // under id 1002.
        assertEquals("李美 110101198203120023", Store.str(StandInServer.store().find("family", "id", "1002"), "name") + " "
                + Store.str(StandInServer.store().find("users", "id", "1002"), "identityCardValue"));
        assertNotNull(StandInServer.store().find("advOrders", "question", "反酸烧心一个月"));
    }

    /** 义诊 (0 元) 的图文咨询: 下单后不去付款, 直接到咨询记录; 单为待回复, 记录页没有付款键, 可以追问 */
    @Test
    public void freeConsultGoesStraightToRecord() throws Exception {
        // Setting service 101's cost to "0.00" turns this into the free-consult path.
        StandInServer.store().find("doctorServices", "id", "101").addProperty("service_cost", "0.00");
        Activity consult = open(ConsultActivity.class, "doctorId", "D001", "title", "图文咨询", "type", "");
        waitFor(() -> "¥0.00".equals(text(consult, R.id.tv_price)) && "请选择".equals(text(consult, R.id.tv_name)));
        consult.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null && SeclectedMemberPop.mPopWindow.isShowing());
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Index 0 is the user's own entry, so memberId becomes "1001".
        shadowOf(members).performItemClick(0);   // 本人
        waitFor(() -> "1001".equals(org.robolectric.util.ReflectionHelpers.getField(consult, "memberId")));
        ((EditText) consult.findViewById(R.id.et_description)).setText("咳嗽一周，夜里加重");
        consult.findViewById(R.id.tv_save_order).performClick();
        waitFor(() -> shadowOf(consult).peekNextStartedActivity() != null);
        // With a zero cost, the next started screen is the record detail and not a payment screen.
        Activity record = ShowLauncher.open(shadowOf(consult).getNextStartedActivity());
        assertEquals(PictureTextRecordDetailActivity.class, record.getClass());
        waitFor(() -> find(record, "待回复") != null);
        assertEquals(View.GONE, record.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_talk).getVisibility());
        JsonObject order = StandInServer.store().find("advOrders", "question", "咳嗽一周，夜里加重");
        // Status 1 here, against 0 in the paid flow, shows the free order skips the unpaid state.
        assertEquals("1 0.00", Store.str(order, "status") + " " + Store.str(order, "service_cost"));
    }

    /** 咨询页的领券: 还能领的咨询券弹出来, 领取后记为用户的券; 再进咨询页不再弹出 */
    @Test
    public void receiveConsultCoupon() throws Exception {
        // MallTest.offer builds the coupon template CT1 that the consult screen will offer.
        StandInServer.store().insert("mallCoupons", com.ixveren.view.mall.MallTest.offer("CT1", "1", "咨询满30元减8元"));
        Activity consult = open(ConsultActivity.class, "doctorId", "D001", "title", "图文咨询", "type", "");
        // A one-element array lets the waitFor lambda keep the popup it found for use after the
        // wait.
        android.widget.PopupWindow[] pw = new android.widget.PopupWindow[1];
        waitFor(() -> (pw[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pw[0].getContentView().findViewById(R.id.tv_receive) != null);
        View offer = pw[0].getContentView();
        // Amount, scope, threshold and validity texts are joined so one assertion covers the whole
        // coupon card.
        assertEquals("8元 咨询可用 满30元可用 有效期:领取后30天", ((TextView) offer.findViewById(R.id.tv_coupon_title)).getText() + " "
                + ((TextView) offer.findViewById(R.id.tv_coupon_type)).getText() + " " + ((TextView) offer.findViewById(R.id.tv_coupon_desc)).getText()
                + " " + ((TextView) offer.findViewById(R.id.tv_date)).getText());
        offer.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject mine = StandInServer.store().find("coupons", "templateId", "CT1");
        // The claimed coupon is checked on the server by owner, scope and balance.
        assertEquals("U1001 1 8", Store.str(mine, "unifield_user_id") + " " + Store.str(mine, "coupon_use_scope") + " " + Store.str(mine, "balance"));

        open(ConsultActivity.class, "doctorId", "D001", "title", "图文咨询", "type", "");
        ShowLauncher.settle();
        // The first visit already made a popup, so getLatestPopupWindow is not null here. The
        // check is that the latest one is not showing.
        assertEquals(false, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** 电话咨询记录 (付款之后): 待通话的单显示约定的通话时间、服务的通话时长与已付金额 */
    @Test
    public void phoneConsultRecord() throws Exception {
        // Order AO4 is read in its seeded state; nothing in the store is changed first.
        Activity record = open(com.ixveren.view.mine.record.PhoneRecordDetailActivity.class, "order_no", "A20260112140000003", "order_id", "AO4");
        waitFor(() -> find(record, "待通话") != null);
        assertNotNull(find(record, "15分钟"));
        assertEquals("预约通话时间：2026-01-13 10:00\n请您注意保持电话畅通", text(record, R.id.tv_info));
        assertEquals("已付金额50.00元，请尽量在通话时间内解决疑问", text(record, R.id.tv_total));
        for (int id : new int[]{R.id.tv_back_money, R.id.tv_pay, R.id.tv_delete, R.id.tv_evaluate_normal, R.id.tv_evaluate_finish}) {
            // The resource entry name is the failure message, so a failing view is reported by its
            // id name.
            org.junit.Assert.assertFalse(record.getResources().getResourceEntryName(id), record.findViewById(id).isShown()); // 待通话: 没有退款、付款、删除、评价
        }
    }

    /** 通完话的电话咨询记录: 只有评价; 评价后再打开显示已评价 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void finishedPhoneRecordEvaluated() throws Exception {
        // Status "7" is written before opening, so the page shows its finished state.
        StandInServer.store().find("advOrders", "id", "AO4").addProperty("status", "7"); // 医生已打过电话
        Activity record = open(com.ixveren.view.mine.record.PhoneRecordDetailActivity.class, "order_no", "A20260112140000003", "order_id", "AO4");
        waitFor(() -> find(record, "已完成") != null);
        org.junit.Assert.assertNull(find(record, "去支付"));
        ShowLauncher.reachAndClick(record.findViewById(R.id.tv_evaluate_normal));
        android.app.Dialog evaluate = ShadowDialog.getLatestDialog();
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("电话里讲得很清楚");
        ((android.view.ViewGroup) evaluate.findViewById(R.id.rab_point)).getChildAt(4).performClick();
        evaluate.findViewById(R.id.tv_evaluate).performClick();
        // The record screen finishing is the signal that the evaluation was accepted.
        waitFor(record::isFinishing);
        Activity again = open(com.ixveren.view.mine.record.PhoneRecordDetailActivity.class, "order_no", "A20260112140000003", "order_id", "AO4");
        waitFor(() -> find(again, "已完成") != null);
        // The second open reads the order fresh, so "已评价" proves the server kept the evaluation.
        assertEquals("已评价", ((TextView) ShowLauncher.reach(again.findViewById(R.id.tv_evaluate_finish))).getText().toString());
        org.junit.Assert.assertFalse(again.findViewById(R.id.tv_evaluate_normal).isShown());
    }

    /** 图文咨询记录 (下单之后): 医生已回复的单 (每单可追问 3 次) 显示还能追问几次, 可以追问 */
    @Test
    public void pictureTextRecordFollowUpsLeft() throws Exception {
        // The order is built field by field, with status "4" and limit_times 3, so the follow-up
        // count shown can only come from this row.
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "A20261201090000009");
        order.addProperty("doctorId", "D001");
        order.addProperty("userId", "1001");
        order.addProperty("serviceId", "101");
        order.addProperty("type_code", "1");
        order.addProperty("service_cost", "30.00");
        order.addProperty("status", "4");
        order.addProperty("limit_times", 3);
        order.addProperty("question", "血压控制得怎么样？");
        order.addProperty("add_date", "2026-12-01 09:00:00");
        StandInServer.store().insert("advOrders", order);
        Activity record = open(PictureTextRecordDetailActivity.class, "order_no", "A20261201090000009");
        // Waiting for both visibility and the prefix avoids reading the strip before the order
        // detail fills it.
        waitFor(() -> record.findViewById(R.id.tv_left_times).getVisibility() == View.VISIBLE
                && text(record, R.id.tv_left_times).startsWith("您还可以追问")); // 订单详情回来了
        assertTrue(text(record, R.id.tv_left_times), text(record, R.id.tv_left_times).startsWith("您还可以追问3次"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_talk).getVisibility());
        // No "处方" text anywhere shows that the user's own question row carries no prescription
        // card.
        org.junit.Assert.assertNull(find(record, "处方")); // 自己提问的一行不带处方卡
    }

    /** 专题活动的医生 (本版没有入口, 按它自己的 intent 打开): 列出活动里的医生, 点一位去他的主页 */
    @Test
    public void specialActionDoctors() throws Exception {
        // The special action lists D001 and D003 in that order, and the adapter must keep that
        // order.
        JsonObject action = new JsonObject();
        action.addProperty("id", "SA1");
        action.addProperty("target", "高血压义诊");
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add("D001");
        ids.add("D003");
        action.add("doctorIds", ids);
        StandInServer.store().insert("specialActions", action);
        Activity special = open(com.ixveren.view.doctor.special.SpecialDoctorsActivity.class, "actionId", "SA1");
        waitFor(() -> doctors(special).equals("王建国 陈明 "));
        ((RecyclerView) special.findViewById(R.id.recycle_view)).getChildAt(1).performClick();
        Intent next = shadowOf(special).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName() + " D003", next.getComponent().getClassName() + " " + next.getStringExtra("doctorId"));
    }

    /** 电话咨询下单: 表单显示服务的通话时长; 填的联系电话与加的图片在订单详情里看得到 */
    @Test
    public void phoneConsultDetailShowsPhoneAndPicture() throws Exception {
        // The form opens with doctor D001 and user 1001 passed as extras.
        Activity form = open(com.galvoro.app.view.ask.NewPhoneConsActivity.class, "doctorId", "D001", "userId", "1001");
        waitFor(() -> text(form, R.id.cost_type).length() > 0);
        // Cost type and message are joined, so both must show the service's 15 minutes and 50.00.
        assertEquals("15分钟/¥50.00元 本次咨询，通话时长15分钟，需向医生支付50.00元", text(form, R.id.cost_type) + " " + text(form, R.id.phone_choose_msg));
        form.findViewById(R.id.btn_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 手机相册
        java.io.File picked = java.io.File.createTempFile("chest", ".png");
        // A real 40x30 RGB PNG is written, unlike the three-byte file above, so the file is a
        // decodable image.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picked);
        // The result carries the file Uri as data and answers the intent that the dialog choice
        // started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        waitFor(() -> ((android.view.ViewGroup) form.findViewById(R.id.ll_photo)).getChildCount() == 1);
        ((EditText) form.findViewById(R.id.et_question)).setText("胸闷气短一周");
        ((EditText) form.findViewById(R.id.tv_app_telephone_num)).setText("13912345678");
        form.findViewById(R.id.btn_submit).performClick();
        // Taking the payment intent consumes it without opening it, so the order stays unpaid.
        waitFor(() -> shadowOf(form).getNextStartedActivity() != null); // 去付款 (这里不付)
        Activity orders = open(com.galvoro.app.view.my.AllOrderActivity.class);
        orders.findViewById(R.id.tv_zxdd).performClick(); // 咨询订单, 待付款
        ListView rows = orders.findViewById(R.id.lv_order_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The row order is not assumed. The index is whichever of the two rows contains this
        // question.
        int mine = com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(0, null, rows)).contains("胸闷气短一周") ? 0 : 1;
        rows.performItemClick(rows.getAdapter().getView(mine, null, rows), mine, mine);
        Activity detail = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        waitFor(() -> text(detail, R.id.tv_ddbh).length() > 0);
        // Phone and duration are joined so one assertion checks both fields of the saved order.
        assertEquals("13912345678 15", text(detail, R.id.tv_askorderdetailphone) + " " + text(detail, R.id.tv_order_limitvalue));
        android.view.ViewGroup photos = detail.findViewById(R.id.ll_photos);
        assertEquals(1, photos.getChildCount());
        android.widget.ImageView shown = photos.getChildAt(0).findViewById(R.id.iv_photo);
        // Waiting until the drawable is neither the stub nor the error icon means the saved image
        // really loaded.
        waitFor(() -> shown.getDrawable() != null && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.icon_stub
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.icon_error); // 取回了存下的图片
    }

    /** 可开方医生 (刘芳) 的图文咨询选初诊: 初诊资料一栏收起, 不传资料也能下单, 不再要"复诊必须上传初诊资料" */
    @Test
    public void firstVisitNeedsNoPriorFiles() throws Exception {
        Activity consult = consultLiuFangForLiMei();
        // reachAndClick is used because the first-visit button may lie outside the visible area.
        ShowLauncher.reachAndClick(consult.findViewById(R.id.rb_n)); // 初诊
        assertEquals(View.GONE, consult.findViewById(R.id.iv_upload_fuzhen).getVisibility());
        ((EditText) consult.findViewById(R.id.et_description)).setText("初次胃痛三天");
        consult.findViewById(R.id.tv_save_order).performClick();
        // Any toast is allowed except the one saying first-visit files are required.
        assertTrue(ShadowToast.getTextOfLatestToast(), !"复诊必须上传初诊资料！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // 与刘芳还有未付款的单
        // btn_negative resubmits despite the existing unpaid order with this doctor.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick(); // 重新提交
        waitFor(() -> shadowOf(consult).peekNextStartedActivity() != null);
        assertNotNull(StandInServer.store().find("advOrders", "question", "初次胃痛三天"));
    }

    /** 选择咨询方式 (按 intent 带医生打开): 列出王建国开通的服务与价格, 点电话咨询去填表 */
    @Test
    public void askWaysOfDoctor() throws Exception {
        com.galvoro.app.entity.Expert expert = new com.galvoro.app.entity.Expert();
        expert.doctor_id = "D001";
        // Only doctor_id is set on the Expert, so the services listed come from the server for
        // D001.
        Activity ways = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.ask.AskWayListActivity.class).putExtra("Expert", expert));
        ListView rows = ways.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Both rows' texts are joined, in row order, into one expected string.
        assertEquals("图文咨询\n30.00元\n电话咨询\n50.00元\n", com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(0, null, rows))
                + com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(1, null, rows)));
        shadowOf(rows).performItemClick(1);
        Intent form = shadowOf(ways).getNextStartedActivity();
        // Row 1 is the phone service. Its AskWay extra must carry that service's description and
        // cost.
        assertEquals("电话咨询 50.00", ((com.galvoro.app.entity.AskWay) form.getSerializableExtra("AskWay")).type_desc + " "
                + ((com.galvoro.app.entity.AskWay) form.getSerializableExtra("AskWay")).service_cost);
    }

    /** 订单流程: 刘芳已回复的图文单, 先是张三提交订单, 再是医生的回复 */
    @Test
    public void orderProcess() throws Exception {
        Activity process = open(com.galvoro.app.view.ask.OrderProcessActivity.class, "order_no", "A20260110083000002");
        ListView rows = process.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The first row is the submitted order, with its time and the user's name.
        assertEquals("提交订单\n2026-01-10 08:30:00\n张三\n", com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(0, null, rows)));
        assertTrue(com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(1, null, rows)),
                com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(1, null, rows)).matches("医生回复\n2026-01-10 \\d\\d:50:00\n刘芳\n"));
    }

    /** 意见反馈: 积分页的积分说明 → 确定, 写下建议与电话后提交, 记为张三的一条反馈 */
    @Test
    public void feedbackIsKept() throws Exception {
        Activity points = open(com.galvoro.app.view.IntegralActivity.class);
        // The feedback screen is reached by confirming the points help dialog, not opened
        // directly.
        ShowLauncher.reachAndClick(points.findViewById(R.id.help_ib));
        ShowLauncher.reachAndClick(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Activity feedback = ShowLauncher.open(shadowOf(points).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.et_phonenum)).setText("13912345678");
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间咨询");
        ShowLauncher.reachAndClick(feedback.findViewById(R.id.btn_submit));
        waitFor(() -> "谢谢您的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = StandInServer.store().find("feedbacks", "content", "希望增加夜间咨询");
        // The row is found by its content, then checked for the unified user id and the contact
        // phone typed in.
        assertEquals("U1001 13912345678", Store.str(kept, "userId") + " " + Store.str(kept, "contactTel"));
    }

    /** 订单评价: 两项默认 5 星, 改帮助程度为 4 星、写评价后提交; 再打开时显示这次的评价, 不能再改 */
    @Test
    public void evaluateOrder() throws Exception {
        Activity form = open(com.galvoro.app.view.ask.EvaluteActivity.class, "orderNo", "A20250301093000001");
        android.widget.LinearLayout items = form.findViewById(R.id.ll_evalute_items);
        // Waiting until tag1 reads 5 ensures the defaults are in place before the rating is
        // changed.
        waitFor(() -> items.getChildCount() == 2 && ((android.widget.RatingBar) items.findViewWithTag("tag1")).getRating() == 5f);
        ((android.widget.RatingBar) items.findViewWithTag("tag1")).setRating(4f);
        ((EditText) form.findViewById(R.id.et_remark)).setText("王医生解释得很清楚");
        // The remark and the changed rating are set before this click submits them.
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_ok));
        waitFor(() -> form.isFinishing());
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Activity again = open(com.galvoro.app.view.ask.EvaluteActivity.class, "orderNo", "A20250301093000001");
        waitFor(() -> "王医生解释得很清楚".equals(text(again, R.id.et_remark)));
        android.widget.LinearLayout shown = again.findViewById(R.id.ll_evalute_items);
        // View.INVISIBLE is 4, so the expected string is "5.0 4.0 4": the first item kept its
        // default, the second kept the 4, and submitting is hidden.
        assertEquals("5.0 4.0 " + View.INVISIBLE, ((android.widget.RatingBar) shown.findViewWithTag("tag0")).getRating() + " "
                + ((android.widget.RatingBar) shown.findViewWithTag("tag1")).getRating() + " " + again.findViewById(R.id.btn_ok).getVisibility());
    }

    /** 药物信息: 硝苯地平缓释片的药理作用, 药品详情里是它的说明书 */
    @Test
    public void drugDetail() throws Exception {
        Activity drug = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.DrugSearchActivity.class)
                .putExtra("Drug", new com.galvoro.app.entity.Drug("2003", "硝苯地平缓释片", "xbdp")));
        waitFor(() -> text(drug, R.id.tv_name).length() > 0);
        assertEquals("二氢吡啶类钙通道阻滞剂，扩张外周小动脉与冠状动脉，降低血压。", text(drug, R.id.tv_intro));
        ShowLauncher.reachAndClick(drug.findViewById(R.id.ll_more_drug));
        // The detail screen is not opened. Its DrugContent extra is read straight from the queued
        // intent.
        com.galvoro.app.entity.DrugContent content = (com.galvoro.app.entity.DrugContent) shadowOf(drug).getNextStartedActivity().getSerializableExtra("DrugContent");
        assertEquals("硝苯地平缓释片 用于高血压、冠心病慢性稳定型心绞痛。", content.chinese_name + " " + content.effects);
    }

    /** 医生文章按分类: 王建国的文章页有 全部、饮食保健、疾病知识 三栏, 打开时 全部 列出他的两篇, 点疾病知识只列该类的文章 */
    @Test
    public void articlesByCategory() throws Exception {
        Activity list = open(com.galvoro.app.view.doctarticle.ArticleListActivity.class, "doctorId", "D001");
        android.widget.LinearLayout tabs = list.findViewById(R.id.ll_type);
        android.widget.BaseAdapter rows = ((com.galvoro.app.view.doctarticle.ArticleListActivity) list).adapter;
        // The wait also ends on any toast, so a failed load reaches the count assertion instead of
        // hanging.
        waitFor(() -> tabs.getChildCount() == 3 && (rows.getCount() > 0 || ShadowToast.getTextOfLatestToast() != null));
        assertEquals(2, rows.getCount());
        assertTrue(com.galvoro.app.view.TabsTest.texts(rows.getView(1, null, null)).contains("高血压患者的日常饮食"));
        // Settling before the tab click makes the first load finish, so it cannot overwrite the
        // filtered list.
        ShowLauncher.settle();
        // Child 2 is the third tab.
        ShowLauncher.reachAndClick(tabs.getChildAt(2));
        waitFor(() -> rows.getCount() == 1);
        assertTrue(com.galvoro.app.view.TabsTest.texts(rows.getView(0, null, null)).contains("冠心病的早期信号"));
    }

    /** 会诊详情: 会诊单的问题与专家的回复, 已付款的单可查看订单 (会诊专家王建国) */
    @Test
    public void consultationDetail() throws Exception {
        Activity talk = open(com.galvoro.app.view.ask.ConsTalkListActivity.class, "OrderNo", "C20261205093000001");
        ListView rows = talk.findViewById(R.id.lv_data);
        // Two rows are expected here, one question and one reply.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertTrue(com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(0, null, rows)).contains("血压控制不佳，请专家会诊调整用药"));
        assertTrue(com.galvoro.app.view.TabsTest.texts(rows.getAdapter().getView(1, null, rows)).contains("建议加用小剂量利尿剂，两周后复查血压。"));
        ShowLauncher.reachAndClick(talk.findViewById(R.id.btn_desc));
        Intent next = shadowOf(talk).getNextStartedActivity();
        // The expert's name and hospital are read from the intent extras, not from an opened
        // screen.
        assertEquals("王建国 市第一人民医院-心血管内科", next.getStringExtra("docname2") + " " + next.getStringExtra("hos_name2"));
    }

    /** 图文咨询记录的头部: 付了款的待回复单有写着申请退费的一行与图标, 没有空的退费说明; 申请后退费办完, 已退费只写明费用已退回 */
    @Test
    public void pictureRecordHeaderRefund() throws Exception {
        // Status "1" marks this seeded order as paid but unanswered.
        StandInServer.store().find("advOrders", "order_no", "A20250305100000002").addProperty("status", "1"); // 张三付了这单 (刘芳, 20 元)
        Activity record = open(PictureTextRecordDetailActivity.class, "order_no", "A20250305100000002");
        waitFor(() -> find(record, "待回复") != null);
        org.junit.Assert.assertFalse(record.findViewById(R.id.tv_return_tips).isShown());
        assertTrue(record.findViewById(R.id.iv_back_money).isShown());
        ShowLauncher.reachAndClick(find(record, "申请退费"));
        // tv_commit is clicked with no reason selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick(); // 退费原因: 不想咨询了
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status "6" is written straight to the store, and a new instance reads it.
        StandInServer.store().find("advOrders", "order_no", "A20250305100000002").addProperty("status", "6"); // 后台退完了费
        Activity refunded = open(PictureTextRecordDetailActivity.class, "order_no", "A20250305100000002");
        waitFor(() -> find(refunded, "已退费") != null);
        assertEquals("咨询费用已退回，您可以咨询下方推荐的医生，如有疑问请联系客服", ((TextView) ShowLauncher.reach(refunded.findViewById(R.id.tv_return_tips))).getText().toString());
        for (int id : new int[]{R.id.tv_back_money, R.id.iv_back_money, R.id.tv_info}) {
            // record supplies only the resource names; the visibility checks are all on the
            // refunded screen.
            org.junit.Assert.assertFalse(record.getResources().getResourceEntryName(id), refunded.findViewById(id).isShown());
        }
    }

    /** 开药门诊记录的头部: 待开方在医生回复前可申请退费, 回复后不再有退费的一行与图标, 也没有空行; 已退费写明费用已退回 */
    @Test
    public void clinicRecordHeaderStates() throws Exception {
        // clinicOrder("1") builds one intent, and it is reused for all three opens below.
        Intent clinic = com.ixveren.view.menzhen.MenzhenJobsTest.clinicOrder("1");
        Activity record = ShowLauncher.open(clinic);
        waitFor(() -> find(record, "待开方") != null);
        assertEquals("申请退费", ((TextView) ShowLauncher.reach(record.findViewById(R.id.tv_back_money))).getText().toString()); // 医生还没回复
        assertTrue(record.findViewById(R.id.iv_back_money).isShown());
        org.junit.Assert.assertFalse(record.findViewById(R.id.tv_info).isShown() || record.findViewById(R.id.tv_return_tips).isShown());
        // The header is taken as the parent of tv_status, so every sibling row is checked.
        android.view.ViewGroup header = (android.view.ViewGroup) record.findViewById(R.id.tv_status).getParent();
        for (int i = 0; i < header.getChildCount(); i++) { // 头部没有空行 (价格与状态之间的 tv_question_type)
            View row = header.getChildAt(i);
            // Only shown TextViews with empty text fail. Hidden or non-text children pass.
            org.junit.Assert.assertFalse(record.getResources().getResourceEntryName(row.getId()) + " shown empty",
                    row instanceof TextView && row.isShown() && ((TextView) row).getText().length() == 0);
        }
        // After the doctor's reply, reopening the same intent must drop both the refund text and
        // the icon.
        standin.MallRoutes.clinicDoctorReply("K20260301090000009", "您好");
        Activity replied = ShowLauncher.open(clinic);
        waitFor(() -> find(replied, "您好") != null);
        org.junit.Assert.assertFalse(replied.findViewById(R.id.tv_back_money).isShown() || replied.findViewById(R.id.iv_back_money).isShown());
        // The refund is written directly to the store before the third open.
        StandInServer.store().find("advOrders", "order_no", "K20260301090000009").addProperty("status", "6"); // 后台退了费
        Activity refunded = ShowLauncher.open(clinic);
        waitFor(() -> find(refunded, "已退费") != null);
        assertEquals("开药门诊费用已退回，如需开药请重新问诊", ((TextView) ShowLauncher.reach(refunded.findViewById(R.id.tv_return_tips))).getText().toString());
        org.junit.Assert.assertFalse(refunded.findViewById(R.id.tv_back_money).isShown());
    }

    /** 开药门诊记录里医生只发来一张图片 (不是处方): 只有那张图片一行, 没有空的处方卡, 前面也没有空的一行 */
    @Test
    public void doctorPictureReplyHasNoPrescriptionCard() throws Exception {
        Intent clinic = com.ixveren.view.menzhen.MenzhenJobsTest.clinicOrder("1");
        // The reply has an empty text and one image URL, built from the app.server system
        // property.
        standin.MallRoutes.clinicDoctorReply("K20260301090000009", "", System.getProperty("app.server") + "/img/banner1.png"); // 一张图片, 没有话
        Activity record = ShowLauncher.open(clinic);
        RecyclerView session = record.findViewById(R.id.rcy_session);
        // Three items: header, question and the doctor's picture. An empty text adds no row of its
        // own.
        waitFor(() -> find(record, "待开方") != null && session.getAdapter().getItemCount() == 3); // 头部、提问、医生的图片 (没有话的回复只是它的图片)
        ShowLauncher.settle();
        org.junit.Assert.assertNull(find(record, "处方"));
    }

    /** 刘芳 (D002) 的图文咨询页, 就诊人选了李梅 */
    private Activity consultLiuFangForLiMei() throws Exception {
        // The price must read ¥20.00 before the patient is picked, so the doctor's service has
        // loaded.
        Activity consult = open(ConsultActivity.class, "doctorId", "D002", "title", "图文咨询", "type", "");
        waitFor(() -> "¥20.00".equals(text(consult, R.id.tv_price)) && "请选择".equals(text(consult, R.id.tv_name)));
        consult.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null && SeclectedMemberPop.mPopWindow.isShowing());
        shadowOf((ListView) SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(1); // 李梅
        // Returning only after memberId is "1002" means callers get a screen that is ready to
        // submit.
        waitFor(() -> "1002".equals(org.robolectric.util.ReflectionHelpers.getField(consult, "memberId")));
        return consult;
    }

    /** 图文咨询记录: 医生又回了四段话, 各带一张图片, 其间开了两张处方; 在 360x640 上把列表从底下一下下滑到顶, 行被复用后医生说话的行与处方卡下面没有别的回复的图片 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void doctorTextRowsKeepNoPictureWhenRowsAreReused() throws Exception {
        String[] words = {"两周后来复诊", "饭前半小时服药", "少吃辛辣油腻", "晚饭后不要马上躺下"};
        for (int i = 0; i < words.length; i++) {
            // 1 + i % 2 alternates the images: banner1, banner2, banner1, banner2.
            standin.MallRoutes.clinicDoctorReply("A20260110083000002", words[i], System.getProperty("app.server") + "/img/banner" + (1 + i % 2) + ".png");
            if (i < 2) {
                // Only the first two replies get a prescription: one for i = 0 and one for i = 1,
                // with quantities 1 and 2.
                standin.MallRoutes.clinicDoctorPrescribe("A20260110083000002", java.util.Collections.singletonMap("2002", 1 + i));
            }
        }
        Activity record = open(PictureTextRecordDetailActivity.class, "order_no", "A20260110083000002");
        RecyclerView session = record.findViewById(R.id.rcy_session);
        // 1 header + 1 question + 5 doctor texts + 2 prescriptions + 4 pictures = 13 items.
        waitFor(() -> find(record, "晚饭后不要马上躺下") != null && session.getAdapter().getItemCount() == 13); // 头部、提问、医生的五段话、两张处方与四张图片; 列表停在底下
        ShowLauncher.settle();
        // 60 steps of 60px scroll 3600px upward. The looper is idled each step so recycled rows
        // rebind before they are checked.
        for (int step = 0; step < 60; step++) { // 一下下往上滑到顶
            session.scrollBy(0, -60);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < session.getChildCount(); i++) {
                View row = session.getChildAt(i);
                TextView said = row.findViewById(R.id.tv_msg);
                boolean card = row.findViewById(R.id.cl) != null && row.findViewById(R.id.cl).isShown();
                // Only rows with a message view count, and only when they show a prescription card
                // or non-empty text. Those must never show the picture view.
                if (said != null && (card || said.isShown() && said.getText().length() > 0)) {
                    android.widget.ImageView picture = row.findViewById(R.id.iv_showimg);
                    org.junit.Assert.assertFalse((card ? "处方" : said.getText()) + " shows a picture", picture.isShown());
                }
            }
        }
    }

    /** 图文咨询记录: 已完成的单不能再追问, 底栏上面没有空的追问次数一条 */
    @Test
    public void finishedPictureRecordHasNoEmptyLeftTimesStrip() throws Exception {
        Activity record = open(PictureTextRecordDetailActivity.class, "order_no", "A20260110083000002");
        waitFor(() -> find(record, "已完成") != null);
        // The check is on isShown, so a strip that is present but hidden passes; a shown empty one
        // fails.
        org.junit.Assert.assertFalse("tv_left_times shown empty", record.findViewById(R.id.tv_left_times).isShown());
    }
}
